/*
 * Covers the two share routes from a story: the dialog's negative button hands the text to any
 * app, and the positive one opens ContactActivity for SMS. The Contacts provider is registered
 * under the contacts authority, so ContactActivity's query gets three fixed rows. share opens
 * category 0's first story, taps a dialog button, idles the looper so the click runs, and returns
 * the started intent. STORY is the exact text both routes must carry: the store link, a blank
 * line, then the story.
 */
package com.zenroro.lateststory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.CheckBox;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The phone's contacts, as the contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on the requested projection, so the cursor has the columns the activity asks
            // for; each row fills them with name, then number.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Ann", "5551"});
            cursor.addRow(new Object[]{"Bob", "5552"});
            cursor.addRow(new Object[]{"Cy", "5553"});
            // Selection and sort order are ignored, so rows always come back as Ann, Bob, Cy.
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the first story and taps the share dialog's button. */
    static Intent share(int button) {
        View view = Robolectric.buildActivity(View.class, ReadingTest.tapRow(ReadingTest.openCategory(0), 0)).setup().get();
        shadowOf(view).clickMenuItem(R.id.share);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static final String STORY = "http://play.google.com/store/apps/details?id=com.zenroro.lateststory\n\n"
            + "A thirsty crow found a pot with a little water at the bottom.\n\n"
            + "It dropped pebbles into the pot one by one until the water rose, and then it drank.";

    @Test
    public void otherAppGetsStoryWithStoreLink() {
        Intent send = share(AlertDialog.BUTTON_NEGATIVE).getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORY, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsGoesToCheckedContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Intent intent = share(AlertDialog.BUTTON_POSITIVE);
        // The positive button must start ContactActivity by its component.
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();

        // Because the permission was not granted beforehand, onCreate must have asked for
        // READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Calls the result callback directly, as the system would after a grant.
        contacts.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ListView listView = contacts.findViewById(R.id.listView1);
        assertEquals(3, listView.getAdapter().getCount());
        ((CheckBox) listView.getAdapter().getView(0, null, listView).findViewById(R.id.check)).performClick();
        ((CheckBox) listView.getAdapter().getView(2, null, listView).findViewById(R.id.check)).performClick();

        contacts.findViewById(R.id.send).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The numbers are joined in list order with a semicolon: 5551 then 5553.
        assertEquals(Uri.parse("smsto:5551;5553"), sms.getData());
        // The story text passes unchanged from the share dialog, through ContactActivity's text
        // extra, into the SMS body.
        assertEquals(STORY, sms.getStringExtra("sms_body"));
    }

    @Test
    public void nothingCheckedSendsNothing() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Granted before the screen starts, so onCreate loads the contacts at once without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                new Intent().putExtra("text", "story")).setup().get();
        assertEquals(3, contacts.contacts.size());

        contacts.findViewById(R.id.send).performClick();
        // With nothing checked no intent starts; only the hint toast appears.
        assertNull(shadowOf(contacts).getNextStartedActivity());
        assertEquals("Please select a contact", ShadowToast.getTextOfLatestToast());
    }
}
