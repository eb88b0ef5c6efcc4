/*
 * Runs the end of the splash delay: it marks Main as ready to open and, if data has already
 * loaded, leaves the splash screen.
 */
package com.zenroro.lateststory;

import android.os.CountDownTimer;

class MainFinishTimer extends CountDownTimer {

    final Main main;
    MainFinishTimer(Main main, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.main = main;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }


    @Override
    public void onFinish() {

        // The flag is set first, so when the data is not ready yet only the flag changes and the
        // splash stays up.
        main.openWhenReady = true;
        if (main.dataReady) {
            // Hides the splash, may show an ad, and then loads the banners.
            main.splashLayout.setVisibility(android.view.View.GONE);
            main.appState.showAdRandomly(main,false);
            main.loadBanners();
        }
    }
}
