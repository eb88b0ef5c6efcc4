/*
 * Reports each finger lift on the story-title list to SecondActivity's ad counter.
 */
package com.zenroro.lateststory;

import android.view.MotionEvent;

class SecondTouchListener implements android.view.View.OnTouchListener {
    final SecondActivity activity;
    SecondTouchListener(SecondActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Only ACTION_UP counts; returning false keeps the list's own scrolling and clicks
        // working.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            activity.onUserTouch();
        }
        return false;
    }
}
