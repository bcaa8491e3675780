/*
 * Click handler for the weather announcer screen's dialog, where the constructor used fixes the
 * action: the (dialog, fragment) form gives action 0 and the (fragment, dialog) form action 1.
 * Action 0 closes the dialog, logs a back event and leaves the screen. Action 1 checks the
 * fragment's settings before saving them. In the custom-time mode it needs a non-zero customTime
 * and a location, and it stays on the screen. Otherwise it needs only a location, then leaves the
 * screen the way action 0 does.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;
import kotlin.text.StringsKt;
import androidx.navigation.NavDestination;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.fragment.NavHostFragment;

public final class WeatherAnnouncerDialogListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final WeatherAnnouncerFragment fragment;

    public WeatherAnnouncerDialogListener(AlertDialog alertDialog, WeatherAnnouncerFragment weatherAnnouncerFragment) {
        this.action = 0;
        this.dialog = alertDialog;
        this.fragment = weatherAnnouncerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                WeatherAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = WeatherAnnouncerFragment.DEFAULT_VALUE;
                // Throws if the fragment is null; the dialog is closed even when the host is not a
                // MainActivity.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("weather_announcer_back");
                }
                // Navigates back only while the weather announcer screen is still the current
                // destination, so it never pops a different screen.
                NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.weatherAnnouncerFragment) {
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }
                return;
            }
            default: {
                WeatherAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = WeatherAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    // The dialog closes before any check, so a failed check leaves only a toast on
                    // screen.
                    dialog.dismiss();
                    // "4" selects a custom announcement time
                    if (Intrinsics.areEqual(fragment.intervalMode, "4")) {
                        // A customTime of "000000", that is 00:00:00, is rejected as no time
                        // chosen, and nothing is saved.
                        if (Intrinsics.areEqual(fragment.customTime, "000000")) {
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, fragment.getString(R.string.please_enter_valid_custom_time_for_weather_announcement), 0).show();
                            return;
                        } else if (!StringsKt.isBlank(fragment.getBinding().tvLocation.getText().toString())) {
                            fragment.saveSettings();
                            return;
                        } else {
                            // The activity is read again here; if it is null, no toast is shown.
                            FragmentActivity currentActivity = fragment.getActivity();
                            if (currentActivity != null) {
                                Toast.makeText(currentActivity, fragment.getString(R.string.please_select_a_location_to_announce_weather), 0).show();
                                return;
                            }
                            return;
                        }
                    }
                    // In the other interval modes only the location is checked; after saving, the
                    // flow matches action 0 apart from the dismiss, which has already happened.
                    if (!StringsKt.isBlank(fragment.getBinding().tvLocation.getText().toString())) {
                        fragment.saveSettings();
                        FragmentActivity currentActivity = fragment.getActivity();
                        if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                            ((MainActivity) currentActivity).logEvent("weather_announcer_back");
                        }
                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                        if (destination != null && destination.getId() == R.id.weatherAnnouncerFragment) {
                            NavHostFragment.findNavController(fragment).popBackStack();
                            return;
                        }
                        return;
                    }
                    Toast.makeText(activity, fragment.getString(R.string.please_select_a_location_to_announce_weather), 0).show();
                    return;
                }
                return;
            }
        }
    }

    public WeatherAnnouncerDialogListener(WeatherAnnouncerFragment weatherAnnouncerFragment, AlertDialog alertDialog) {
        this.action = 1;
        this.fragment = weatherAnnouncerFragment;
        this.dialog = alertDialog;
    }
}
