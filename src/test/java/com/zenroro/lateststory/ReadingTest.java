/*
 * Robolectric tests of the reading path, List to SecondActivity to View, driving each step with
 * the intent the previous screen started. AdsTest and ShareTest reuse tapRow and openCategory to
 * reach a story screen. webTakesOnly sets up package-manager resolution so that only a given web
 * intent has a handler. Asset contents are asserted directly, so titles and story text must match
 * the bundled files.
 */
package com.zenroro.lateststory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;
import androidx.appcompat.widget.Toolbar;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /** Taps row position of the screen's list as a user would. */
    static Intent tapRow(android.app.Activity activity, int position) {
        ListView listView = activity.findViewById(R.id.listView1);
        // getView builds a fresh row with its click listener attached, so clicking it runs the
        // same code a real tap would, with no layout pass needed.
        listView.getAdapter().getView(position, null, listView).performClick();
        // Returns the next intent in the application's started queue, so an earlier unread intent
        // would be returned in its place.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static SecondActivity openCategory(int position) {
        List list = Robolectric.buildActivity(List.class).setup().get();
        // The category screen is built from the intent List actually started, not from a hand-made
        // one.
        return Robolectric.buildActivity(SecondActivity.class, tapRow(list, position)).setup().get();
    }

    @Test
    public void categoryOpensItsStoryTitles() {
        SecondActivity second = openCategory(1);

        assertEquals(1, second.getIntent().getIntExtra("Index", -1));
        assertEquals("Short Tales", ((Toolbar) second.findViewById(R.id.toolbar)).getTitle());
        // storyNames on SecondActivity holds the titles of the chosen category, in file order.
        assertEquals(Arrays.asList("The Lost Key", "Rain at Night"), second.storyNames);
    }

    @Test
    public void storyShowsItsTextWithParagraphBreak() {
        Intent intent = tapRow(openCategory(0), 1);
        View view = Robolectric.buildActivity(View.class, intent).setup().get();

        // Tapping story row 1 of category 0 sends Index 2, so story indexes are not the same as
        // row positions.
        assertEquals(2, intent.getIntExtra("Index", -1));
        assertEquals("The Lion and the Mouse", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle());
        // The blank line between paragraphs must survive into the TextView.
        assertEquals("A lion let a small mouse go free.\n\nLater the mouse chewed through the net that held"
                + " the lion, and the lion was free too.", view.contentText.getText().toString());
    }

    @Test
    public void missingStoryLeavesViewEmpty() {
        openCategory(0);
        // Index 9 has no story, and the screen must show empty text rather than fail.
        Intent intent = new Intent().putExtra("Index", 9).putExtra("name", "Missing");
        View view = Robolectric.buildActivity(View.class, intent).setup().get();

        assertEquals("", view.contentText.getText().toString());
    }

    @Test
    public void shareSendsAppLinkAndRateOpensStore() {
        SecondActivity second = openCategory(0);

        shadowOf(second).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(second).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text ends with the app's store link; ShareTest checks its full form.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zenroro.lateststory"));

        shadowOf(second).clickMenuItem(R.id.rate);
        // Rate uses the market: URI when something can handle it.
        assertEquals(Uri.parse("market://details?id=com.zenroro.lateststory"),
                shadowOf(second).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToWebPageWithoutMarketApp() {
        SecondActivity second = openCategory(0);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.zenroro.lateststory"));
        // With only the web intent resolvable, the market intent has no handler, so rate must fall
        // back to the web page.
        webTakesOnly(web);

        shadowOf(second).clickMenuItem(R.id.rate);
        assertEquals(web.getData(), shadowOf(second).getNextStartedActivity().getData());
    }

    /** Only the given intent finds an app; market: has no taker. */
    static void webTakesOnly(Intent web) {
        // checkActivities makes starting an unresolvable intent fail as it would on a device, so
        // the code under test must find a handler or handle the failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        // Any package and class name will do; only the match for the intent matters.
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, info);
    }

    @Test
    public void upAndBackCloseScreens() {
        SecondActivity second = openCategory(0);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home.
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());

        View view = Robolectric.buildActivity(View.class, tapRow(openCategory(0), 0)).setup().get();
        // Back on a story screen closes it too.
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }
}
