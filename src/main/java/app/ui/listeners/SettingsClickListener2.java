/*
 * Handles taps on the settings screen, with actionIndex choosing the action. Indexes 0 to 6
 * navigate from the settings destination to announcer settings, flash alerts, dial pad settings,
 * do not disturb, dialer themes, languages and feedback. Index 7 opens the privacy policy page in
 * an external viewer, and any other value dismisses the rate-us dialog. Navigation happens only
 * while the NavController's current destination is settingsFragmentNew. Each of 0 to 7 then logs
 * its own event through the host MainActivity, whether or not anything opened.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.fragment.app.FragmentActivity;
import logging.ErrorLogger;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the settings screen entries; navigation only happens while the settings screen is current.
 */
public final class SettingsClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 7 map to the cases below; every other value, such as 8 or -1, reaches the
     * rate-us dismissal.
     */
    public final int actionIndex;
    public final SettingsFragmentNew settingsFragment;

    public SettingsClickListener2(SettingsFragmentNew settingsFragmentNew, int i10) {
        this.actionIndex = i10;
        this.settingsFragment = settingsFragmentNew;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionIndex) {
            case 0:
                SettingsFragmentNew this_ = this.settingsFragment;
                int i10 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // findNavController resolves the controller from this fragment and throws
                // IllegalStateException if the fragment has none.
                androidx.navigation.NavDestination navDestinationE = NavHostFragment.findNavController(this_).getCurrentDestination();
                // The destination check blocks a second navigate. After a first tap moves to
                // announcer settings, a quick second tap sees a different current destination and
                // skips, instead of asking NavController for an action the new destination may not
                // define, which throws IllegalArgumentException.
                if (navDestinationE != null && navDestinationE.getId() == R.id.settingsFragmentNew) {
                    NavHostFragment.findNavController(this_).navigate(R.id.action_settingsFragmentNew_to_announcerSettingsFragment, null);
                }
                // The event is logged even when navigation was skipped, so repeated taps each send
                // settings_announcer_settings_clk.
                FragmentActivity activity = this_.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("settings_announcer_settings_clk");
                    return;
                }
                return;
            case 1:
                SettingsFragmentNew this_2 = this.settingsFragment;
                int i11 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                // Flash alerts: same guarded navigation, logged as settings_flash_alerts_clk.
                androidx.navigation.NavDestination navDestinationE2 = NavHostFragment.findNavController(this_2).getCurrentDestination();
                if (navDestinationE2 != null && navDestinationE2.getId() == R.id.settingsFragmentNew) {
                    NavHostFragment.findNavController(this_2).navigate(R.id.action_settingsFragmentNew_to_flashAlertsFragment, null);
                }
                FragmentActivity activity2 = this_2.getActivity();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).logEvent("settings_flash_alerts_clk");
                    return;
                }
                return;
            case 2:
                SettingsFragmentNew this_3 = this.settingsFragment;
                int i12 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_3, "this$0");
                // Dial pad settings, guarded the same way. getCurrentDestination() returns null
                // when the graph has no destination yet, and then nothing navigates.
                androidx.navigation.NavDestination navDestinationE3 = NavHostFragment.findNavController(this_3).getCurrentDestination();
                if (navDestinationE3 != null && navDestinationE3.getId() == R.id.settingsFragmentNew) {
                    NavHostFragment.findNavController(this_3).navigate(R.id.action_settingsFragmentNew_to_dialPadSettings, null);
                }
                FragmentActivity activity3 = this_3.getActivity();
                if (activity3 != null && (activity3 instanceof MainActivity)) {
                    ((MainActivity) activity3).logEvent("settings_dial_pad_settings_clk");
                    return;
                }
                return;
            case 3:
                SettingsFragmentNew this_4 = this.settingsFragment;
                int i13 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_4, "this$0");
                // Do not disturb screen, logged as settings_dnd_clk.
                androidx.navigation.NavDestination navDestinationE4 = NavHostFragment.findNavController(this_4).getCurrentDestination();
                if (navDestinationE4 != null && navDestinationE4.getId() == R.id.settingsFragmentNew) {
                    NavHostFragment.findNavController(this_4).navigate(R.id.action_settingsFragmentNew_to_doNotDisturbFragment, null);
                }
                FragmentActivity activity4 = this_4.getActivity();
                if (activity4 != null && (activity4 instanceof MainActivity)) {
                    ((MainActivity) activity4).logEvent("settings_dnd_clk");
                    return;
                }
                return;
            case 4:
                SettingsFragmentNew this_5 = this.settingsFragment;
                int i14 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_5, "this$0");
                // Dialer themes, logged as settings_dialer_themes_clk after the guarded navigate.
                androidx.navigation.NavDestination navDestinationE5 = NavHostFragment.findNavController(this_5).getCurrentDestination();
                if (navDestinationE5 != null && navDestinationE5.getId() == R.id.settingsFragmentNew) {
                    NavHostFragment.findNavController(this_5).navigate(R.id.action_settingsFragmentNew_to_dialerThemesFragment, null);
                }
                FragmentActivity activity5 = this_5.getActivity();
                if (activity5 != null && (activity5 instanceof MainActivity)) {
                    ((MainActivity) activity5).logEvent("settings_dialer_themes_clk");
                    return;
                }
                return;
            case 5:
                SettingsFragmentNew this_6 = this.settingsFragment;
                int i15 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_6, "this$0");
                androidx.navigation.NavDestination navDestinationE6 = NavHostFragment.findNavController(this_6).getCurrentDestination();
                if (navDestinationE6 != null && navDestinationE6.getId() == R.id.settingsFragmentNew) {
                    // Cases 5 and 6 navigate by destination id rather than by an action id, and
                    // still only from settingsFragmentNew.
                    NavHostFragment.findNavController(this_6).navigate(R.id.innerLanguagesFragment, null);
                }
                FragmentActivity activity6 = this_6.getActivity();
                if (activity6 != null && (activity6 instanceof MainActivity)) {
                    ((MainActivity) activity6).logEvent("settings_language_clk");
                    return;
                }
                return;
            case 6:
                SettingsFragmentNew this_7 = this.settingsFragment;
                int i16 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_7, "this$0");
                androidx.navigation.NavDestination navDestinationE7 = NavHostFragment.findNavController(this_7).getCurrentDestination();
                if (navDestinationE7 != null && navDestinationE7.getId() == R.id.settingsFragmentNew) {
                    // The feedback screen is reached by its destination id. A null destination or
                    // any other current screen skips navigation but still logs
                    // settings_feedback_clk.
                    NavHostFragment.findNavController(this_7).navigate(R.id.feedbackFragment, null);
                }
                FragmentActivity activity7 = this_7.getActivity();
                if (activity7 != null && (activity7 instanceof MainActivity)) {
                    ((MainActivity) activity7).logEvent("settings_feedback_clk");
                    return;
                }
                return;
            case 7:
                SettingsFragmentNew this_8 = this.settingsFragment;
                int i17 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_8, "this$0");
                try {
                    // No current-destination check here: each tap launches an ACTION_VIEW intent
                    // for the policy page.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://developer.example/privacy-policy.html"));
                    // startActivity throws ActivityNotFoundException when no app handles the view
                    // intent; the catch below logs it, and the tap still records
                    // settings_policy_clk.
                    this_8.startActivity(intent);
                } catch (Exception e4) {
                    // The exception is passed with a StringBuilder prefix and a log tag, and the
                    // listener carries on to the event log instead of rethrowing.
                    ErrorLogger.logException(e4, new StringBuilder("Exception: "), "AmbLogs");
                }
                // Logged whether or not a viewer opened.
                FragmentActivity activity8 = this_8.getActivity();
                if (activity8 != null && (activity8 instanceof MainActivity)) {
                    ((MainActivity) activity8).logEvent("settings_policy_clk");
                    return;
                }
                return;
            default:
                SettingsFragmentNew this_9 = this.settingsFragment;
                int i18 = SettingsFragmentNew.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_9, "this$0");
                // rateUsDialog must be assigned before this listener can fire. If it is null, the
                // call ends in throwUninitializedPropertyAccessException and throw null.
                AlertDialog dialog = this_9.rateUsDialog;
                if (dialog != null) {
                    // dismiss() closes the dialog; unlike cases 0 to 7, nothing is logged on this
                    // path.
                    dialog.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rateUsDialog");
                    throw null;
                }
        }
    }
}
