/*
 * Reads bannerIndex at tap time rather than when attached, so one listener stays correct as Vixen
 * advances the shown banner; the index must lie within bannerNames.
 */
package com.zenroro.lateststory;

import android.content.Context;

/**
 * Opens the store page of the app whose banner is showing, named by bannerNames at bannerIndex.
 */
class BannerClickListener implements android.view.View.OnClickListener {
    final Vixen manager;
    final Context context;

    BannerClickListener(Vixen manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(android.view.View v) {
        manager.openStore(context, manager.bannerNames.get(manager.bannerIndex));
    }
}
