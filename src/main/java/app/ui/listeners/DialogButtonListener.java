/*
 * Click handler for two buttons of an alert dialog on the announcer settings screen; which
 * constructor built it fixes the behaviour. Kind 0 closes the dialog and leaves the settings
 * screen by popping the back stack. Kind 1 closes the dialog and shows an interstitial ad, using
 * one of two ad paths chosen by ZoneUtils and passing the fragment on to the ad callback.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment;
import navigation.NavDestination;
import runtime.Intrinsics;
import nav.NavigationHelper;

public final class DialogButtonListener implements View.OnClickListener {
    /**
     * 0 when built with the dialog first and 1 when built with the fragment first; argument order
     * alone selects the behaviour.
     */
    public final int kind;
    public final AlertDialog dialog;
    public final AnnouncerSettingsFragment fragment;

    public DialogButtonListener(
            AlertDialog alertDialog, AnnouncerSettingsFragment announcerSettingsFragment) {
        this.kind = 0;
        this.dialog = alertDialog;
        this.fragment = announcerSettingsFragment;
    }

    public DialogButtonListener(AnnouncerSettingsFragment announcerSettingsFragment, AlertDialog alertDialog) {
        this.kind = 1;
        this.fragment = announcerSettingsFragment;
        this.dialog = alertDialog;

    }

    @Override
    public final void onClick(View view) {
        AnnouncerSettingsFragment fragment = this.fragment;
        AlertDialog dialog = this.dialog;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                // The destination is read after the dialog is dismissed, and the pop happens only
                // if the check below passes.
                NavDestination destination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                // Only go back while the settings screen is still on top.
                if (destination != null && destination.id == R.id.announcerSettingsFragment) {
                    NavigationHelper.findNavController(fragment).popBackStack();
                }
                return;
            }
        }
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        // Without a MainActivity host nothing happens at all, not even dismissal of the dialog.
        if (activity != null && activity instanceof MainActivity) {
            dialog.dismiss();
            // With ZoneUtils disabled the ad goes through InterstitialAdManager; otherwise
            // InterstitialAdHolder shows it with the true flag. Both callbacks get kind 1.
            if (!ZoneUtils.isEnabled()) {
                InterstitialAdManager.showInterstitial(activity, new SettingsAdLoadListener(fragment, 1));
            } else {
                InterstitialAdHolder.showAdIfAllowed(activity, true, new SettingsAdCallback(fragment, 1));
            }
        }
    }
}
