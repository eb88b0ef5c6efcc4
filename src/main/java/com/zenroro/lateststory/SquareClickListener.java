/*
 * Unlike the banner listener, index is fixed when the listener is built, so each square keeps its
 * own entry; squareNames must still hold that index when tapped.
 */
package com.zenroro.lateststory;

import android.content.Context;

/**
 * Opens the store page of the app whose square image was tapped, named by squareNames at index.
 */
class SquareClickListener implements android.view.View.OnClickListener {
    final Vixen manager;
    final int index;
    final Context context;

    SquareClickListener(Vixen manager, int index, Context context) {
        this.manager = manager;
        this.index = index;
        this.context = context;
    }

    @Override
    public void onClick(android.view.View v) {
        manager.openStore(context, manager.squareNames.get(index));
    }
}
