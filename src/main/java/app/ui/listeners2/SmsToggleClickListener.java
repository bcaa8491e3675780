/*
 * Reacts to taps on the toggle panels of SmsAnnouncerFragment's settings screen, with the action
 * code choosing one of five handlers. Every handler first calls setAnnouncerEnabled(true) and
 * applySaveButtonState(true), then flips one switch and restyles its panel. Checked means the
 * bg_card_two_green background with the enabled thumb; unchecked means bg_card_two_new with the
 * plain thumb. The three condition switches (toggleThree, toggleSix, toggleFour) may all go off,
 * which turns the announcer off and writes preferences false. The two mode switches (toggleTwo,
 * toggleFive) may not: turning off the last one is undone with a toast.
 */
package app.ui.listeners2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.SettingsBinding2;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

public final class SmsToggleClickListener implements View.OnClickListener {
    /**
     * Chooses the handler: 0 toggleThree, 1 toggleSix, 2 toggleFour, 3 toggleTwo, and any other
     * value toggleFive.
     */
    public final int action;
    public final FragmentActivity activity;
    public final SmsAnnouncerFragment fragment;

    public SmsToggleClickListener(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, int i) {
        this.action = i;
        this.fragment = smsAnnouncerFragment;
        this.activity = fragmentActivity;
    }

