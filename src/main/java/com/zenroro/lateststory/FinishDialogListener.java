/*
 * Closes the Main activity when its dialog button is pressed.
 */
package com.zenroro.lateststory;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final Main main;
    FinishDialogListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception thrown while finishing is printed, and the dialog stays as it is.
        try{
            main.finish();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
