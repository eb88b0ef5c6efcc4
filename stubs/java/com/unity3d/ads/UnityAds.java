// Stand-in for the Unity Ads SDK, which is not rebuilt here: no ad is ever loaded, so isReady
// answers false and show does nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
