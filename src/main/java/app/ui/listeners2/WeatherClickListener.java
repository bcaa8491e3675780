/*
 * Handles clicks on WeatherAnnouncerFragment's settings screen; the action code picks one of seven
 * handlers. They open a location search dialog tracked by MainActivity, switch between two
 * mutually exclusive do-not-disturb modes, toggle the timer, reset the etWeatherBefore or
 * etWeatherAfter field to a stored preference, or open this app's details page in system settings.
 * The mode, timer and text handlers set the fragment's hasUnsavedChanges and call
 * updateSaveButton(true); the mode handlers skip this when the fragment is detached.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.binding.WeatherAnnouncerBinding;
import app.ui.listeners.LocationSearchFragment;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;

public final class WeatherClickListener implements View.OnClickListener {
    /**
     * 0 location dialog, 1 first DND mode, 2 second DND mode, 3 timer switch, 4 reset before-text,
     * 5 reset after-text; any other value opens app details settings.
     */
    public final int action;
    public final WeatherAnnouncerFragment fragment;

    public WeatherClickListener(WeatherAnnouncerFragment weatherAnnouncerFragment, int i) {
        this.action = i;
        this.fragment = weatherAnnouncerFragment;
    }

    /**
     * Runs only for a MainActivity host. Any picker already stored on MainActivity is dismissed
     * and replaced before the new one is shown, so repeated taps do not stack pickers opened here.
     */
    public static final void showDialogFragment(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        FragmentActivity host = weatherAnnouncerFragment.getActivity();
        if (host != null && (host instanceof MainActivity)) {
            MainActivity mainActivity = (MainActivity) host;
            try {
                DialogFragment current = mainActivity.getLocationSearchFragment();
                if (current != null) {
                    current.dismiss();
                }
                LocationSearchFragment picker = new LocationSearchFragment();
                mainActivity.setLocationSearchFragment(picker);
                picker.show(mainActivity.getSupportFragmentManager(), "");
                Log.d("DISMISS_TAG", "onViewCreated: Offer");
            } catch (Exception e) {
                // showing the dialog is best effort
            }
        }
    }

    /**
     * A detached fragment returns before hasUnsavedChanges is set. The two do-not-disturb modes are
     * exclusive: turning one on turns the other off, and turning off the active one is refused
     * with a toast. So starting from exactly one on, exactly one stays on.
     */
    public static final void onFirstDndModeClick(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        // Returns before any state change, because the toast and drawables below need the host as
        // a Context.
        FragmentActivity activity = weatherAnnouncerFragment.getActivity();
        if (activity == null) {
            return;
        }
        weatherAnnouncerFragment.hasUnsavedChanges = true;
        weatherAnnouncerFragment.updateSaveButton(true);
        // Example: first on, second off, tap → the first is cleared, both are off, so the toast
        // shows and the first is rechecked. First off, tap → the first turns on and the second is
        // forced off below.
        if (weatherAnnouncerFragment.getBinding().firstDndModeSwitch.isChecked()) {
            weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setChecked(false);
            // At least one do-not-disturb mode has to stay on
            if (!weatherAnnouncerFragment.getBinding().firstDndModeSwitch.isChecked() && !weatherAnnouncerFragment.getBinding().secondDndModeSwitch.isChecked()) {
                Toast.makeText(activity, weatherAnnouncerFragment.getString(R.string.at_least_one_do_not_disturb_mode), 0).show();
                weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setChecked(true);
                WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green);
                binding.firstDndModeCard.setBackground(drawable);
                weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setChecked(false);
            WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new);
            binding.firstDndModeCard.setBackground(drawable);
            weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setChecked(true);
        WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
        Drawable drawable2 = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green);
        binding.firstDndModeCard.setBackground(drawable2);
        weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
        weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setChecked(false);
        WeatherAnnouncerBinding binding2 = weatherAnnouncerFragment.getBinding();
        Drawable drawable3 = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new);
        binding2.secondDndModeCard.setBackground(drawable3);
        weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
    }

    /**
     * Mirror of onFirstDndModeClick with the two switches and their cards swapped; the same detach
     * guard, toast rule and exclusivity apply.
     */
    public static final void onSecondDndModeClick(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        FragmentActivity activity = weatherAnnouncerFragment.getActivity();
        if (activity == null) {
            return;
        }
        weatherAnnouncerFragment.hasUnsavedChanges = true;
        weatherAnnouncerFragment.updateSaveButton(true);
        if (weatherAnnouncerFragment.getBinding().secondDndModeSwitch.isChecked()) {
            weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setChecked(false);
            // At least one do-not-disturb mode has to stay on
            if (!weatherAnnouncerFragment.getBinding().firstDndModeSwitch.isChecked() && !weatherAnnouncerFragment.getBinding().secondDndModeSwitch.isChecked()) {
                Toast.makeText(activity, weatherAnnouncerFragment.getString(R.string.at_least_one_do_not_disturb_mode), 0).show();
                weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setChecked(true);
                WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green);
                binding.secondDndModeCard.setBackground(drawable);
                weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
                return;
            }
            weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setChecked(false);
            WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new);
            binding.secondDndModeCard.setBackground(drawable);
            weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
            return;
        }
        // Turning the second on pulls the first off below, so a tap on the inactive mode switches
        // which one is active. Example: first on, second off, tap second → second on, first off.
        weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setChecked(true);
        WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
        Drawable drawable2 = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green);
        binding.secondDndModeCard.setBackground(drawable2);
        weatherAnnouncerFragment.getBinding().secondDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small_enabled);
        weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setChecked(false);
        WeatherAnnouncerBinding binding2 = weatherAnnouncerFragment.getBinding();
        Drawable drawable3 = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new);
        binding2.firstDndModeCard.setBackground(drawable3);
        weatherAnnouncerFragment.getBinding().firstDndModeSwitch.setThumbResource(R.drawable.custom_switch_thumb_small);
    }

    /**
     * When checked, the timer selector is made unclickable and onTimerSwitchChecked runs. When
     * unchecked, the selector becomes clickable again. Styling and that call are skipped while
     * detached, but hasUnsavedChanges and updateSaveButton(true) run in both cases.
     */
    public static final void onTimerSwitchClick(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        if (weatherAnnouncerFragment.getBinding().timerSwitch.isChecked()) {
            FragmentActivity ac = weatherAnnouncerFragment.getActivity();
            if (ac != null) {
                weatherAnnouncerFragment.getBinding().timerLayout.setBackgroundResource(R.drawable.dis_able_background_timer);
                // The tint colour is resolved through the host context, which is why the styling
                // sits inside the null check.
                ColorStateList valueOf = ColorStateList.valueOf(ContextCompat.getColor(ac, R.color.appGreen));
                weatherAnnouncerFragment.getBinding().timerSwitch.setThumbTintList(valueOf);
                // The selector stays unclickable until the switch is turned off again, when the
                // other branch makes it clickable.
                weatherAnnouncerFragment.getBinding().timerSelector.setClickable(false);
                weatherAnnouncerFragment.onTimerSwitchChecked();
            }
            weatherAnnouncerFragment.hasUnsavedChanges = true;
            weatherAnnouncerFragment.updateSaveButton(true);
            return;
        }
        FragmentActivity ac2 = weatherAnnouncerFragment.getActivity();
        if (ac2 != null) {
            weatherAnnouncerFragment.getBinding().timerLayout.setBackgroundResource(R.drawable.enable_background_timer);
            ColorStateList valueOf2 = ColorStateList.valueOf(ContextCompat.getColor(ac2, R.color.blue_mine));
            weatherAnnouncerFragment.getBinding().timerSwitch.setThumbTintList(valueOf2);
            weatherAnnouncerFragment.getBinding().timerSelector.setClickable(true);
        }
        weatherAnnouncerFragment.hasUnsavedChanges = true;
        weatherAnnouncerFragment.updateSaveButton(true);
    }

    /**
     * Although the field is cleared first, it ends up holding the value stored under
     * "weatherBefore", or "Hello " when none is stored, so this resets the field rather than
     * leaving it empty. The save state is marked dirty before the reset even when the text does
     * not change.
     */
    public static final void onClearTextBefore(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        weatherAnnouncerFragment.hasUnsavedChanges = true;
        weatherAnnouncerFragment.updateSaveButton(true);
        Editable text = weatherAnnouncerFragment.getBinding().etWeatherBefore.getText();
        // getText can return null, hence the check before clearing.
        if (text != null) {
            text.clear();
        }
        WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
        // Example: nothing stored under weatherBefore → the field shows "Hello "; stored "Hi " →
        // the field shows "Hi ".
        String value = String.valueOf(weatherAnnouncerFragment.getPreferences().prefs.getString("weatherBefore", "Hello "));
        binding.etWeatherBefore.setText(value);
        FragmentActivity currentActivity = weatherAnnouncerFragment.getActivity();
        if (currentActivity != null && (currentActivity instanceof MainActivity)) {
            ((MainActivity) currentActivity).logEvent("weather_clear_txt_before");
        }
    }

    /**
     * Same reset for the after-field, read from the key "weatherNameAfter" with default " is
     * calling" and logged as weather_clear_txt_after for a MainActivity host.
     */
    public static final void onClearTextAfter(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        weatherAnnouncerFragment.hasUnsavedChanges = true;
        weatherAnnouncerFragment.updateSaveButton(true);
        Editable text = weatherAnnouncerFragment.getBinding().etWeatherAfter.getText();
        if (text != null) {
            text.clear();
        }
        WeatherAnnouncerBinding binding = weatherAnnouncerFragment.getBinding();
        // Example: nothing stored → the field shows " is calling", leading space kept.
        String string = weatherAnnouncerFragment.getPreferences().prefs.getString("weatherNameAfter", " is calling");
        binding.etWeatherAfter.setText(string);
        FragmentActivity currentActivity = weatherAnnouncerFragment.getActivity();
        if (currentActivity != null && (currentActivity instanceof MainActivity)) {
            ((MainActivity) currentActivity).logEvent("weather_clear_txt_after");
        }
    }

    /**
     * Dismisses the fragment's settingsDialog first, even when the host is not MainActivity; the
     * settings page opens only for a MainActivity host. Unlike the other handlers, it does not
     * touch hasUnsavedChanges.
     */
    public static final void openAppDetailsSettings(WeatherAnnouncerFragment weatherAnnouncerFragment, View view) {
        Dialog dialog = weatherAnnouncerFragment.settingsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FragmentActivity activity = weatherAnnouncerFragment.getActivity();
        if (activity != null && (activity instanceof MainActivity)) {
            Intent intent = new Intent();
            Context context = weatherAnnouncerFragment.getActivity();
            // The action, the data URI naming this app's package and the FLAG_ACTIVITY_NEW_TASK
            // flag are set only when a context is available.
            if (context != null) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // FLAG_ACTIVITY_NEW_TASK
                intent.setFlags(268435456);
            }
            // A copy of the prepared intent is started, carrying the same action, data and flags.
            Intent data = new Intent(intent);
            weatherAnnouncerFragment.startActivity(data);
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes map as listed on the action field; values above 5 or below 0 all open the app
        // details settings.
        switch (this.action) {
            case 0:
                showDialogFragment(this.fragment, view);
                return;
            case 1:
                onFirstDndModeClick(this.fragment, view);
                return;
            case 2:
                onSecondDndModeClick(this.fragment, view);
                return;
            case 3:
                onTimerSwitchClick(this.fragment, view);
                return;
            case 4:
                onClearTextBefore(this.fragment, view);
                return;
            case 5:
                onClearTextAfter(this.fragment, view);
                return;
            default:
                openAppDetailsSettings(this.fragment, view);
                return;
        }
    }
}
