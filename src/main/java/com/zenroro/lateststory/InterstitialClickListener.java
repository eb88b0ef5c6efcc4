package com.zenroro.lateststory;

import android.app.Activity;

import java.io.File;

/**
 * Opens the store page of the app whose interstitial is showing: the downloaded file is named
 * after its package.
 */
class InterstitialClickListener implements android.view.View.OnClickListener {
    final Vixen manager;
    final Activity activity;

    InterstitialClickListener(Vixen manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        String file = manager.interstitialFiles.get(manager.interstitialIndex);
        manager.openStore(activity, new File(file).getName());
    }
}
