/*
 * Holds the given activity in a final field and offers no methods.
 */
package com.zenroro.x;

import android.app.Activity;

/**
 * The app's ad helper; SecondActivity only creates it, with its parent activity.
 */
public class AdHelper {
    final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }
}
