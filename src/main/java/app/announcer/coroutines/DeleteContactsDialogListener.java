package app.announcer.coroutines;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;

/**
 * Click handler for a dialog button of ContactItemFragment. The constructor used sets the action,
 * so the argument order matters.
 */
public final class DeleteContactsDialogListener implements View.OnClickListener {
    public final int dialogAction;
    public final AlertDialog dialog;
    public final ContactItemFragment fragment;

    /**
     * Passing the fragment first gives action 1: dismiss, then start an ad call that ends in a
     * ContactItemFragment callback.
     */
    public DeleteContactsDialogListener(ContactItemFragment contactItemFragment, AlertDialog alertDialog) {
        this.dialogAction = 1;
        this.fragment = contactItemFragment;
        this.dialog = alertDialog;
    }

    /**
     * Passing the dialog first gives action 0: dismiss, then call k() only while e()'s i is
     * contactItemFragment.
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
                gc.n_2.y(contactItemFragment, "this$0");
                alertDialog.dismiss();
                g2.z_2 e = r8.a0_2.v(contactItemFragment).e();
                if (e != null && e.i == R.id.contactItemFragment) {
                    z = true;
                }
                if (z) {
                    r8.a0_2.v(contactItemFragment).k();
                    return;
                }
                return;
            default:
                boolean z3 = ContactItemFragment.hasPendingChangesFlag;
                gc.n_2.y(contactItemFragment, "this$0");
                final FragmentActivity fragmentActivityX = contactItemFragment.x();
                // Without a MainActivity the dialog stays open and nothing else happens.
                if (fragmentActivityX == null || !(fragmentActivityX instanceof MainActivity)) {
                    return;
                }
                alertDialog.dismiss();
                // Both paths end in ContactItemFragment callbacks: ContactItemCallback with 2, or
                // ContactItemDialogCallback with 1.
                if (!ZoneUtils.isRussiaZone()) {
                    InterstitialAdManager.showOrLoadInterstitial(fragmentActivityX, new ContactItemCallback(contactItemFragment, 2));
                    return;
                } else {
                    InterstitialAdHolder.showAdIfAllowed(fragmentActivityX, true, new ContactItemDialogCallback(contactItemFragment, 1));
                    return;
                }
        }
    }
}
