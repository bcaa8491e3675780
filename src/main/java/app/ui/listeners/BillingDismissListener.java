/*
 * On dismissal of the dialog it is attached to, copies h0_2.F into h0_2.E, h0_2.J into h0_2.I and
 * h0_2.N into h0_2.M, the same three assignments BillingCancelListener makes on cancellation.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.google.android.gms.internal.play_billing.h0_2;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment;

public final class BillingDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        boolean checked = MainFragment.premiumChecked;
        h0_2.E = h0_2.F;
        h0_2.I = h0_2.J;
        h0_2.M = h0_2.N;
    }
}
