/*
 * Closes the dialog when pressed; View's share dialog uses it for its Cancel button.
 */
package com.zenroro.lateststory;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final View view;

    DismissListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
