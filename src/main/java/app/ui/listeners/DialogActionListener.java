/*
 * Handles a button click inside an alert dialog, with the action chosen by the index given at
 * construction. Every branch dismisses the dialog first. Index 0 asks the home fragment to make
 * the app the default dialer, and 1 opens this app's system details screen. Any other index
 * launches the default-apps settings screen through the fragment's dialer-role launcher, and falls
 * back to the app details screen if that launch throws.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final HomeFragment fragment;
    public final int index;

    /**
     * The index only selects the branch in onClick: 0 requests the default dialer role, 1 opens
     * app details, and every other value opens the default-apps settings.
     */
    public DialogActionListener(AlertDialog alertDialog, HomeFragment homeFragment, int i) {
        this.index = i;
        this.dialog = alertDialog;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        AlertDialog alertDialog = this.dialog;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            case 0: {
                alertDialog.dismiss();
                FragmentActivity activity = homeFragment.getActivity();
                // getActivity returns null once the fragment is detached; the dialog is then only
                // dismissed and nothing else happens.
                if (activity != null) {
                    homeFragment.setDefaultDialer(activity);
                    return;
                }
                return;
            }
            case 1: {
                alertDialog.dismiss();
                Context context = homeFragment.getActivity();
                if (context != null) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package: URI built from this app's package name points the details
                    // screen at this app rather than at some other app.
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    intent.setFlags(268435456);
                    homeFragment.startActivity(intent);
                    return;
                }
                return;
            }
            default: {
                // The launcher is read before dismissing, and both the first attempt and the
                // fallback go through it, so its result callback on the fragment runs either way.
                ActivityResultLauncher<Intent> dialerRoleLauncher = homeFragment.dialerRoleLauncher;
                alertDialog.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
                    dialerRoleLauncher.launch(intent);
                    return;
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package name comes from the clicked view's context, so this path needs
                    // no null check on the fragment's activity.
                    intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                    dialerRoleLauncher.launch(intent);
                    return;
                }
            }
        }
    }
}
