/*
 * Holds app-wide state and runs the ad logic for every screen. It keeps the screen size that all
 * layout math scales from, the story folder path, a touch counter and a cooldown that stops ads
 * from opening back to back. Ads pass through chained random draws: showAdRandomly, then
 * maybeShowAd, then either the app's own OwnInt screen or a StartApp or Unity ad. Each one shown
 * starts the 15 s cooldown. It also rotates the indexes for own interstitial, banner and square
 * images, which it loads with Glide.
 */
package com.zenroro.lateststory;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class Vixen extends Application{
    
	/**
	 * Set to the system-created application in onCreate, and read through getInstance by every
	 * screen.
	 */
	public static Vixen instance;
	
    public Typeface typeface;
    public String folderPath;	
    /**
     * One counter for the whole app, so lifts on different screens add up toward the same
     * threshold.
     */
    public int adCounter = 0;
    public int adInterval = 30;
    public int mode = 0;//0 reads stories from load/, otherwise from data/
    /**
     * Sizes across the app are written as value * n / 720 or / 1280, so at these defaults they
     * come out to n itself.
     */
    public int screenHeight = 1280;//initialize to default values
    public int screenWidth = 720;//initialize to default values
    public int placeholderCount = 0;
       
    /**
     * False while a cooldown runs; showAdRandomly shows nothing then.
     */
    boolean adsEnabled = true;
    CountDownTimer cooldownTimer = null;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    /**
     * Starts at -1, so the first advance selects index 0.
     */
    int interstitialIndex = -1;
    public ArrayList<String> storyImageUrls = new ArrayList<>();
    public ArrayList<String> cachedUrls = new ArrayList<>();
    public ArrayList<String> interstitialFiles = new ArrayList<>();
    int bannerIndex = -1;
    public ArrayList<String> bannerImages = new ArrayList<>();
    public ArrayList<String> bannerNames = new ArrayList<>(); // list of banner names
    public String imageBaseUrl = "";
    public ArrayList<String> squareImages = new ArrayList<>();
    public ArrayList<String> squareNames = new ArrayList<>(); // list of square names
    public int squareIndex = -1;
    int unusedIndex = 0;
    
    //Markets	
	public final String marketUrl = "market://details?id=";
	public final String playStoreUrl = "http://play.google.com/store/apps/details?id=";
	public final String samsungAppsUrl = "samsungapps://ProductDetail/";
	public final String samsungWebUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
	public final String amazonAppsUrl = "amzn://apps/android?p=";
    public final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";
	
    /**
     * Creates a plain Vixen only when none exists yet; once onCreate has run, the system-created
     * object is returned.
     */
    public static Vixen getInstance(){
         if(instance == null) {
        	 instance = new Vixen();
         }
         return instance;
    }
    
   
	/**
	 * Any earlier timer is cancelled first, so only one countdown ever runs; ads come back 15 s
	 * after the latest ad.
	 */
	public void startCooldown(){
		try {
			if (cooldownTimer != null) {
				cooldownTimer.cancel();
				cooldownTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		adsEnabled = false;
		cooldownTimer = new CooldownTimer(this, 15000, 1000);
		cooldownTimer.start();	
	}
	
    /**
     * Every branch starts the cooldown after showing an ad. Exceptions from the outer block are
     * ignored.
     */
    public void showFullScreenAd(Activity activity) {
        try {
         
            // Draws of 0 or 1, two in three, try the Unity placement "video" when it is ready and
            // otherwise use StartApp. A draw of 2 goes straight to StartApp.
            if (new Random().nextInt(3) <= 1){
                try {
                    if (UnityAds.isReady("video")) {
                        UnityAds.show(activity, "video");
                        startCooldown();
                    } else {
                        StartAppAd.showAd(activity);
                        startCooldown();
                    }
                } catch (Exception e){
                    StartAppAd.showAd(activity);
                    startCooldown();
                }
            } else {
                StartAppAd.showAd(activity);
                startCooldown();
            }
        } catch (Exception e){

        }
    }

    /**
     * Wraps to 0 at the end of the list. With 3 files it goes -1, 0, 1, 2, 0. With an empty list
     * it stays at 0.
     */
    public void advanceInterstitial(){
        interstitialIndex++;
        if(interstitialIndex >=(interstitialFiles.size()))	{
            interstitialIndex = 0;
        }
    }

    /**
     * With 3 squares and squareIndex 1, a draw of 1 is redrawn and a later 2 is kept. With one
     * square, 0 is always kept. An empty list makes nextInt throw.
     */
    public void pickRandomSquare(){
        int newIndex = new Random().nextInt(squareNames.size());
        // pick again to avoid showing the same square twice in a row
        if (newIndex == squareIndex && squareNames.size() > 1){
            pickRandomSquare();
        } else {
            squareIndex = newIndex;
        }
    }


	@Override
	public void onCreate() {
		super.onCreate();	
		// Replaces any object that getInstance made earlier, so later getInstance calls return the
		// real application.
		instance = this;
        prefs = getSharedPreferences("Vixen", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

		//Initialize Push Notifications using OneSignal
		try {
			OneSignal.startInit(this)
					.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
					.unsubscribeWhenNotificationsAreDisabled(true)
					.init();
		}catch (Exception e){}

	}
	
	/**
	 * Falls back to a network ad when the own interstitial is skipped or throws.
	 */
	public void maybeShowAd(Activity activity) {
        try{
            if(launchOwnInterstitial(activity) == false){
                showFullScreenAd(activity);
            }
        }catch (Exception e){
            showFullScreenAd(activity);
        }
	}

	/**
	 * Counts a finger lift in the shared counter. Every adInterval-th one resets it and may show
	 * an ad.
	 */
	public void countTouch(Activity activity) {
		// With adInterval 30, lifts 1 to 29 only count, and the 30th resets the counter and runs
		// the random ad check.
		adCounter++;
		if (adCounter >= adInterval) {
			adCounter = 0;
			showAdRandomly(activity, false);
		}
	}

	/**
	 * Half of the calls made outside a cooldown go on to maybeShowAd. Given files, one in six of
	 * them opens OwnInt.
	 */
	public void showAdRandomly(Activity activity, boolean appStart) {		
		if(adsEnabled){
	    	int value = new Random().nextInt(2); // between 0 and 1
	    	if(value == 1){//show ads
	    		maybeShowAd(activity);
	    	}	    	
		}
	}

	/**
	 * Loads the file at the current rotation index from local storage. Errors, such as an empty
	 * list, are ignored silently.
	 */
	public void loadInterstitialImage(ImageView imageView, Activity activity){

		try {
			Glide.with(activity)
					.load(new File(interstitialFiles.get(interstitialIndex)))
					.into(imageView);

            imageView.setOnClickListener(new InterstitialClickListener(this, activity));
		}catch (Exception e){}
	}
	
	public void advanceBanner(){
		bannerIndex++;
		if(bannerIndex >=(bannerImages.size()))	{
			bannerIndex = 0;
		}			
	}
	
	/**
	 * Opens OwnInt only on a draw of 2 and only with at least one file. Otherwise it returns
	 * false, and the caller shows a network ad instead.
	 */
	public boolean launchOwnInterstitial(Activity activity) {
		boolean result = true;
		int value = new Random().nextInt(3); // return 0,1 or 2
		if(value<=1)return false;//own interstitial is tried one time in three
		if(interstitialFiles == null || interstitialFiles.size() <= 0){
			result = false;//do not open own interstitial
		}
		else{
			activity.startActivity(new Intent(activity, OwnInt.class));
			startCooldown();		
		}		
		return result;		
	}	 
	
	/**
	 * Fills the bar with one clickable image: the next banner in rotation, loaded from
	 * imageBaseUrl plus its name.
	 */
	public void loadBanner(FrameLayout adBar, Context context) {
        
        try{
            
            advanceBanner();//load next banner
            ImageView imageView;            
            
            // Clearing first stops banners from piling up when this runs on every resume.
            adBar.removeAllViews();//just in case
            
            imageView = new ImageView(context);                   
            //Creating FrameLayout layout parameters
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth*120/720);
            // The bar is as wide as its parent and screenWidth*120/720 tall, so 1080 px gives 180
            // px.
            imageView.setLayoutParams(lp);
            adBar.addView(imageView);

                Glide.with(context)                        
                       .load(imageBaseUrl+bannerNames.get(bannerIndex))
                                .into(imageView);

                imageView.setOnClickListener(new BannerClickListener(this, context));

        }catch (Exception e){
        	e.printStackTrace();
        }
       
    }
    /**
     * Puts a square ad image, screenWidth wide and screenWidth*500/720 tall (720 by 500 at 720
     * px), into the layout after clearing it.
     */
    public void loadNativeAd(Context context, FrameLayout layout){

        try {
        	layout.removeAllViews();
			ImageView imageView = new ImageView(context);

			FrameLayout.LayoutParams lp;
			lp = new FrameLayout.LayoutParams(screenWidth, screenWidth*500/720);
			imageView.setLayoutParams(lp);

			layout.addView(imageView);
            // Exceptions from here, including an empty square list, are caught by the handler
            // below.
            loadSquareAd(context, imageView);
        }
        catch (Exception e){
        	e.printStackTrace();
        }
    }
    public void loadSquareAd(Context context, ImageView imageView){

        // A new random square is picked on every load, never the same one twice in a row when more
        // than one exists.
        pickRandomSquare();            
        try{
			Glide.with(context)
                 .load(imageBaseUrl+squareNames.get(squareIndex))
                                .into(imageView);
			// The chosen index is passed along so the click goes with the square shown.
			imageView.setOnClickListener(new SquareClickListener(this, squareIndex, context));
        }catch (Exception e){
        	e.printStackTrace();
        }
               
    }
    
    /**
     * Opens the app's store page: market: first, the web page when no app takes market:.
     */
    public void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl + packageName));
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent, flag included, is sent again with the web page address.
            intent.setData(Uri.parse(playStoreUrl + packageName));
            context.startActivity(intent);
        }
    }

    /**
     * Returns true if any network reported by the system is CONNECTED, and false when the service
     * or its list is null.
     */
    public boolean isNetworkAvailable(Context context){
		ConnectivityManager connectivity = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {			
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
		
    }
}
