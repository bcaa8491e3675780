/*
 * Handles clicks on the battery-announcer controls, one mode per control. Mode 0 is the master
 * switch. Without a network it turns the announcer on or off and saves that to preferences, asking
 * for notification permission first when needed; with a network it hands off to an ad callback.
 * Modes 1 to 3 toggle the ringer, vibrate and silent cards, and turn the whole announcer off once
 * none of them is checked. Mode 4 and the default toggle the full and low battery cards and refuse
 * to leave both off. Each card toggle sets hasUnsavedChanges and enables the save button before it
 * changes the views.
 */
package app.ui.listeners2;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import app.ui.binding.PreferencesBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import drawables.ResourceDrawables;

public final class BatteryAnnouncerSwitchListener implements View.OnClickListener {

    // Selects which switch card this listener handles.
    public final int mode;

    public final BatteryAnnouncerFragment fragment;

    /**
     * Serves as the Context for drawables and toasts and as the activity passed to the ad calls
     * and callbacks. In mode 0 it is also checked for MainActivity before an event is logged.
     */
    public final FragmentActivity activity;

    /**
     * This constructor always gives mode 0, the master switch. Every other mode comes from the
     * three-argument constructor.
     */
    public BatteryAnnouncerSwitchListener(FragmentActivity fragmentActivity, BatteryAnnouncerFragment batteryAnnouncerFragment) {
        this.mode = 0;
        this.activity = fragmentActivity;
        this.fragment = batteryAnnouncerFragment;
    }

    public BatteryAnnouncerSwitchListener(BatteryAnnouncerFragment batteryAnnouncerFragment, FragmentActivity fragmentActivity, int i) {
        this.mode = i;
        this.fragment = batteryAnnouncerFragment;
        this.activity = fragmentActivity;
    }

