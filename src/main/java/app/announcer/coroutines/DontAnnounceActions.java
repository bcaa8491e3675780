/*
 * Decides what happens on the do-not-announce screen once an ad finishes, using a mode fixed at
 * construction. onAdShown sets the static InterstitialAdHolder.isLoadRequested to true and
 * onAdDismissed sets it back to false, so other code reading it sees true only between those two
 * events. Both decision methods read the fragment's navigation state and contacts list when the
 * callback fires, not when this object is built. Selections made while the ad is up therefore
 * count.
 */
package app.announcer.coroutines;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ads.AdEventCallback;
import ads.InterstitialAdHolder;
import app.model.ContactData;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment;

import java.util.Collection;
import java.util.Iterator;

/**
 * Callbacks from an ad shown before a do-not-announce action. Mode 0 opens the contact picker; any
 * other mode deletes the selected contacts. Not-shown and dismissed run the same action, and
 * dismissed first clears the interstitial-on-screen flag.
 */
public final class DontAnnounceActions implements AdEventCallback {
    /**
     * Only 0 is special-cased. Every other value, negative or positive, takes the delete path.
     */
    public final int mode;
    public final DontAnnounceFragment fragment;

    public DontAnnounceActions(DontAnnounceFragment dontAnnounceFragment, int i) {
        this.mode = i;
        this.fragment = dontAnnounceFragment;
    }

    @Override
    public final void onComplete() {
        int i = this.mode;
        // Starts true, and only the checks below turn it false. For mode 0, true means the
        // destination is right; for other modes it means nothing is selected.
        boolean condition = true;
        DontAnnounceFragment dontAnnounceFragment = this.fragment;
        switch (i) {
            case 0:
                // Navigation happens only when the current destination is
                // customizeContactsFragment; otherwise the callback does nothing.
                androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(dontAnnounceFragment).getCurrentDestination();
                // Example: on customizeContactsFragment it navigates to
                // contactsDontAnnounceFragment. Once there, a repeated callback finds a different
                // destination and does nothing, so the picker is not pushed twice.
                if (destination == null || destination.getId() != R.id.customizeContactsFragment) {
                    condition = false;
                }
                if (condition) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(dontAnnounceFragment).navigate(R.id.contactsDontAnnounceFragment, null);
                    return;
                }
                return;
            default:
                Iterable contacts = (Iterable) dontAnnounceFragment.contacts;
                // condition stays true when no contact is selected
                if (!(contacts instanceof Collection) || !((Collection) contacts).isEmpty()) {
                    Iterator it = contacts.iterator();
                    while (it.hasNext()) {
                        // Stops at the first selected contact. With three contacts and only the
                        // second selected, the loop checks two and the delete dialog opens. An
                        // empty list never enters the loop and ends in the toast.
                        if (((ContactData) it.next()).isSelected) {
                            condition = false;
                            break;
                        }
                    }
                }
                if (condition) {
                    FragmentActivity activity = dontAnnounceFragment.getActivity();
                    if (activity != null) {
                        // 0 is Toast.LENGTH_SHORT. No toast appears when getActivity() returns null.
                        Toast.makeText(activity, dontAnnounceFragment.getString(R.string.please_select_a_contact_to_delete), 0).show();
                        return;
                    }
                    return;
                }
                // Reached only when at least one contact is selected.
                DontAnnounceFragment.showDeleteDialog(dontAnnounceFragment);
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
                InterstitialAdHolder.isLoadRequested = false;
                // The flag is cleared before the destination is checked, so it is cleared
                // even when nothing navigates.
                androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(dontAnnounceFragment).getCurrentDestination();
                if (destination == null || destination.getId() != R.id.customizeContactsFragment) {
                    condition = false;
                }
                if (condition) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(dontAnnounceFragment).navigate(R.id.contactsDontAnnounceFragment, null);
                    return;
                }
                return;
            default:
                // Set before the list is read, so it is reset whichever of the toast or the dialog
                // follows. It is also reset when getActivity() returns null and nothing is shown.
                InterstitialAdHolder.isLoadRequested = false;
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
                    FragmentActivity activity = dontAnnounceFragment.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, dontAnnounceFragment.getString(R.string.please_select_a_contact_to_delete), 0).show();
                        return;
                    }
                    return;
                }
                DontAnnounceFragment.showDeleteDialog(dontAnnounceFragment);
                return;
        }
    }

    @Override
    public final void onAdShown() {
        // Both cases do the same, so the mode has no effect on this event.
        switch (this.mode) {
            case 0:
                InterstitialAdHolder.isLoadRequested = true;
                return;
            default:
                InterstitialAdHolder.isLoadRequested = true;
                return;
        }
    }
}
