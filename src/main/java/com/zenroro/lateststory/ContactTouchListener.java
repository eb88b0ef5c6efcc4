/*
 * Reports each finger lift on the touched view to the contact screen's ad counter.
 */
package com.zenroro.lateststory;

import android.view.MotionEvent;

class ContactTouchListener implements android.view.View.OnTouchListener {
    final ContactActivity activity;
    ContactTouchListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Only ACTION_UP counts, so one tap adds one tick however many move events it has;
        // returning false lets the view handle the touch as usual.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            activity.tickAd();
        }
        return false;
    }
}
