/*
 * Handles a tap on a dial pad contact row by reaching the dial pad through the adapter's listener.
 * The stored number is cleaned of square brackets first, then either typed into the input or
 * passed to the hosting activity to call.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.model.ContactData;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

/**
 * Clicks on a dial pad contact row: kind 0 (the row) puts the number in the dial pad input, kind 1
 * (the call button) calls it.
 */
public final class ContactItemListener implements View.OnClickListener {
    public final ContactsAdapter adapter;
    public final ContactData contact;
    public final int kind;

    public ContactItemListener(ContactsAdapter adapter, ContactData contact, int kind) {
        this.adapter = adapter;
        this.contact = contact;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // With no listener attached, the tap does nothing, since the dial pad is reachable only
        // through it.
        if (adapter.listener == null) return;
        FragmentDialPad pad = adapter.listener.pad;
        // Both bracket kinds are removed wherever they occur, so a stored "[12]34" becomes "1234".
        String number = contact.phoneNumber.replace("]", "").replace("[", "");
        // Any kind other than 0 takes the call branch.
        if (kind == 0) {
            pad.getBinding().dialpadInput.setText(number);
            pad.getBinding().dialpadInput.setSelection(number.length());
        } else {
            FragmentActivity activity = pad.getActivity();
            // If the fragment is detached or hosted by another activity, no call is made.
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).initiateCall(number);
            }
        }
    }
}
