package app.announcer.coroutines;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ads.AdEventCallback;
import adstate.AdManager;
import app.model.ContactData;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

import java.util.Collection;
import java.util.Iterator;

/**
 * Callbacks from an ad shown before a do-not-announce action. Mode 0 opens the contact picker; any
 * other mode deletes the selected contacts. Not-shown and dismissed run the same action, and
 * dismissed first reports the close to AdManager.
 */
public final class DontAnnounceActions implements AdEventCallback {
    public final int mode;
    public final DontAnnounceFragment fragment;

    public DontAnnounceActions(DontAnnounceFragment dontAnnounceFragment, int i) {
        this.mode = i;
        this.fragment = dontAnnounceFragment;
    }

    @Override
    public final void onAdNotShown() {
        int i = this.mode;
        boolean condition = true;
        DontAnnounceFragment dontAnnounceFragment = this.fragment;
        switch (i) {
            case 0:
                // Navigation happens only when the destination from e() is
                // customizeContactsFragment; otherwise the callback does nothing.
                g2.z_2 destination = r8.a0_2.v(dontAnnounceFragment).e();
                if (destination == null || destination.i != R.id.customizeContactsFragment) {
                    condition = false;
                }
                if (condition) {
                    r8.a0_2.v(dontAnnounceFragment).i(R.id.contactsDontAnnounceFragment, null);
                    return;
                }
                return;
            default:
                // Every element must be a ContactData, or the loop throws ClassCastException.
                Iterable contacts = (Iterable) dontAnnounceFragment.contacts;
                // condition stays true when no contact is selected
                if (!(contacts instanceof Collection) || !((Collection) contacts).isEmpty()) {
                    Iterator it = contacts.iterator();
                    while (it.hasNext()) {
                        if (((ContactData) it.next()).isSelected) {
                            condition = false;
                            break;
                        }
                    }
                }
                if (condition) {
                    FragmentActivity activity = dontAnnounceFragment.x();
                    if (activity != null) {
                        // 0 is Toast.LENGTH_SHORT. No toast appears when x() returns null.
                        Toast.makeText(activity, dontAnnounceFragment.E(R.string.please_select_a_contact_to_delete), 0).show();
                        return;
                    }
                    return;
                }
                // Reached only when at least one contact is selected.
                DontAnnounceFragment.deleteSelectedContacts(dontAnnounceFragment);
                return;
        }
    }

    @Override
    public final void onAdDismissed() {
        int i = this.mode;
        boolean condition = true;
        DontAnnounceFragment dontAnnounceFragment = this.fragment;
        switch (i) {
            case 0:
                AdManager.onAdClosed();
                // AdManager is told the ad closed before the destination is checked, so it hears
                // of the close even when nothing navigates.
                g2.z_2 destination = r8.a0_2.v(dontAnnounceFragment).e();
                if (destination == null || destination.i != R.id.customizeContactsFragment) {
                    condition = false;
                }
                if (condition) {
                    r8.a0_2.v(dontAnnounceFragment).i(R.id.contactsDontAnnounceFragment, null);
                    return;
                }
                return;
            default:
                // The close is reported even when no contact is selected and nothing is deleted.
                AdManager.onAdClosed();
                Iterable contacts = (Iterable) dontAnnounceFragment.contacts;
                // condition stays true when no contact is selected
                if (!(contacts instanceof Collection) || !((Collection) contacts).isEmpty()) {
                    Iterator it = contacts.iterator();
                    while (it.hasNext()) {
                        if (((ContactData) it.next()).isSelected) {
                            condition = false;
                            break;
                        }
                    }
                }
                if (condition) {
                    FragmentActivity activity = dontAnnounceFragment.x();
                    if (activity != null) {
                        Toast.makeText(activity, dontAnnounceFragment.E(R.string.please_select_a_contact_to_delete), 0).show();
                        return;
                    }
                    return;
                }
                DontAnnounceFragment.deleteSelectedContacts(dontAnnounceFragment);
                return;
        }
    }

    @Override
    public final void onAdShown() {
        // Both modes do the same thing.
        switch (this.mode) {
            case 0:
                AdManager.onAdShown();
                return;
            default:
                AdManager.onAdShown();
                return;
        }
    }
}
