package app.ui.listeners2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.SettingsBinding2;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

/**
 * Actions 0, 1 and 2 toggle the first, second and third condition switches, 3 toggles the first
 * mode, and any other value the second mode. Every handler sets changesMade and calls
 * onSettingsChanged(true) first, even when the toggle is then reverted.
 */
public final class SmsToggleClickListener implements View.OnClickListener {
    public final int action;
    public final FragmentActivity activity;
    public final SmsAnnouncerFragment fragment;

    public SmsToggleClickListener(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, int i) {
        this.action = i;
        this.fragment = smsAnnouncerFragment;
        this.activity = fragmentActivity;
    }

    /**
     * Mode toggles are flipped from the state read at click time. The card background and thumb
     * always follow the result: green card with the enabled thumb when on, bg_card_two_new with
     * the small thumb when off.
     */
    public static final void onSecondModeClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.changesMade = true;
        smsAnnouncerFragment.onSettingsChanged(true);
        if (smsAnnouncerFragment.getBinding().secondModeSwitch.isChecked()) {
            smsAnnouncerFragment.getBinding().secondModeSwitch.setChecked(false);
            // At least one announce mode has to stay on
            if (!smsAnnouncerFragment.getBinding().firstModeSwitch.isChecked() && !smsAnnouncerFragment.getBinding().secondModeSwitch.isChecked()) {
                Toast.makeText(fragmentActivity, smsAnnouncerFragment.E(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                smsAnnouncerFragment.getBinding().secondModeSwitch.setChecked(true);
                SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding.secondModeCard.setBackground(drawable);
                smsAnnouncerFragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            smsAnnouncerFragment.getBinding().secondModeSwitch.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.secondModeCard.setBackground(drawable);
            smsAnnouncerFragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        smsAnnouncerFragment.getBinding().secondModeSwitch.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.secondModeCard.setBackground(drawable);
        smsAnnouncerFragment.getBinding().secondModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Unlike the modes, all three conditions may be turned off. Turning the last one off calls
     * onAllConditionsDisabled and writes the announcer-enabled flag and this condition's flag as
     * false. Turning a condition on only updates the view here; no preference is written.
     */
    public static final void onFirstConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.changesMade = true;
        smsAnnouncerFragment.onSettingsChanged(true);
        if (smsAnnouncerFragment.getBinding().firstConditionSwitch.isChecked()) {
            smsAnnouncerFragment.getBinding().firstConditionSwitch.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.firstConditionCard.setBackground(drawable);
            smsAnnouncerFragment.getBinding().firstConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            // Reached only after this switch was unchecked, so this is true exactly when the other
            // two were already off.
            if (!smsAnnouncerFragment.getBinding().firstConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().secondConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().thirdConditionSwitch.isChecked()) {
                smsAnnouncerFragment.onAllConditionsDisabled();
                smsAnnouncerFragment.getPrefs().setSmsAnnouncerEnabled(false);
                smsAnnouncerFragment.getPrefs().setSmsFirstConditionEnabled(false);
                return;
            }
            return;
        }
        smsAnnouncerFragment.getBinding().firstConditionSwitch.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.firstConditionCard.setBackground(drawable);
        smsAnnouncerFragment.getBinding().firstConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Same rules as onFirstConditionClick, but the flag written is the second condition's.
     */
    public static final void onSecondConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.changesMade = true;
        smsAnnouncerFragment.onSettingsChanged(true);
        if (smsAnnouncerFragment.getBinding().secondConditionSwitch.isChecked()) {
            smsAnnouncerFragment.getBinding().secondConditionSwitch.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.secondConditionCard.setBackground(drawable);
            smsAnnouncerFragment.getBinding().secondConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            if (!smsAnnouncerFragment.getBinding().firstConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().secondConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().thirdConditionSwitch.isChecked()) {
                smsAnnouncerFragment.onAllConditionsDisabled();
                smsAnnouncerFragment.getPrefs().setSmsAnnouncerEnabled(false);
                smsAnnouncerFragment.getPrefs().setSmsSecondConditionEnabled(false);
                return;
            }
            return;
        }
        smsAnnouncerFragment.getBinding().secondConditionSwitch.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.secondConditionCard.setBackground(drawable);
        smsAnnouncerFragment.getBinding().secondConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Same rules as onFirstConditionClick, but the flag written is the third condition's.
     */
    public static final void onThirdConditionClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.changesMade = true;
        smsAnnouncerFragment.onSettingsChanged(true);
        if (smsAnnouncerFragment.getBinding().thirdConditionSwitch.isChecked()) {
            smsAnnouncerFragment.getBinding().thirdConditionSwitch.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.thirdConditionCard.setBackground(drawable);
            smsAnnouncerFragment.getBinding().thirdConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            if (!smsAnnouncerFragment.getBinding().firstConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().secondConditionSwitch.isChecked() && !smsAnnouncerFragment.getBinding().thirdConditionSwitch.isChecked()) {
                smsAnnouncerFragment.onAllConditionsDisabled();
                smsAnnouncerFragment.getPrefs().setSmsAnnouncerEnabled(false);
                smsAnnouncerFragment.getPrefs().setSmsThirdConditionEnabled(false);
                return;
            }
            return;
        }
        smsAnnouncerFragment.getBinding().thirdConditionSwitch.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.thirdConditionCard.setBackground(drawable);
        smsAnnouncerFragment.getBinding().thirdConditionSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
    }

    /**
     * Mirror of onSecondModeClick for the first mode switch. The same at-least-one-on rule
     * applies.
     */
    public static final void onFirstModeClick(SmsAnnouncerFragment smsAnnouncerFragment, FragmentActivity fragmentActivity, View view) {
        smsAnnouncerFragment.changesMade = true;
        smsAnnouncerFragment.onSettingsChanged(true);
        if (smsAnnouncerFragment.getBinding().firstModeSwitch.isChecked()) {
            smsAnnouncerFragment.getBinding().firstModeSwitch.setChecked(false);
            // At least one announce mode has to stay on
            if (!smsAnnouncerFragment.getBinding().firstModeSwitch.isChecked() && !smsAnnouncerFragment.getBinding().secondModeSwitch.isChecked()) {
                Toast.makeText(fragmentActivity, smsAnnouncerFragment.E(R.string.at_least_one_announce_mode_should_be_turned_on), 0).show();
                smsAnnouncerFragment.getBinding().firstModeSwitch.setChecked(true);
                SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
                binding.firstModeCard.setBackground(drawable);
                smsAnnouncerFragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            smsAnnouncerFragment.getBinding().firstModeSwitch.setChecked(false);
            SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_new);
            binding.firstModeCard.setBackground(drawable);
            smsAnnouncerFragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        smsAnnouncerFragment.getBinding().firstModeSwitch.setChecked(true);
        SettingsBinding2 binding = smsAnnouncerFragment.getBinding();
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.bg_card_two_green);
        binding.firstModeCard.setBackground(drawable);
        smsAnnouncerFragment.getBinding().firstModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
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
