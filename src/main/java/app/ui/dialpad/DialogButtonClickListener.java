/*
 * Handles the buttons of dialogs shown by the dial-pad fragment, with the selector picking the
 * action, and every path dismisses the dialog. Selector 0 asks the fragment to request the
 * default-dialer role. Selector 1 opens this app's system details screen. Selectors 2 and 3 set
 * h0_2.r to 0 or 1, save that value as selectedSim when rememberChoice is on, and refresh the SIM
 * indicator. Any other value opens the default-apps settings through roleRequestLauncher. The two
 * constructors differ only in argument order.
 */
package app.ui.dialpad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import com.google.android.gms.internal.play_billing.h0_2;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final FragmentDialPad fragment;
    public final int selector;

    public DialogButtonClickListener(FragmentDialPad fragmentDialPad, AlertDialog alertDialog, int i) {
        this.selector = i;
        this.fragment = fragmentDialPad;
        this.dialog = alertDialog;
    }

    /**
     * Stores the same three fields as the other constructor with the first two arguments swapped,
     * so callers can pass them in either order.
     */
    public DialogButtonClickListener(AlertDialog alertDialog, FragmentDialPad fragmentDialPad, int i) {
        this.selector = i;
        this.dialog = alertDialog;
        this.fragment = fragmentDialPad;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        AlertDialog alertDialog = this.dialog;
        FragmentDialPad fragmentDialPad = this.fragment;
        switch (i) {
            case 0:
                // The dialog is dismissed before the activity check, so it still closes when the
                // fragment has no activity, and nothing else happens then.
                alertDialog.dismiss();
                FragmentActivity activity = fragmentDialPad.getActivity();
                if (activity != null) {
                    fragmentDialPad.requestDefaultDialer(activity);
                    return;
                }
                return;
            case 1:
                alertDialog.dismiss();
                Context context = fragmentDialPad.getActivity();
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI limits the details screen to this app's package, taken from
                    // the activity. FLAG_ACTIVITY_NEW_TASK replaces any flags already set on the
                    // intent.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragmentDialPad.startActivity(intent);
                    return;
                }
                return;
            case 2:
                // rememberChoice defaults to false. When it is on, slot 0 is also written to
                // selectedSim with apply(), which saves in the background. h0_2.r is set to 0 on
                // both branches, so the branches differ only in whether the choice is saved.
                if (fragmentDialPad.getPreferences().prefs.getBoolean("rememberChoice", false)) {
                    fragmentDialPad.getPreferences().prefs.edit().putInt("selectedSim", 0).apply();
                    h0_2.r = 0;
                } else {
                    h0_2.r = 0;
                }
                // The indicator is refreshed after the choice is set and before the dialog closes.
                fragmentDialPad.updateSimIndicator();
                alertDialog.dismiss();
                return;
            case 3:
                // Mirrors case 2 for slot 1.
                if (fragmentDialPad.getPreferences().prefs.getBoolean("rememberChoice", false)) {
                    fragmentDialPad.getPreferences().prefs.edit().putInt("selectedSim", 1).apply();
                    h0_2.r = 1;
                } else {
                    h0_2.r = 1;
                }
                fragmentDialPad.updateSimIndicator();
                alertDialog.dismiss();
                return;
            default:
                // The launcher is read before the dialog closes. Any exception from the first
                // launch, for example when no activity handles the action, falls through to the
                // catch block. The fallback takes the package name from the clicked view's
                // context, and an exception thrown there is not caught.
                ActivityResultLauncher<Intent> launcher = fragmentDialPad.roleRequestLauncher;
                alertDialog.dismiss();
                // Falls back to the app details screen when the default apps screen can't be opened
                try {
                    Intent intent2 = new Intent();
                    intent2.setAction("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                    launcher.launch(intent2);
                    return;
                } catch (Exception e) {
                    Intent intent3 = new Intent();
                    intent3.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent3.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                    launcher.launch(intent3);
                    return;
                }
        }
    }
}
