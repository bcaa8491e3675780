/*
 * Handles taps on the home screen's menu entries, with the entry chosen by an index given at
 * construction. Most indexes move the navigation controller from mainFragment to one fixed
 * destination. Each then logs an analytics event through MainActivity, choosing a name with the
 * fo_ prefix when the fragment's preferences report getOpenTime() == 0. Index 9 instead checks
 * whether this app is the system's default dialer. If it is, it loads contacts and custom
 * announcements into the fragment's view model and then navigates; if not, it asks the fragment to
 * request the dialer role.
 */
package app.ui.listeners;

import android.os.Build;
import android.telecom.TelecomManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;

import contacts.ContactsCustomAnnounceViewModel;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

/**
 * One listener type serves every menu entry, so the behaviour of a tap depends wholly on the index
 * passed in.
 */
public final class HomeMenuClickListener implements android.view.View.OnClickListener {
    public final HomeFragment fragment;
    public final int index;

    /**
     * Indexes 0 to 10 have their own cases; any other value falls to the default case, which opens
     * doNotDisturbFragment.
     */
    public HomeMenuClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Read fresh inside each case just before the check, so a destination change since the
        // last tap is always seen.
        NavDestination currentDestination;
        int i = this.index;
        HomeFragment homeFragment = this.fragment;
        switch (i) {
            // Case 0 opens callAnnouncerFragment and logs ca_btn or fo_ca_btn.
            case 0: {
                int stable = HomeFragment.initialValue;
                // Both API branches apply the same guard; only how the condition is written
                // differs.
                if (Build.VERSION.SDK_INT <= 28) {
                    currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                    // The ternary yields 0 only when the destination is non-null and is
                    // mainFragment, so navigate runs in exactly the situation the other branch
                    // tests for.
                    if ((currentDestination == null || currentDestination.getId() != R.id.mainFragment ? 1 : 0) == 0) {
                        NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_callAnnouncerFragment, null);
                    }
                } else {
                    currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                    // Navigation action ids are resolved against the current destination, so an
                    // action defined on mainFragment is only fired while mainFragment is showing,
                    // for example not on a second quick tap after the first one navigated.
                    if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                        NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_callAnnouncerFragment, null);
                    }
                }

                // Logging runs whether or not navigation happened, and logEvent is only reachable
                // when the host activity is a MainActivity.
                FragmentActivity activity = homeFragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    // An open time of 0 selects the fo_ event name; any other value, including
                    // negatives, selects the plain name.
                    if (homeFragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) activity).logEvent("fo_ca_btn");
                    } else {
                        ((MainActivity) activity).logEvent("ca_btn");
                    }
                }
                return;
            }
            // Case 1 opens batteryAnnouncerFragment and logs ba_btn or fo_ba_btn.
            case 1: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_batteryAnnouncerFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                // A null or non-MainActivity host ends the tap here, after navigation, with
                // nothing logged.
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_ba_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("ba_btn");
                    return;
                }
            }
            // Case 2 opens settingsFragmentNew and logs home_settings_clk with no open-time check.
            case 2: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_settingsFragmentNew, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                ((MainActivity) activity).logEvent("home_settings_clk");
                return;
            }
            // Case 3 opens weatherAnnouncerFragment and logs home_settings_clk, again with no
            // open-time check.
            case 3: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_weatherAnnouncerFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                ((MainActivity) activity).logEvent("home_settings_clk");
                return;
            }
            // Case 4 opens dialerThemesFragment and logs dt_btn or fo_dt_btn.
            case 4: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_dialerThemesFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_dt_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("dt_btn");
                    return;
                }
            }
            // Case 5 opens smsAnnouncerFragment and logs sa_btn or fo_sa_btn.
            case 5: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_smsAnnouncerFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_sa_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("sa_btn");
                    return;
                }
            }
            // Case 6 opens announcerSettingsFragment and logs as_btn or fo_as_btn.
            case 6: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_announcerSettingsFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_as_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("as_btn");
                    return;
                }
            }
            // Case 7 opens waAnnouncerFragment and logs wa_btn or fo_wa_btn.
            case 7: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_waAnnouncerFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_wa_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("wa_btn");
                    return;
                }
            }
            // Case 8 opens flashAlertsFragment and logs fa_btn or fo_fa_btn.
            case 8: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_flashAlertsFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_fa_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("fa_btn");
                    return;
                }
            }
            // Case 9 opens customizeContactsFragment only when this app already holds the default
            // dialer package; otherwise it starts the default-dialer request instead.
            case 9: {
                int stable = HomeFragment.initialValue;
                FragmentActivity activity = homeFragment.getActivity();
                if (activity != null) {
                    TelecomManager systemService = activity.getSystemService(TelecomManager.class);
                    // Without a TelecomManager the default package is null; the comparison then
                    // fails and the request path is taken.
                    String defaultDialerPackage = systemService != null ? systemService.getDefaultDialerPackage() : null;
                    // Customizing contacts requires this app to be the default dialer
                    if (!Objects.equals(activity.getPackageName(), defaultDialerPackage)) {
                        // Nothing navigates on this path, so the menu stays on mainFragment while
                        // the request is shown.
                        homeFragment.setDefaultDialer(activity);
                    } else {
                        FragmentActivity currentActivity = homeFragment.getActivity();
                        if (currentActivity != null) {
                            // Contacts and custom announcements are requested before navigating;
                            // each load is skipped on its own if the fragment has no view model.
                            ContactsCustomAnnounceViewModel viewModel = homeFragment.viewModel;
                            if (viewModel != null) {
                                viewModel.loadContacts(currentActivity);
                            }
                            ContactsCustomAnnounceViewModel sameViewModel = homeFragment.viewModel;
                            if (sameViewModel != null) {
                                sameViewModel.loadCustomAnnouncements(currentActivity);
                            }
                        }
                        currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                        if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                            NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_customizeContactsFragment, null);
                        }
                    }
                }
                // The event is logged on both the request path and the navigation path, and also
                // when the first activity check found the fragment detached, as long as a
                // MainActivity is attached now.
                FragmentActivity hostActivity = homeFragment.getActivity();
                if (hostActivity == null || !(hostActivity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) hostActivity).logEvent("fo_cc_btn");
                    return;
                } else {
                    ((MainActivity) hostActivity).logEvent("cc_btn");
                    return;
                }
            }
            // Case 10 opens timerAnnouncerFragment and logs ta_btn or fo_ta_btn.
            case 10: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_timerAnnouncerFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_ta_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("ta_btn");
                    return;
                }
            }
            // Any index outside 0 to 10 opens doNotDisturbFragment and logs dnd_btn or fo_dnd_btn.
            default: {
                int stable = HomeFragment.initialValue;
                currentDestination = NavHostFragment.findNavController(homeFragment).getCurrentDestination();
                if (currentDestination != null && currentDestination.getId() == R.id.mainFragment) {
                    NavHostFragment.findNavController(homeFragment).navigate(R.id.action_mainFragment_to_doNotDisturbFragment, null);
                }
                FragmentActivity activity = homeFragment.getActivity();
                if (activity == null || !(activity instanceof MainActivity)) {
                    return;
                }
                if (homeFragment.getPreferences().getOpenTime() == 0) {
                    ((MainActivity) activity).logEvent("fo_dnd_btn");
                    return;
                } else {
                    ((MainActivity) activity).logEvent("dnd_btn");
                    return;
                }
            }
        }
    }
}
