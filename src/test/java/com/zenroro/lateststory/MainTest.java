/*
 * Checks Main's start-up in three cases: ads served and loaded, no network, and the exit dialog.
 * Each test starts Main through TestApp.startMain and reads its state afterwards. The splash is
 * therefore expected to be gone by the time startMain returns, whether the loader finished or
 * never ran.
 */
package com.zenroro.lateststory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startLoadsOwnAdsAndEndsSplash() throws Exception {
        TestApp.serveAds();
        Main main = TestApp.startMain();
        Vixen vixen = Vixen.getInstance();

        // GONE shows the splash ended after both the loader's hand-over and the timers.
        assertEquals(android.view.View.GONE, main.splashLayout.getVisibility());
        // List order follows the server files line by line.
        assertEquals(Arrays.asList("com.example.banner.red", "com.example.banner.green"), vixen.bannerNames);
        assertEquals(Arrays.asList("com.example.square.yellow", "com.example.square.purple"), vixen.squareNames);
        // Interstitials are kept as local files rather than URLs: the first is named after its
        // app's package and must have real content.
        assertEquals(2, vixen.interstitialFiles.size());
        File teal = new File(vixen.interstitialFiles.get(0));
        assertEquals("com.example.interstitial.teal", teal.getName());
        assertTrue(teal.length() > 0);

        ImageView banner = (ImageView) ((FrameLayout) main.findViewById(R.id.adbar_banner)).getChildAt(0);
        // A drawable on the banner bar's first child shows a banner was loaded onto Main's screen.
        assertTrue(banner.getDrawable() != null);
    }

    @Test
    public void withoutNetworkSplashStillEnds() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The test relies on an inactive default network making Vixen report the network as
        // unavailable, so no loader starts.
        shadowOf(cm).setDefaultNetworkActive(false);
        Main main = TestApp.startMain();

        assertEquals(android.view.View.GONE, main.splashLayout.getVisibility());
        // Offline, the lists stay empty, yet the splash still ends because dataReady was set at
        // once.
        assertTrue(Vixen.getInstance().bannerNames.isEmpty());
    }

    @Test
    public void backAsksBeforeExit() throws Exception {
        Main main = TestApp.startMain();

        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No must leave Main running; idling the looper lets the dialog's click handling run
        // before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Yes must finish Main.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
