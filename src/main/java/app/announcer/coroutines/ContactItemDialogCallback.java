/*
 * Reacts to the end of an ad started from the contact screen by saving the contact's changes and
 * leaving the screen, whether the ad completes or is dismissed. actionId picks the variant: 0 only
 * calls saveAndNavigateBack, and any other value also pops the back stack. Dismissal and display
 * also update AdManager's ad state.
 */
package app.announcer.coroutines;

import ads.AdEventCallback;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import app.utils.AdManager;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;

public final class ContactItemDialogCallback implements AdEventCallback {
    /**
     * Chosen by the creator; DeleteContactsDialogListener passes 1.
     */
    public final int actionId;
    public final ContactItemFragment fragment;

    public ContactItemDialogCallback(ContactItemFragment contactItemFragment, int i) {
        this.actionId = i;
        this.fragment = contactItemFragment;
    }

    @Override
    public final void onComplete() {
        int i = this.actionId;
        ContactItemFragment contactItemFragment = this.fragment;
        switch (i) {
            case 0:
                // Completion leaves AdManager untouched, unlike onAdDismissed.
                ContactItemFragment.Companion.saveAndNavigateBack(contactItemFragment);
                return;
            // actionId 1, as created by DeleteContactsDialogListener, also calls popBackStack() after saving,
            // but only while getCurrentDestination()'s getId() is contactItemFragment.
            default:
                ContactItemFragment.Companion.saveAndNavigateBack(contactItemFragment);
                NavDestination e = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e != null && e.getId() == R.id.contactItemFragment) {
                    NavHostFragment.findNavController(contactItemFragment).popBackStack();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdDismissed() {
        int i = this.actionId;
        ContactItemFragment contactItemFragment = this.fragment;
        switch (i) {
            case 0:
                // The ad is marked closed before saving, so the shared ad state is updated even if
                // the save or the navigation throws.
                AdManager.markAdClosed();
                ContactItemFragment.Companion.saveAndNavigateBack(contactItemFragment);
                return;
            default:
                AdManager.markAdClosed();
                ContactItemFragment.Companion.saveAndNavigateBack(contactItemFragment);
                NavDestination e = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e != null && e.getId() == R.id.contactItemFragment) {
                    NavHostFragment.findNavController(contactItemFragment).popBackStack();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAdShown() {
        // Both branches do the same thing, so actionId makes no difference here.
        switch (this.actionId) {
            case 0:
                AdManager.markAdShowing();
                return;
            default:
                AdManager.markAdShowing();
                return;
        }
    }
}
