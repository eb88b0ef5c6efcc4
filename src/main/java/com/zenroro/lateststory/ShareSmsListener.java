/*
 * Opens ContactActivity when the dialog's SMS button is pressed, passing along the prepared share
 * text.
 */
package com.zenroro.lateststory;

import android.content.DialogInterface;
import android.content.Intent;

class ShareSmsListener implements DialogInterface.OnClickListener {
    final View view;

    ShareSmsListener(View view, String text) {
        this.view = view;
        this.text = text;
    }

    final String text;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The story screen supplies the context. The text goes under the extra key "text" for
        // ContactActivity to read.
        Intent i = new Intent(view.getApplicationContext(), ContactActivity.class);
        i.putExtra("text", text);
        view.startActivity(i);
    }
}
