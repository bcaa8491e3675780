/*
 * Handles clicks on the weather announcer screen, with one instance per control and the mode
 * chosen at construction. The ringer, vibrate and silent modes each flip their own switch and
 * restyle its card. When the last of those three is turned off, the whole announcer is disabled.
 * The interval modes store a code in the fragment's intervalMode, highlight the chosen option and
 * show the hour, minute and second fields only for the custom choice. Every mode except the
 * announcer toggle marks the fragment as having unsaved changes and enables its save button. The
 * announcer toggle first requires location permission before it enables or disables announcing.
 */
package app.ui.listeners2;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;

import com.google.android.gms.internal.measurement.v5_2;

import androidx.core.content.ContextCompat;

// modes 0-2 toggle ringer, vibrate and silent; 3-7 select the interval option; any other mode toggles the announcer
public final class WeatherToggleListener implements View.OnClickListener {

    /**
     * Serves as the Context for loading card and option drawables and colours. It is also the
     * target of analytics logging when it is a MainActivity.
     */
    public final FragmentActivity activity;
    /**
     * Owns the binding, the preferences, hasUnsavedChanges, intervalMode and the location launcher
     * that the branches read or write.
     */
    public final WeatherAnnouncerFragment fragment;

    /**
     * The value onClick switches on. Any value outside 0 to 7 falls to the announcer toggle.
     */
    public final int mode;

    public WeatherToggleListener(WeatherAnnouncerFragment fragment, FragmentActivity activity, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.activity = activity;

    }

