/*
 * Reports each finger lift on the list screen to that screen's ad counter.
 */
package com.zenroro.lateststory;

import android.view.MotionEvent;

class ListTouchListener implements android.view.View.OnTouchListener {
    final List list;

    ListTouchListener(List list) {
        this.list = list;
    }

    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Only ACTION_UP ticks, and returning false leaves scrolling and clicks to the view.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            list.tickAd();
        }
        return false;
    }

}
