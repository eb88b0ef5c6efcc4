/*
 * Robolectric tests of the own-ad paths. Each test first has TestApp serve the ad lists and start
 * Main, then drives taps and lifecycles and reads the resulting started intents, log entries and
 * Vixen fields. Started activities are read from the shadow application's queue, which start()
 * clears so each test sees only its own intents. adImage and loaded wait until an ad bar's first
 * child image has a drawable, since the images arrive asynchronously.
 */
package com.zenroro.lateststory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Main main;
    Vixen vixen;
    ShadowApplication app;

    @Before
    public void start() throws Exception {
        TestApp.serveAds();
        main = TestApp.startMain();
        vixen = Vixen.getInstance();
        app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
    }

    static ImageView adImage(android.app.Activity activity, int bar) throws Exception {
        // The ad bar is a FrameLayout whose first child is the ad ImageView.
        return loaded((ImageView) ((FrameLayout) activity.findViewById(bar)).getChildAt(0));
    }

    static ImageView loaded(ImageView image) throws Exception {
        TestApp.waitFor(() -> image.getDrawable() != null);
        return image;
    }

    @Test
    public void ownInterstitialShowsFirstImageAndLinksToItsApp() throws Exception {
        int tries = 0;
        while (!vixen.launchOwnInterstitial(main)) assertTrue(++tries < 100);
        // The interstitial screen is built from the intent Vixen started, so it sees the same
        // extras.
        OwnInt ownInt = Robolectric.buildActivity(OwnInt.class, app.getNextStartedActivity()).setup().get();
        loaded(ownInt.imageView).performClick();
        // The first downloaded file is named after its app, so a tap on the image opens that app's
        // market page.
        assertEquals(Uri.parse("market://details?id=com.example.interstitial.teal"), app.getNextStartedActivity().getData());
        ownInt.closeButton.performClick();
        assertTrue(ownInt.isFinishing());
    }

    @Test
    public void bannerTapOpensItsStorePage() throws Exception {
        adImage(main, R.id.adbar_banner).performClick();

        Intent store = app.getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.banner.red"), store.getData());
        // Main hands Vixen an application context for the banner, and starting an activity from
        // such a context needs a new task, hence this flag check.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void squareTapFallsBackToWebPage() throws Exception {
        // Opens category 0, taps its first story and builds the View screen from that intent, to
        // get a screen that carries a square ad bar.
        View view = Robolectric.buildActivity(View.class, ReadingTest.tapRow(ReadingTest.openCategory(0), 0)).setup().get();
        // The expected link is read from Vixen's current square index, so the test does not depend
        // on which square is showing.
        String square = vixen.squareNames.get(vixen.squareIndex);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + square));
        // Only the web URL has a handler, so the market link finds no app and the listener must
        // fall back to the web store page.
        ReadingTest.webTakesOnly(web);
        app.clearNextStartedActivities();
        adImage(view, R.id.adbar_banner);

        adImage(view, R.id.adbar_native).performClick();
        assertEquals(web.getData(), app.getNextStartedActivity().getData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachResumeShowsNextBanner() throws Exception {
        ActivityController<SecondActivity> second = Robolectric.buildActivity(SecondActivity.class,
                new Intent().putExtra("Index", 0)).setup();
        int first = pixel(adImage(second.get(), R.id.adbar_banner));
        // A pause and resume must rotate to the next banner, so the top-left pixel changes; the
        // two served banners must differ at pixel (0, 0).
        second.pause().resume();
        assertNotEquals(first, pixel(adImage(second.get(), R.id.adbar_banner)));
    }

    static int pixel(ImageView image) {
        // getCurrent unwraps the shown drawable to Glide's bitmap drawable; the NATIVE graphics
        // mode on this test is what gives getPixel real colours.
        Bitmap bitmap = ((GlideBitmapDrawable) image.getDrawable().getCurrent()).getBitmap();
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void cooldownHoldsAdsOffFor15Seconds() {
        // A full-screen ad starts the cooldown; the log is cleared afterwards so that only the
        // later attempts are counted.
        vixen.showFullScreenAd(main);
        ShadowLog.clear();
        for (int i = 0; i < 50; i++) vixen.showAdRandomly(main, false);
        // No ad log line and no started activity mean every one of the 50 random tries was held
        // off.
        assertTrue(ShadowLog.getLogsForTag("StartAppAd").isEmpty());
        assertEquals(null, app.getNextStartedActivity());

        // Advancing the main looper by 15 seconds ends the cooldown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 50; i++) vixen.showAdRandomly(main, false);
        // After the cooldown, 50 tries must show at least one ad, either logged or started as an
        // activity.
        assertFalse(ShadowLog.getLogsForTag("StartAppAd").isEmpty() && app.getNextStartedActivity() == null);
    }

    @Test
    public void everyIntervalthLiftOnListChecksForAd() {
        List list = Robolectric.buildActivity(List.class).setup().get();
        android.view.View listView = list.findViewById(R.id.listView1);
        // Each of the first adInterval-1 lifts raises adCounter by one, so with an interval of 5
        // it reads 1 to 4; the next lift resets it to 0.
        for (int i = 1; i < vixen.adInterval; i++) {
            listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(i, vixen.adCounter);
        }
        listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0, vixen.adCounter);
    }
}
