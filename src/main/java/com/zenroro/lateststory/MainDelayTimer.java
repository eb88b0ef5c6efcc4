/*
 * Waits out a delay and then sets Main's bannerEnabled flag to true; ticks do nothing.
 */
package com.zenroro.lateststory;

import android.os.CountDownTimer;

class MainDelayTimer extends CountDownTimer {
    final Main main;
    MainDelayTimer(Main main, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.main = main;
    }

    @Override
    public void onFinish() {
        main.bannerEnabled = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
