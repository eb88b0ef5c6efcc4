/*
 * Closes the dialog it is attached to when the button is pressed; the Main reference is kept but
 * never read.
 */
package com.zenroro.lateststory;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
        final Main main;
        DismissDialogListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
