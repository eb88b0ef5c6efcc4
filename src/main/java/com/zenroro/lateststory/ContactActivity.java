/*
 * Screen reached with a "text" extra. onCreate sets up the toolbar and send button, then either
 * loads contacts at once or asks for READ_CONTACTS and loads them in onRequestPermissionsResult.
 * loadContacts fills the contacts list from the phone provider and attaches ContactAdapter, whose
 * rows bind check boxes to each Contact's checked flag through ContactCheckListener. onClick later
 * reads those flags to build a single SMS intent. Leaving by back or up asks Vixen for a possible
 * ad.
 */
package com.zenroro.lateststory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import app.contacts.model.Contact;

/**
 * Lists the phone's contacts with check boxes and sends the "text" extra by SMS to the checked
 * ones.
 */
public class ContactActivity extends AppCompatActivity implements android.view.View.OnClickListener {

    ListView listView;
    String text;
    public ArrayList<Contact> contacts = new ArrayList<>();
    Vixen adManager = Vixen.getInstance();

    final void tickAd() {
        adManager.countTouch(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts);
        // text may be null if the extra is absent; it is only passed on as the SMS body.
        text = getIntent().getStringExtra("text");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Select Contacts");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        // getSupportActionBar is non-null only because setSupportActionBar ran above; the up arrow
        // it enables is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView1);
        listView.setOnTouchListener(new ContactTouchListener(this));
        findViewById(R.id.send).setOnClickListener(this);

        // With the permission already held, contacts load at once; otherwise request code 1 is
        // used and the list has no adapter until the grant arrives.
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission loads contacts; a denial, or an empty result from a
        // cancelled request, leaves the list without an adapter.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    void loadContacts() {
        // Asks for display name and number, sorted by name, so columns 0 and 1 below are those
        // two; a contact with two numbers yields two rows.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        // The adapter is set after the loop, so getCount already sees the full list.
        listView.setAdapter(new ContactAdapter());
    }

    /**
     * The send button: one SMS intent to all checked numbers, or a hint when none is checked.
     */
    @Override
    public void onClick(android.view.View v) {
        // Numbers are collected in contacts order: checking Ann (5551) and Cy (5553) gives the URI
        // "smsto:5551;5553".
        ArrayList<String> numbers = new ArrayList<>();
        for (Contact contact : contacts) {
            if (contact.isChecked()) {
                numbers.add(contact.getPhone());
            }
        }
        if (numbers.isEmpty()) {
            Toast.makeText(this, "Please select a contact", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Joining with semicolons puts every recipient into one smsto URI, so a single
            // messaging screen receives them all.
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
            smsIntent.putExtra("sms_body", text);
            startActivity(smsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first and finishes the screen, then Vixen may show an ad; the up arrow below
        // makes the same call, so both ways out behave alike.
        adManager.showAdRandomly(this, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled like back: the screen finishes through super.onBackPressed and gets
            // the same ad call, before the default handling runs.
            super.onBackPressed();
            adManager.showAdRandomly(this, false);
        }
        return super.onOptionsItemSelected(item);
    }

    class ContactAdapter extends BaseAdapter {
        final ContactActivity activity = ContactActivity.this;

        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Contact; the code here indexes contacts directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            android.view.View row = convertView;
            if (row == null) {
                // A row is inflated only when no recycled view is offered; a reused row is fully
                // rebound below.
                row = getLayoutInflater().inflate(R.layout.contact_item, parent, false);
            }
            Contact contact = contacts.get(position);
            ((TextView) row.findViewById(R.id.name)).setText(contact.getName());
            ((TextView) row.findViewById(R.id.number)).setText(contact.getPhone());
            CheckBox check = row.findViewById(R.id.check);
            // Cleared first so that setting a recycled row's state does not change another contact.
            check.setOnCheckedChangeListener(null);
            check.setChecked(contact.isChecked());
            // The listener is tied to this position, so a toggle updates contacts.get(position)
            // even though the row view may later be reused for another contact.
            check.setOnCheckedChangeListener(new ContactCheckListener(this, position));
            return row;
        }
    }
}