    /**
     * Flips toggleFive and restyles panelFive. Turning it off is refused when toggleTwo is also
     * off: a toast is shown, the switch is set back on and the green style is restored. Example:
     * toggleTwo off, toggleFive on, tap → toggleFive is set false, both are now off, so it is
     * checked again and stays green.
     */
    public static final void onSecondModeClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.setAnnouncerEnabled(true);
        smsAnnouncerFragment.applySaveButtonState(true);
        if (smsAnnouncerFragment.getBinding().toggleFive.isChecked()) {
            smsAnnouncerFragment.getBinding().toggleFive.setChecked(false);
            // At least one announce mode has to stay on
            if (!smsAnnouncerFragment.getBinding().toggleTwo.isChecked() && !smsAnnouncerFragment.getBinding().toggleFive.isChecked()) {
                Toast.makeText(fragmentActivity, smsAnnouncerFragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                smsAnnouncerFragment.getBinding().toggleFive.setChecked(true);
                SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding.panelFive.setBackground(drawable);
                smsAnnouncerFragment.getBinding().toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            // Reached only when toggleTwo is on, so toggleFive stays off and takes the unselected
            // style.
            smsAnnouncerFragment.getBinding().toggleFive.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.panelFive.setBackground(drawable);
            smsAnnouncerFragment.getBinding().toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        // Turning a mode on never conflicts with the other, so both modes may be on at once.
        smsAnnouncerFragment.getBinding().toggleFive.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.panelFive.setBackground(drawable);
        smsAnnouncerFragment.getBinding().toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Flips toggleThree and restyles panelTwo. If turning it off leaves toggleSix and toggleFour
     * off as well, no condition remains, so the announcer is turned off and the SMS announcer and
     * ringer preferences are written false. Example: only toggleThree on, tap → it goes off, all
     * three are off, and turnOffAnnouncer runs even though setAnnouncerEnabled(true) was called at
     * the start.
     */
    public static final void onFirstConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.setAnnouncerEnabled(true);
        smsAnnouncerFragment.applySaveButtonState(true);
        if (smsAnnouncerFragment.getBinding().toggleThree.isChecked()) {
            smsAnnouncerFragment.getBinding().toggleThree.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.panelTwo.setBackground(drawable);
            smsAnnouncerFragment.getBinding().toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small);
            // Checked after the switch is cleared, so the freshly unchecked toggleThree counts as
            // off. Besides setSmsAnnouncer, only setSmsRinger is written here; setSmsVibrate and
            // setSmsSilent are not called.
            if (!smsAnnouncerFragment.getBinding().toggleThree.isChecked() && !smsAnnouncerFragment.getBinding().toggleSix.isChecked() && !smsAnnouncerFragment.getBinding().toggleFour.isChecked()) {
                smsAnnouncerFragment.turnOffAnnouncer();
                smsAnnouncerFragment.getPreferences().setSmsAnnouncer(false);
                smsAnnouncerFragment.getPreferences().setSmsRinger(false);
                return;
            }
            return;
        }
        smsAnnouncerFragment.getBinding().toggleThree.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.panelTwo.setBackground(drawable);
        smsAnnouncerFragment.getBinding().toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Same pattern for toggleSix on panelSeven; when all three conditions end up off,
     * setSmsVibrate(false) is written alongside setSmsAnnouncer(false).
     */
    public static final void onSecondConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.setAnnouncerEnabled(true);
        smsAnnouncerFragment.applySaveButtonState(true);
        if (smsAnnouncerFragment.getBinding().toggleSix.isChecked()) {
            smsAnnouncerFragment.getBinding().toggleSix.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.panelSeven.setBackground(drawable);
            smsAnnouncerFragment.getBinding().toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small);
            // Example: toggleThree off, toggleFour on, tap with toggleSix on → toggleSix goes off,
            // but toggleFour is still on, so the method returns without turning the announcer off
            // or writing preferences.
            if (!smsAnnouncerFragment.getBinding().toggleThree.isChecked() && !smsAnnouncerFragment.getBinding().toggleSix.isChecked() && !smsAnnouncerFragment.getBinding().toggleFour.isChecked()) {
                smsAnnouncerFragment.turnOffAnnouncer();
                smsAnnouncerFragment.getPreferences().setSmsAnnouncer(false);
                smsAnnouncerFragment.getPreferences().setSmsVibrate(false);
                return;
            }
            return;
        }
        smsAnnouncerFragment.getBinding().toggleSix.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.panelSeven.setBackground(drawable);
        smsAnnouncerFragment.getBinding().toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Same pattern for toggleFour on panelThree; the all-off case writes setSmsSilent(false)
     * together with setSmsAnnouncer(false).
     */
    public static final void onThirdConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.setAnnouncerEnabled(true);
        smsAnnouncerFragment.applySaveButtonState(true);
        if (smsAnnouncerFragment.getBinding().toggleFour.isChecked()) {
            smsAnnouncerFragment.getBinding().toggleFour.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.panelThree.setBackground(drawable);
            smsAnnouncerFragment.getBinding().toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small);
            if (!smsAnnouncerFragment.getBinding().toggleThree.isChecked() && !smsAnnouncerFragment.getBinding().toggleSix.isChecked() && !smsAnnouncerFragment.getBinding().toggleFour.isChecked()) {
                smsAnnouncerFragment.turnOffAnnouncer();
                smsAnnouncerFragment.getPreferences().setSmsAnnouncer(false);
                smsAnnouncerFragment.getPreferences().setSmsSilent(false);
                return;
            }
            return;
        }
        // Turning a condition back on only restyles it; the preferences cleared by the all-off
        // branch are not restored here.
        smsAnnouncerFragment.getBinding().toggleFour.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.panelThree.setBackground(drawable);
        smsAnnouncerFragment.getBinding().toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Mirror of onSecondModeClick for toggleTwo and panelOne; here the guard keeps toggleTwo on
     * when toggleFive is off.
     */
    public static final void onFirstModeClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.setAnnouncerEnabled(true);
        smsAnnouncerFragment.applySaveButtonState(true);
        if (smsAnnouncerFragment.getBinding().toggleTwo.isChecked()) {
            smsAnnouncerFragment.getBinding().toggleTwo.setChecked(false);
            // At least one announce mode has to stay on
            if (!smsAnnouncerFragment.getBinding().toggleTwo.isChecked() && !smsAnnouncerFragment.getBinding().toggleFive.isChecked()) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragmentActivity, smsAnnouncerFragment.getString(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                smsAnnouncerFragment.getBinding().toggleTwo.setChecked(true);
                SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding.panelOne.setBackground(drawable);
                smsAnnouncerFragment.getBinding().toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            smsAnnouncerFragment.getBinding().toggleTwo.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.panelOne.setBackground(drawable);
            smsAnnouncerFragment.getBinding().toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        smsAnnouncerFragment.getBinding().toggleTwo.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.panelOne.setBackground(drawable);
        smsAnnouncerFragment.getBinding().toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                onFirstConditionClick(this.fragment, this.activity, view);
                return;
            case 1:
                onSecondConditionClick(this.fragment, this.activity, view);
                return;
            case 2:
                onThirdConditionClick(this.fragment, this.activity, view);
                return;
            case 3:
                onFirstModeClick(this.fragment, this.activity, view);
                return;
            default:
                onSecondModeClick(this.fragment, this.activity, view);
                return;
        }
    }
}
