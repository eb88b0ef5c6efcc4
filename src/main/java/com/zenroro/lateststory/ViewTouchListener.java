/*
 * Reports each finger lift on the story's scroll view to View's ad counter.
 */
package com.zenroro.lateststory;

import android.view.MotionEvent;

class ViewTouchListener implements android.view.View.OnTouchListener {
    final View view;
    ViewTouchListener(View view) {
        this.view = view;
    }


    @Override
    public boolean onTouch(android.view.View v, MotionEvent event) {
        // Only ACTION_UP counts; returning false lets the scroll view keep scrolling.
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            view.onUserTouch();
        }
        return false;
    }
}
