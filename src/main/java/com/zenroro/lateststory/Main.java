/*
 * onCreate records the screen size in Vixen and starts two 3-second timers. When the network is up
 * it also starts an AdDataLoader; offline it marks the data ready at once. The two flags
 * coordinate the loader with MainFinishTimer: onDataLoaded marks the data ready and, if
 * openWhenReady is already set, calls the timer's onFinish itself. That way the splash does not
 * wait for another tick. bannerEnabled gates reloading of the banner on each resume.
 */
package com.zenroro.lateststory;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: a splash over the home screen while the own-ad lists load, then a button that
 * opens the category list.
 */
public class Main extends AppCompatActivity implements android.view.View.OnClickListener {

    Vixen appState = Vixen.getInstance();
    android.view.View splashLayout;
    MainFinishTimer finishTimer;
    /**
     * dataReady becomes true either at once when offline or when the loader hands over.
     */
    boolean dataReady = false;
    boolean openWhenReady = false;
    boolean bannerEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        appState.screenWidth = metrics.widthPixels;
        appState.screenHeight = metrics.heightPixels;

        splashLayout = findViewById(R.id.splashLayout);
        findViewById(R.id.start).setOnClickListener(this);

        // Both timers run 3000 ms with 1000 ms ticks; only finishTimer is kept in a field, because
        // onDataLoaded may call its onFinish directly.
        finishTimer = new MainFinishTimer(this, 3000, 1000);
        finishTimer.start();
        new MainDelayTimer(this, 3000, 1000).start();

        if (appState.isNetworkAvailable(this)) {
            // The server base URL comes from resources and is prefixed verbatim to every list and
            // file name the loader fetches.
            new AdDataLoader(this, getString(R.string.ad_server)).start();
        } else {
            // With no network no loader runs, so the data is marked ready here and the splash ends
            // on its timer alone; Vixen's lists stay empty, as MainTest checks.
            dataReady = true;
        }
    }

    /**
     * Runs on the main thread once the own-ad lists are in Vixen. If the splash time has already
     * passed, it ends the splash now.
     */
    void onDataLoaded() {
        dataReady = true;
        if (openWhenReady) {
            // Calling onFinish directly ends the splash now, instead of waiting for another timer
            // cycle.
            finishTimer.onFinish();
        }
    }

    void loadBanners() {
        appState.loadBanner(findViewById(R.id.adbar_banner), getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bannerEnabled starts false, so no banner loads on resume until it is turned on.
        if (bannerEnabled) {
            loadBanners();
        }
    }

    @Override
    public void onClick(android.view.View v) {
        startActivity(new Intent(this, List.class));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes Main directly: FinishDialogListener on Yes and DismissDialogListener
        // on No decide, and MainTest checks both buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("Yes", new FinishDialogListener(this));
        builder.setNegativeButton("No", new DismissDialogListener(this));
        builder.create().show();
    }
}
