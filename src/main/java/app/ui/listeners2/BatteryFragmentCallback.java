/*
 * Runs the battery announcer screen's follow-up work around an interstitial ad, as an
 * AdEventCallback. The index picks the work: 0 applies the announcer switch, and any other value
 * saves settings and leaves the screen. onComplete and onAdShown run the same work. onAdShown also
 * first sets InterstitialAdHolder.isLoadRequested to true, so the work happens while the ad is on
 * screen rather than after it closes. onAdDismissed clears that shared static flag.
 */
package app.ui.listeners2;

import android.os.Build;

import ads.AdEventCallback;
import ads.InterstitialAdHolder;
import androidx.fragment.app.FragmentActivity;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import androidx.navigation.NavDestination;
import navigation.NavigationHelper;

public final class BatteryFragmentCallback implements AdEventCallback {
    public final BatteryAnnouncerFragment fragment;
    public final FragmentActivity activity;
    /**
     * The switch checks only for 0, so any other value, negative ones included, takes the
     * save-and-leave path.
     */
    public final int index;

    public BatteryFragmentCallback(BatteryAnnouncerFragment fragment, FragmentActivity activity, int index) {
        this.index = index;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        FragmentActivity act = activity;
        switch (index) {
            case 0:
                // From API 33, posting notifications needs a runtime grant. With the switch on and
                // no grant, the permission request takes the place of enabling: nothing is turned
                // on or stored in this branch.
                if (Build.VERSION.SDK_INT >= 33 && !fragment.hasNotificationPermission()
                        && fragment.getBinding().swED.isChecked()) {
                    if (act instanceof MainActivity) {
                        ((MainActivity) act).logEvent("notifications_permission_dialog_appeared");
                    }
                    fragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    // The switch decides both the running announcer and the stored preference, so
                    // the two stay in step, for example unchecked gives turnOffAnnouncer plus a
                    // stored false.
                    if (fragment.getBinding().swED.isChecked()) {
                        fragment.turnOnAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(true);
                    } else {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(false);
                    }
                }
                return;
            default:
                // The host must be a MainActivity here, because the cast below is not guarded by
                // instanceof as it is in case 0.
                fragment.saveSettings();
                ((MainActivity) act).logEvent("battery_announcer_back");
                NavDestination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                // If no destination is current, or a different one is, nothing is popped.
                boolean onBatteryScreen = currentDestination != null
                        && currentDestination.getId() == R.id.batteryAnnouncerFragment;
                if (onBatteryScreen) {
                    NavigationHelper.findNavController(fragment).navigateUp();
                }
        }
    }

    @Override
    public void onAdShown() {
        FragmentActivity act = activity;
        switch (index) {
            case 0:
                // The flag is raised before the case 0 work starts.
                InterstitialAdHolder.isLoadRequested = true;
                if (Build.VERSION.SDK_INT >= 33 && !fragment.hasNotificationPermission()
                        && fragment.getBinding().swED.isChecked()) {
                    if (act instanceof MainActivity) {
                        ((MainActivity) act).logEvent("notifications_permission_dialog_appeared");
                    }
                    fragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                } else {
                    if (fragment.getBinding().swED.isChecked()) {
                        fragment.turnOnAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(true);
                    } else {
                        fragment.turnOffAnnouncer();
                        fragment.getPreferences().setBatteryAnnouncer(false);
                    }
                }
                return;
            default:
                InterstitialAdHolder.isLoadRequested = true;
                fragment.saveSettings();
                ((MainActivity) act).logEvent("battery_announcer_back");
                NavDestination currentDestination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                boolean onBatteryScreen = currentDestination != null
                        && currentDestination.getId() == R.id.batteryAnnouncerFragment;
                if (onBatteryScreen) {
                    NavigationHelper.findNavController(fragment).navigateUp();
                }
        }
    }

    @Override
    public void onAdDismissed() {
        switch (index) {
            case 0:
                // Both branches clear the flag, so the index has no effect on dismissal.
                InterstitialAdHolder.isLoadRequested = false;
                return;
            default:
                InterstitialAdHolder.isLoadRequested = false;
        }
    }
}
