/*
 * Handles the buttons of a dialog shown over the contact screen. The constructor's argument order
 * sets dialogAction, and onClick dispatches on it. Action 1 needs the fragment's activity to be a
 * MainActivity; it dismisses the dialog and then hands off to an interstitial ad with a callback.
 * ZoneUtils.isRussiaZone() decides which ad path and callback are used.
 */
package app.announcer.coroutines;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import kotlin.jvm.internal.Intrinsics;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;

public final class DeleteContactsDialogListener implements View.OnClickListener {
    /**
     * 0 for the dialog-first constructor and 1 for the fragment-first one; any value other than 0
     * runs action 1.
     */
    public final int dialogAction;
    public final AlertDialog dialog;
    public final ContactItemFragment fragment;

    /**
     * Fragment-first order gives action 1: after the activity check, it dismisses the dialog and
     * hands off to an interstitial ad.
     */
    public DeleteContactsDialogListener(ContactItemFragment contactItemFragment, AlertDialog alertDialog) {
        this.dialogAction = 1;
        this.fragment = contactItemFragment;
        this.dialog = alertDialog;
    }

    /**
     * Passing the dialog first gives action 0: dismiss, then pop back only while the current
     * destination is contactItemFragment.
     */
    public DeleteContactsDialogListener(AlertDialog alertDialog, ContactItemFragment contactItemFragment) {
        this.dialogAction = 0;
        this.dialog = alertDialog;
        this.fragment = contactItemFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.dialogAction;
        ContactItemFragment contactItemFragment = this.fragment;
        boolean z = false;
        AlertDialog alertDialog = this.dialog;
        switch (i) {
            case 0:
                boolean z2 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                alertDialog.dismiss();
                NavDestination e = NavHostFragment.findNavController(contactItemFragment).getCurrentDestination();
                if (e != null && e.getId() == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    NavHostFragment.findNavController(contactItemFragment).popBackStack();
                    return;
                }
                return;
            default:
                boolean z3 = ContactItemFragment.hasPendingChangesFlag;
                Intrinsics.checkNotNullParameter(contactItemFragment, "this$0");
                final FragmentActivity fragmentActivityX = contactItemFragment.getActivity();
                // Without a MainActivity the tap does nothing, and the dialog stays open.
                if (fragmentActivityX == null || !(fragmentActivityX instanceof MainActivity)) {
                    return;
                }
                // The dialog is dismissed before the ad, so it is gone whichever ad path runs.
                alertDialog.dismiss();
                if (!ZoneUtils.isRussiaZone()) {
                    // When isRussiaZone() is false, InterstitialAdManager receives
                    // ContactItemCallback with kind 2.
                    InterstitialAdManager.showOrLoadInterstitial(fragmentActivityX, new ContactItemCallback(contactItemFragment, 2));
                    return;
                } else {
                    // Otherwise InterstitialAdHolder receives ContactItemDialogCallback with
                    // actionId 1. On completion or dismissal, that callback saves and then pops
                    // back while the contact screen is current. The true argument is passed
                    // through unchanged.
                    InterstitialAdHolder.showAdIfAllowed(fragmentActivityX, true, new ContactItemDialogCallback(contactItemFragment, 1));
                    return;
                }
        }
    }
}
