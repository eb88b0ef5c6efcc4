/*
 * The View screen's share dialog builds this with the share text and attaches it as the negative
 * button. onClick wraps a plain-text ACTION_SEND in a chooser and starts it from that screen, so
 * the user picks the receiving app.
 */
package com.zenroro.lateststory;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Other App" button: sends the share text, the store link plus the story, through a chooser.
 */
class ShareOtherListener implements DialogInterface.OnClickListener {
    final View view;
    final String text;

    ShareOtherListener(View view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        view.startActivity(Intent.createChooser(sendIntent, "Share via.."));
    }
}
