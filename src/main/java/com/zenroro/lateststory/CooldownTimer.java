/*
 * Counts down once and then turns Vixen's ads back on, which ends the pause that startCooldown
 * begins.
 */
package com.zenroro.lateststory;

import android.os.CountDownTimer;

class CooldownTimer extends CountDownTimer {
    final Vixen manager;
    CooldownTimer(Vixen manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        // Ticks are ignored; only the end of the countdown changes state.
        manager.adsEnabled = true;

    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
