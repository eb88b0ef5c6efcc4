/*
 * Shows the text of one story. It builds the file path from the folder that SecondActivity left in
 * Vixen and the index from the intent. It joins the file's lines into one string, which the share
 * dialog later reuses. Text size and margins scale with screen height. Finger lifts on the scroll
 * view count toward ads, and opening, leaving and resuming the screen trigger the ad checks and
 * banner and native ad loads.
 */
package com.zenroro.lateststory;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class View extends AppCompatActivity {

	TextView contentText;

	/**
	 * Holds the whole story text after loadStory, which showShareDialog appends to the store link.
	 */
	String content;
    private Toolbar toolbar;
	Vixen adManager = Vixen.getInstance();

	  final void onUserTouch() {
      	adManager.countTouch(this);
	  }

    /**
     * At a 1280 px height the text is 43 px, the left and right margins are 21 px, and the top and
     * bottom margins are 8 px.
     */
    private void styleContentText() {
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, adManager.screenHeight * 43 / 1280);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentText.getLayoutParams();
        lp.topMargin = lp.rightMargin = lp.leftMargin = adManager.screenHeight * 12/720;
        lp.topMargin = lp.bottomMargin = adManager.screenHeight * 5 /720;
    }

    /**
     * Index 3 with folderPath "load/2/" reads load/2/s3.txt.
     */
    void loadStory(int index) {
        try {
            content = "";
            String path = adManager.folderPath + "s"+index+".txt";
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(path), "UTF-8"));
            String line = reader.readLine();
            // Lines are joined with no separator. Only an empty line adds a paragraph break, so
            // the lines "A", "B", "", "C" give "AB\n\nC".
            content += line;
            while (line != null) {
                line = reader.readLine();
                if(line==null)break;

                if(line.equals(""))
                    content += "\n\n";
                content += line;
            }
            // If reading fails, whatever was joined so far is still shown.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        contentText.setText(content);
    }

    void showShareDialog() {
        // The shared text is the store link, a blank line and then the full story.
        String text = "http://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" + content;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle("Share Via");
        builder.setMessage("Please select Share option!!!");
        builder.setPositiveButton("Contact - SMS",new ShareSmsListener(this, text));
        builder.setNegativeButton("Other App", new ShareOtherListener(this, text));
        builder.setNeutralButton("Cancel", new DismissListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        // The title and buttons exist only after show(), so the typeface is applied afterwards.
        // The title view is found by its framework id name.
        TextView alertTitle = alert.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        alertTitle.setTypeface(adManager.typeface);
        TextView messageText = alert.findViewById(android.R.id.message);
        messageText.setTypeface(adManager.typeface);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(adManager.typeface);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(adManager.typeface);
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTypeface(adManager.typeface);
    }


    @Override
	public void onBackPressed() {
		super.onBackPressed();
		adManager.showAdRandomly(this, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.single_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        int index = getIntent().getIntExtra("Index", 0);
        String name = getIntent().getExtras().getString("name", "");
        
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Unlike the other ad calls here, any exception from this check is ignored.
        try{ adManager.showAdRandomly(this, true); } catch (Exception e){}

        contentText = findViewById(R.id.text);
        contentText.setTypeface(adManager.typeface);
        // contentText must be looked up before styleContentText, which reads and changes its
        // layout params.
        styleContentText();

        findViewById(R.id.scrollView1).setOnTouchListener(new ViewTouchListener(this));

        // The story is loaded only after the view is found and styled.
        loadStory(index);

		//Load Native Ad
		adManager.loadNativeAd(getApplicationContext(), findViewById(R.id.adbar_native));
	}


	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.top, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key, ad check included.
            case android.R.id.home:
            	super.onBackPressed();
				adManager.showAdRandomly(this, false);
                break;
            case R.id.share:
               showShareDialog();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume moves the banner rotation on by one.
        adManager.loadBanner(findViewById(R.id.adbar_banner), getApplicationContext());        
    }


}
