/*
 * Handles clicks on one contact row of the "don't announce" list that MultiTypeAdapter binds for
 * its view type 1, where each row has a checkbox. Each row gets two instances: one on the checkbox
 * (clickType 0) and one on the whole row (clickType 1). On a click the checkbox state is copied
 * into the isSelected flag of the adapter's item at the bound position. The adapter's listener, if
 * set, is then told the contact and its new checked state.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.model.ContactData;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment;

public final class ContactClickListener implements View.OnClickListener {
    // 0: click on the checkbox itself, 1: click on the row toggles the checkbox
    public final int clickType;
    public final MultiTypeAdapter adapter;
    public final int position;
    public final ContactRowHolder holder;
    public final ContactData contactItem;

    /**
     * Adapter-first argument order selects clickType 0, which MultiTypeAdapter attaches to the
     * checkbox.
     */
    public ContactClickListener(MultiTypeAdapter multiTypeAdapter, int i, ContactRowHolder contactRowHolder, ContactData contactData) {
        this.clickType = 0;
        this.adapter = multiTypeAdapter;
        this.position = i;
        this.holder = contactRowHolder;
        this.contactItem = contactData;
    }

    /**
     * Holder-first argument order selects clickType 1, which MultiTypeAdapter attaches to the row
     * view.
     */
    public ContactClickListener(ContactRowHolder contactRowHolder, MultiTypeAdapter multiTypeAdapter, int i, ContactData contactData) {
        this.clickType = 1;
        this.holder = contactRowHolder;
        this.adapter = multiTypeAdapter;
        this.position = i;
        this.contactItem = contactData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int clickType = this.clickType;
        int position = this.position;
        ContactData contactData = this.contactItem;
        ContactRowHolder contactRowHolder = this.holder;
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        switch (clickType) {
            // By the time onClick runs the checkbox has already toggled itself, so this branch
            // only reads its new state into the model.
            case 0: {
                ContactData clicked = (ContactData) multiTypeAdapter.items.get(position);
                CompoundButton checkBox = contactRowHolder.checkBox;
                clicked.isSelected = checkBox.isChecked();
                // The listener must be a ContactsDontAnnounceFragment or be null; any other type
                // fails one of the two casts here.
                ContactSelectionListener contactSelectionListener = (ContactSelectionListener) multiTypeAdapter.listener;
                // With no listener registered only the model flag changes and nothing else is
                // told.
                if (contactSelectionListener != null) {
                    boolean isChecked = checkBox.isChecked();
                    ((ContactsDontAnnounceFragment) contactSelectionListener).onContactItemClick(contactData, isChecked);
                }
                return;
            }
            // A click on the row does not reach the checkbox, so it is flipped here first. The
            // model and the listener are then updated after the flip, so both see the new value.
            default: {
                CompoundButton checkBox = contactRowHolder.checkBox;
                checkBox.setChecked(!checkBox.isChecked());
                ((ContactData) multiTypeAdapter.items.get(position)).isSelected = checkBox.isChecked();
                ContactSelectionListener contactSelectionListener = (ContactSelectionListener) multiTypeAdapter.listener;
                if (contactSelectionListener != null) {
                    boolean isChecked = checkBox.isChecked();
                    ((ContactsDontAnnounceFragment) contactSelectionListener).onContactItemClick(contactData, isChecked);
                }
                return;
            }
        }
    }
}
