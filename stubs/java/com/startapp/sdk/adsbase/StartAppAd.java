// Stand-in for the StartApp ad SDK, which is not rebuilt here: showAd only logs that a network ad
// would be shown.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "network ad shown");
    }
}
