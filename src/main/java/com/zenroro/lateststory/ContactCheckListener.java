/*
 * Copies a checkbox's new state into the Contact stored at one fixed position of the owning
 * activity's contacts list.
 */
package com.zenroro.lateststory;

import android.widget.CompoundButton;

import app.contacts.model.Contact;

/**
 * The position is fixed when the listener is built, so a row shown for a different position needs
 * a new listener.
 */
class ContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ContactActivity.ContactAdapter adapter;
    final int position;
    ContactCheckListener(ContactActivity.ContactAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The Contact is read, changed and then stored back at the same index of the list.
        Contact item = adapter.activity.contacts.get(position);
        item.setChecked(isChecked);
        adapter.activity.contacts.set(position, item);
    }
}