    public void onClick(View view) {
        BatteryAnnouncerFragment batteryAnnouncerFragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Network availability decides whether the change is applied here or left to an ad
                // callback. With a network, nothing is turned on or off or saved in this method;
                // only a callback built with mode 0 is handed over.
                if (!InterstitialAdManager.isNetworkAvailable(fragmentActivity)) {
                    // On API 33 and later, turning the switch on without notification permission
                    // launches the POST_NOTIFICATIONS request instead of enabling the announcer,
                    // and the preference is left unchanged. Turning the switch off never asks for
                    // the permission, because that case falls through to the off branch.
                    if (Build.VERSION.SDK_INT >= 33 && !batteryAnnouncerFragment.hasNotificationPermission() && batteryAnnouncerFragment.getBinding().swED.isChecked()) {
                        if (fragmentActivity instanceof MainActivity) {
                            ((MainActivity) fragmentActivity).logEvent("notifications_permission_dialog_appeared");
                        }
                        batteryAnnouncerFragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    } else if (batteryAnnouncerFragment.getBinding().swED.isChecked()) {
                        batteryAnnouncerFragment.turnOnAnnouncer();
                        batteryAnnouncerFragment.getPreferences().setBatteryAnnouncer(true);
                    } else {
                        batteryAnnouncerFragment.turnOffAnnouncer();
                        batteryAnnouncerFragment.getPreferences().setBatteryAnnouncer(false);
                    }
                } else if (!ZoneUtils.isRussiaZone()) {
                    InterstitialAdManager.showAndLoadInterstitial(fragmentActivity, new BatteryAnnouncerCallback(batteryAnnouncerFragment, fragmentActivity, 0));
                } else {
                    InterstitialAdHolder.showAdIfAllowed(fragmentActivity, true, new BatteryFragmentCallback(batteryAnnouncerFragment, fragmentActivity, 0));
                }
                return;
            // Modes 1 to 3 follow one pattern for the ringer, vibrate and silent cards. Each flips
            // its switch by hand and sets the card background and thumb to match. When the flip
            // leaves all three off, it turns the announcer off and stores false.
            case 1:
                // The unsaved flag and the save button are set before the toggle, so even a click
                // that ends with the announcer turned off counts as an edit.
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                // The switch is flipped here from its current value. Checked goes to unchecked,
                // with bg_card_two_new and the plain small thumb. Unchecked goes to checked, with
                // bg_card_two_green and the enabled thumb.
                if (batteryAnnouncerFragment.getBinding().swRinger.isChecked()) {
                    batteryAnnouncerFragment.getBinding().swRinger.setChecked(false);
                    PreferencesBinding binding = batteryAnnouncerFragment.getBinding();
                    Drawable drawable = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
                    binding.clRinger.setBackground(drawable);
                    batteryAnnouncerFragment.getBinding().swRinger.setThumbResource(R.drawable.custom_switch_thumb_small);
                    // Example: ringer on, vibrate off, silent off. A tap turns the ringer off, so
                    // all three are off. The announcer is then turned off, the battery-announcer
                    // preference becomes false, and "batteryRinger" is passed with false to
                    // v5_2.n. If vibrate were still on, only the card would change.
                    if (!batteryAnnouncerFragment.getBinding().swRinger.isChecked() && !batteryAnnouncerFragment.getBinding().swVibrate.isChecked() && !batteryAnnouncerFragment.getBinding().swSilent.isChecked()) {
                        batteryAnnouncerFragment.turnOffAnnouncer();
                        batteryAnnouncerFragment.getPreferences().setBatteryAnnouncer(false);
                        com.google.android.gms.internal.measurement.v5_2.n(batteryAnnouncerFragment.getPreferences().prefs, "batteryRinger", false);
                        return;
                    }
                    return;
                }
                // Turning a card on does not re-enable the announcer or write any preference; only
                // the views change.
                batteryAnnouncerFragment.getBinding().swRinger.setChecked(true);
                PreferencesBinding binding2 = batteryAnnouncerFragment.getBinding();
                Drawable drawable2 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding2.clRinger.setBackground(drawable2);
                batteryAnnouncerFragment.getBinding().swRinger.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            // Works like mode 1, but on swVibrate and clVibrate, with "batteryVibrate" as the key
            // when all three end up off.
            case 2:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                if (batteryAnnouncerFragment.getBinding().swVibrate.isChecked()) {
                    batteryAnnouncerFragment.getBinding().swVibrate.setChecked(false);
                    PreferencesBinding binding3 = batteryAnnouncerFragment.getBinding();
                    Drawable drawable3 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
                    binding3.clVibrate.setBackground(drawable3);
                    batteryAnnouncerFragment.getBinding().swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small);
                    if (!batteryAnnouncerFragment.getBinding().swRinger.isChecked() && !batteryAnnouncerFragment.getBinding().swVibrate.isChecked() && !batteryAnnouncerFragment.getBinding().swSilent.isChecked()) {
                        batteryAnnouncerFragment.turnOffAnnouncer();
                        batteryAnnouncerFragment.getPreferences().setBatteryAnnouncer(false);
                        com.google.android.gms.internal.measurement.v5_2.n(batteryAnnouncerFragment.getPreferences().prefs, "batteryVibrate", false);
                        return;
                    }
                    return;
                }
                batteryAnnouncerFragment.getBinding().swVibrate.setChecked(true);
                PreferencesBinding binding4 = batteryAnnouncerFragment.getBinding();
                Drawable drawable4 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding4.clVibrate.setBackground(drawable4);
                batteryAnnouncerFragment.getBinding().swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            // Works like mode 1, but on swSilent and clSilent, with "batterySilent" as the key
            // when all three end up off.
            case 3:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                if (batteryAnnouncerFragment.getBinding().swSilent.isChecked()) {
                    batteryAnnouncerFragment.getBinding().swSilent.setChecked(false);
                    PreferencesBinding binding5 = batteryAnnouncerFragment.getBinding();
                    Drawable drawable5 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
                    binding5.clSilent.setBackground(drawable5);
                    batteryAnnouncerFragment.getBinding().swSilent.setThumbResource(R.drawable.custom_switch_thumb_small);
                    if (!batteryAnnouncerFragment.getBinding().swRinger.isChecked() && !batteryAnnouncerFragment.getBinding().swVibrate.isChecked() && !batteryAnnouncerFragment.getBinding().swSilent.isChecked()) {
                        batteryAnnouncerFragment.turnOffAnnouncer();
                        batteryAnnouncerFragment.getPreferences().setBatteryAnnouncer(false);
                        com.google.android.gms.internal.measurement.v5_2.n(batteryAnnouncerFragment.getPreferences().prefs, "batterySilent", false);
                        return;
                    }
                    return;
                }
                batteryAnnouncerFragment.getBinding().swSilent.setChecked(true);
                PreferencesBinding binding6 = batteryAnnouncerFragment.getBinding();
                Drawable drawable6 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding6.clSilent.setBackground(drawable6);
                batteryAnnouncerFragment.getBinding().swSilent.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            // Mode 4 toggles swFull on the clName card. Unlike the sound cards, it changes no
            // preference and no announcer state; its only rule is that swFull and swLow cannot
            // both be off.
            case 4:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                if (batteryAnnouncerFragment.getBinding().swFull.isChecked()) {
                    batteryAnnouncerFragment.getBinding().swFull.setChecked(false);
                    // At least one announce mode must stay on, so the switch is turned back on.
                    if (!batteryAnnouncerFragment.getBinding().swFull.isChecked() && !batteryAnnouncerFragment.getBinding().swLow.isChecked()) {
                        // Example: Full on, Low off. The tap unchecks Full and both are now off,
                        // so a short toast appears and Full is checked again with the green card
                        // and the enabled thumb. The visible state ends the same as before the
                        // tap.
                        Toast.makeText(fragmentActivity, batteryAnnouncerFragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                        batteryAnnouncerFragment.getBinding().swFull.setChecked(true);
                        PreferencesBinding binding7 = batteryAnnouncerFragment.getBinding();
                        Drawable drawable7 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                        binding7.clName.setBackground(drawable7);
                        batteryAnnouncerFragment.getBinding().swFull.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    } else {
                        // Low is still on in this branch, so Full stays unchecked and its card and
                        // thumb switch to the off look.
                        batteryAnnouncerFragment.getBinding().swFull.setChecked(false);
                        PreferencesBinding binding8 = batteryAnnouncerFragment.getBinding();
                        Drawable drawable8 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
                        binding8.clName.setBackground(drawable8);
                        batteryAnnouncerFragment.getBinding().swFull.setThumbResource(R.drawable.custom_switch_thumb_small);
                    }
                } else {
                    batteryAnnouncerFragment.getBinding().swFull.setChecked(true);
                    PreferencesBinding binding9 = batteryAnnouncerFragment.getBinding();
                    Drawable drawable9 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                    binding9.clName.setBackground(drawable9);
                    batteryAnnouncerFragment.getBinding().swFull.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                }
                return;
            // The default branch covers mode 5 and any other value not matched above. It handles
            // swLow on the clUName card with the same at-least-one rule as mode 4.
            default:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                if (batteryAnnouncerFragment.getBinding().swLow.isChecked()) {
                    batteryAnnouncerFragment.getBinding().swLow.setChecked(false);
                    // At least one announce mode must stay on, so the switch is turned back on.
                    if (!batteryAnnouncerFragment.getBinding().swFull.isChecked() && !batteryAnnouncerFragment.getBinding().swLow.isChecked()) {
                        Toast.makeText(fragmentActivity, batteryAnnouncerFragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                        batteryAnnouncerFragment.getBinding().swLow.setChecked(true);
                        PreferencesBinding binding10 = batteryAnnouncerFragment.getBinding();
                        Drawable drawable10 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                        binding10.clUName.setBackground(drawable10);
                        batteryAnnouncerFragment.getBinding().swLow.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                        // enableLowBatteryOptions runs whenever Low ends up checked, and
                        // disableLowBatteryOptions whenever it ends up unchecked. The dependent
                        // options therefore follow the switch, including when the rule restores
                        // it.
                        batteryAnnouncerFragment.enableLowBatteryOptions();
                    } else {
                        batteryAnnouncerFragment.getBinding().swLow.setChecked(false);
                        PreferencesBinding binding11 = batteryAnnouncerFragment.getBinding();
                        Drawable drawable11 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
                        binding11.clUName.setBackground(drawable11);
                        batteryAnnouncerFragment.getBinding().swLow.setThumbResource(R.drawable.custom_switch_thumb_small);
                        batteryAnnouncerFragment.disableLowBatteryOptions();
                    }
                } else {
                    batteryAnnouncerFragment.getBinding().swLow.setChecked(true);
                    PreferencesBinding binding12 = batteryAnnouncerFragment.getBinding();
                    Drawable drawable12 = ResourceDrawables.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                    binding12.clUName.setBackground(drawable12);
                    batteryAnnouncerFragment.getBinding().swLow.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                    batteryAnnouncerFragment.enableLowBatteryOptions();
                }
                return;
        }
    }
}
