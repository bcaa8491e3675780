/*
 * Handles the two buttons of a battery-announcer dialog, chosen by mode. The back-confirmation
 * mode closes the dialog, logs "battery_announcer_back" and leaves the screen. The other mode
 * closes the dialog and passes the follow-up work to an interstitial-ad callback.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import androidx.navigation.NavDestination;
import navigation.NavigationHelper;

/**
 * The mode comes from which constructor is used, not from a parameter. The argument order
 * (fragment, dialog) gives mode 1, and (dialog, fragment) gives mode 0, so swapping the arguments
 * swaps the behaviour.
 */
public final class BatteryAnnouncerDialogClickListener implements View.OnClickListener {

    // 0 handles the back confirmation, 1 the dialog's other action.
    public final int mode;

    public final AlertDialog dialog;

    public final BatteryAnnouncerFragment fragment;

    public BatteryAnnouncerDialogClickListener(BatteryAnnouncerFragment batteryAnnouncerFragment, AlertDialog alertDialog) {
        this.mode = 1;
        this.fragment = batteryAnnouncerFragment;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        AlertDialog alertDialog = this.dialog;
        BatteryAnnouncerFragment batteryAnnouncerFragment = this.fragment;
        switch (this.mode) {
            case 0:
                alertDialog.dismiss();
                FragmentActivity activity = batteryAnnouncerFragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("battery_announcer_back");
                }
                // The listener navigates up only while the current destination is still
                // batteryAnnouncerFragment. A click that arrives after the screen has changed, or
                // when the destination is null, navigates nowhere.
                NavDestination destination = NavigationHelper.navController(batteryAnnouncerFragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.batteryAnnouncerFragment) {
                    NavigationHelper.navController(batteryAnnouncerFragment).navigateUp();
                    return;
                }
                return;
            default:
                FragmentActivity activity2 = batteryAnnouncerFragment.getActivity();
                // The dialog is dismissed only inside this check. If the activity is missing or is
                // not a MainActivity, the click does nothing and the dialog stays open.
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    alertDialog.dismiss();
                    // ZoneUtils.isRussiaZone() picks the ad path. When it is false,
                    // InterstitialAdManager.showOrLoadInterstitial runs with a
                    // BatteryAnnouncerCallback. When it is true,
                    // InterstitialAdHolder.showAdIfAllowed runs with a BatteryFragmentCallback.
                    // Both callbacks get mode 1.
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showOrLoadInterstitial(activity2, new BatteryAnnouncerCallback(batteryAnnouncerFragment, activity2, 1));
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(activity2, true, new BatteryFragmentCallback(batteryAnnouncerFragment, activity2, 1));
                    }
                    return;
                }
                return;
        }
    }

    public BatteryAnnouncerDialogClickListener(AlertDialog alertDialog, BatteryAnnouncerFragment batteryAnnouncerFragment) {
        this.mode = 0;
        this.dialog = alertDialog;
        this.fragment = batteryAnnouncerFragment;
    }
}