    @Override
    public final void onClick(View view) {
        // Copied into locals so that every branch works on the same two references for the whole
        // click.
        FragmentActivity act = this.activity;
        WeatherAnnouncerFragment fragment = this.fragment;
        switch (mode) {
            // Ringer toggle. The change is flagged as unsaved and the save button enabled before
            // the switch flips, even when the flip ends with the announcer turned off.
            case 0:
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                // The switch is flipped by hand from its current state, and the card background
                // and thumb are swapped to match. On gives the green card and the enabled thumb;
                // off gives the new-style card and the plain thumb.
                if (fragment.getBinding().ringerSwitch.isChecked()) {
                    fragment.getBinding().ringerSwitch.setChecked(false);
                    fragment.getBinding().ringerCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_card_two_new));
                    fragment.getBinding().ringerSwitch.setThumbResource(sytanex.callernameannouncer.announcer.speaker.R.drawable.custom_switch_thumb_small);
                    // Only when none of the three switches is left on is the announcer disabled
                    // and the weather announcement preference cleared. Example: with the ringer on
                    // and vibrate and silent off, clicking the ringer turns it off, all three read
                    // off, and the announcer stops.
                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.disableAnnouncer();
                        fragment.getPreferences().setAnnounceWeather(false);
                        v5_2.n(fragment.getPreferences().prefs, "weatherRinger", false);
                    }
                } else {
                    // Turning a switch back on never re-enables the announcer. Within this
                    // listener, only the announcer toggle calls enableAnnouncer.
                    fragment.getBinding().ringerSwitch.setChecked(true);
                    fragment.getBinding().ringerCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_card_two_green));
                    fragment.getBinding().ringerSwitch.setThumbResource(sytanex.callernameannouncer.announcer.speaker.R.drawable.custom_switch_thumb_small_enabled);
                }
                return;
            // Vibrate toggle. It takes the same steps as the ringer case, using the vibrate
            // switch, card and key.
            case 1:
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                if (fragment.getBinding().vibrateSwitch.isChecked()) {
                    fragment.getBinding().vibrateSwitch.setChecked(false);
                    fragment.getBinding().vibrateCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_card_two_new));
                    fragment.getBinding().vibrateSwitch.setThumbResource(sytanex.callernameannouncer.announcer.speaker.R.drawable.custom_switch_thumb_small);
                    // Uses the same all-off test as the ringer case. Whichever of the three is
                    // switched off last triggers the shutdown; switching off one while another
                    // stays on only restyles its card.
                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.disableAnnouncer();
                        fragment.getPreferences().setAnnounceWeather(false);
                        v5_2.n(fragment.getPreferences().prefs, "weatherVibrate", false);
                    }
                } else {
                    fragment.getBinding().vibrateSwitch.setChecked(true);
                    fragment.getBinding().vibrateCard.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_card_two_green));
                    fragment.getBinding().vibrateSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }
                return;
            // Silent toggle. It takes the same steps again, using the silent switch, card and key.
            case 2:
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                if (fragment.getBinding().silentSwitch.isChecked()) {
                    fragment.getBinding().silentSwitch.setChecked(false);
                    fragment.getBinding().silentCard.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_card_two_new));
                    fragment.getBinding().silentSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
                    // Example: with only silent on, clicking it leaves ringer, vibrate and silent
                    // all unchecked, so the announcer is disabled here.
                    if (!fragment.getBinding().ringerSwitch.isChecked() && !fragment.getBinding().vibrateSwitch.isChecked() && !fragment.getBinding().silentSwitch.isChecked()) {
                        fragment.disableAnnouncer();
                        fragment.getPreferences().setAnnounceWeather(false);
                        v5_2.n(fragment.getPreferences().prefs, "weatherSilent", false);
                    }
                } else {
                    fragment.getBinding().silentSwitch.setChecked(true);
                    fragment.getBinding().silentCard.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_card_two_green));
                    fragment.getBinding().silentSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }
                return;
            // The interval options set a string code equal to mode minus 3: mode 3 gives "0" and
            // mode 7 gives "4". Each option case sets the custom time fields' visibility and then
            // repaints all five option controls. Exactly one control ends with the selected
            // background and white text.
            case 3: {
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                fragment.intervalMode = "0";
                View colonView = fragment.getBinding().colonIV;
                // 8 is View.GONE. While a preset interval is chosen, the two colons and the hour,
                // minute and second fields are removed from the layout and take no space.
                colonView.setVisibility(8);
                View colonView1 = fragment.getBinding().colonIV1;
                colonView1.setVisibility(8);
                View hourField = fragment.getBinding().etHour;
                hourField.setVisibility(8);
                View minuteField = fragment.getBinding().etMinute;
                minuteField.setVisibility(8);
                View secondField = fragment.getBinding().etSecond;
                secondField.setVisibility(8);
                // The first option gets the selected background and white text. Every other option
                // is reset to the inner-card background and the normal text colour, which clears
                // whatever was selected before.
                fragment.getBinding().firstOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_save_settings_enabled));
                fragment.getBinding().firstOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.white));
                fragment.getBinding().secondOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().customOptionText.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().thirdOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().secondOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().customOptionCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().thirdOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                return;
            }
            // Second preset, with code "1". It hides the custom fields the same way as mode 3.
            case 4: {
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                fragment.intervalMode = "1";
                View colonView = fragment.getBinding().colonIV;
                colonView.setVisibility(8);
                View colonView1 = fragment.getBinding().colonIV1;
                colonView1.setVisibility(8);
                View hourField = fragment.getBinding().etHour;
                hourField.setVisibility(8);
                View minuteField = fragment.getBinding().etMinute;
                minuteField.setVisibility(8);
                View secondField = fragment.getBinding().etSecond;
                secondField.setVisibility(8);
                // The first option is reset here because it may have held the previous selection.
                // Each case repaints all five controls rather than only the old and new ones.
                fragment.getBinding().firstOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().firstOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().secondOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.white));
                fragment.getBinding().thirdOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().customOptionText.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                // The selected background goes to the second option, matching the white text set
                // on it above.
                fragment.getBinding().secondOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_save_settings_enabled));
                fragment.getBinding().customOptionCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().thirdOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                return;
            }
            // Third preset, with code "2". Example: clicking it after mode 4 returns the second
            // option to the inner-card background and gives the third the selected background and
            // white text.
            case 5: {
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                fragment.intervalMode = "2";
                View colonView = fragment.getBinding().colonIV;
                colonView.setVisibility(8);
                View colonView1 = fragment.getBinding().colonIV1;
                colonView1.setVisibility(8);
                View hourField = fragment.getBinding().etHour;
                hourField.setVisibility(8);
                View minuteField = fragment.getBinding().etMinute;
                minuteField.setVisibility(8);
                View secondField = fragment.getBinding().etSecond;
                secondField.setVisibility(8);
                fragment.getBinding().firstOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().firstOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().secondOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().thirdOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.white));
                fragment.getBinding().fourthOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().customOptionText.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().secondOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().customOptionCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().thirdOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_save_settings_enabled));
                return;
            }
            // Fourth preset, with code "3". The repaint order differs from the other cases, but
            // each control gets exactly one background and one text colour, so the order has no
            // effect on the result.
            case 6: {
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                fragment.intervalMode = "3";
                View colonView = fragment.getBinding().colonIV;
                colonView.setVisibility(8);
                View colonView1 = fragment.getBinding().colonIV1;
                colonView1.setVisibility(8);
                View hourField = fragment.getBinding().etHour;
                hourField.setVisibility(8);
                View minuteField = fragment.getBinding().etMinute;
                minuteField.setVisibility(8);
                View secondField = fragment.getBinding().etSecond;
                secondField.setVisibility(8);
                fragment.getBinding().firstOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().firstOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().secondOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().thirdOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.white));
                fragment.getBinding().customOptionText.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().customOptionCard.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().fourthOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_save_settings_enabled));
                fragment.getBinding().secondOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().thirdOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                return;
            }
            // Custom interval, with code "4". It is the only case that shows the time fields.
            case 7: {
                fragment.hasUnsavedChanges = true;
                fragment.updateSaveButton(true);
                fragment.intervalMode = "4";
                View colonView = fragment.getBinding().colonIV;
                // 0 is View.VISIBLE. This brings back the colons and the hour, minute and second
                // fields after any preset case has hidden them.
                colonView.setVisibility(0);
                View colonView1 = fragment.getBinding().colonIV1;
                colonView1.setVisibility(0);
                View hourField = fragment.getBinding().etHour;
                hourField.setVisibility(0);
                View minuteField = fragment.getBinding().etMinute;
                minuteField.setVisibility(0);
                View secondField = fragment.getBinding().etSecond;
                secondField.setVisibility(0);
                // All four presets are reset to the inner-card background and the normal text
                // colour, whichever of them was selected before.
                fragment.getBinding().firstOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().firstOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().secondOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().thirdOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                fragment.getBinding().fourthOption.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.textColor));
                // The custom choice is highlighted through two views, customOptionText for the
                // white text and customOptionCard for the selected background. Each preset uses a
                // single view for both.
                fragment.getBinding().customOptionText.setTextColor(ContextCompat.getColor(act, sytanex.callernameannouncer.announcer.speaker.R.color.white));
                fragment.getBinding().fourthOption.setBackground(ContextCompat.getDrawable(act, sytanex.callernameannouncer.announcer.speaker.R.drawable.bg_inner_card_enabled));
                fragment.getBinding().secondOption.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_inner_card_enabled));
                fragment.getBinding().thirdOption.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_inner_card_enabled));
                fragment.getBinding().customOptionCard.setBackground(ContextCompat.getDrawable(act, R.drawable.bg_save_settings_enabled));
                return;
            }
            // Announcer toggle. Unlike the other modes, it does not mark changes as unsaved; it
            // acts at once on the announcer and on the stored preference.
            default:
                // Without location permission the switch is forced off and location access is
                // requested. The announcer is not enabled from this branch, so the switch and the
                // stored preference stay off.
                if (!fragment.hasLocationPermission()) {
                    if (act instanceof MainActivity) {
                        ((MainActivity) act).logEvent("call_dialer_dialog_appeared");
                    }
                    Log.i("CALL_ANNOUNCER", "NotDialer: ");
                    fragment.getBinding().announcerSwitch.setChecked(false);
                    // Fine and coarse location are requested together in one multiple-permission
                    // launch.
                    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"};
                    fragment.locationPermissionLauncher.launch(permissions);
                } else {
                    Log.i("CALL_ANNOUNCER", "Dialer: ");
                    // The switch's checked state at the moment of the click decides the direction.
                    // Checked enables the announcer and stores true; unchecked disables it and
                    // stores false, so the announcer and the preference stay in step.
                    if (fragment.getBinding().announcerSwitch.isChecked()) {
                        fragment.enableAnnouncer();
                        fragment.getPreferences().setAnnounceWeather(true);
                    } else {
                        fragment.disableAnnouncer();
                        fragment.getPreferences().setAnnounceWeather(false);
                    }
                }
                return;
        }
    }
}
