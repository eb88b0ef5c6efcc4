/*
 * Shows the app's own full-screen image ad, taken from Vixen's rotating list of interstitial
 * files, with a close button that ends the activity. The rotation index moves forward before the
 * image is loaded, so each launch shows the next file in the list.
 */
package com.zenroro.lateststory;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class OwnInt extends Activity implements android.view.View.OnClickListener {

    
    Button closeButton;
    /**
     * Shared app-wide state that holds the image list, the rotation index and the screen size.
     */
    Vixen adManager = Vixen.getInstance();
    ImageView imageView;

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);    	
        setContentView(R.layout.ads_interstitial);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This must run before loadInterstitialImage; the first launch moves the index from -1 to
        // 0.
        adManager.advanceInterstitial();
        
        imageView = findViewById(R.id.img);
        closeButton = findViewById(R.id.close);
        
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)closeButton.getLayoutParams();
        // Makes a square button sized to the screen width: 720 px gives 60 px and 1080 px gives 90
        // px, with integer division truncating.
        lp.width = lp.height = adManager.screenWidth * 60 / 720;
        
        adManager.loadInterstitialImage(imageView, this);//load the current image and set its click listener
        
        closeButton.setOnClickListener(this);  
    }

	@Override
	public void onClick(android.view.View v) {
		   if(v == closeButton){	           
               finish();  
		   }
	}    

}
