// Stand-in for the OneSignal push-notification SDK's start-up builder, which is not rebuilt here:
// only the calls that Vixen.onCreate makes, and they do nothing.
package com.onesignal;

import android.content.Context;

public class Kb {

    public enum n { Notification }

    public static b_2 d(Context context) {
        return new b_2();
    }

    public static class b_2 {
        public b_2 a(n displayOption) {
            return this;
        }

        public b_2 a(boolean unsubscribeWhenNotificationsDisabled) {
            return this;
        }

        public void a() {
        }
    }
}
