/*
 * Reacts to drags on one of three seek bars of the battery announcer screen, chosen by mode: 0 for
 * seekNoOfFlashNotification, 1 for seekNoOfFlashCall, and any other value for seekNoOfFlashSms.
 * Each change keeps the bar at 1 or above, marks the fragment as having unsaved changes, enables
 * its save button and rewrites the matching label with the current count. The listener keeps no
 * state of its own and works directly on the fragment's binding and flags.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import app.ui.binding.PreferencesBinding;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;

public final class BatterySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final BatteryAnnouncerFragment fragment;
    public final int mode;

    public BatterySeekBarListener(BatteryAnnouncerFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each branch reads the value back from the binding instead of using the progress
        // argument, so the label shows what the bar holds after any clamping.
        switch (mode) {
            case 0:
                BatteryAnnouncerFragment fragment = this.fragment;
                if (fragment.getBinding().seekNoOfFlashNotification.getProgress() == 0) {
                    // Zero is not allowed. Setting 1 makes the SeekBar call this listener again
                    // with progress 1, and that second pass does the save-button and label work,
                    // so this pass returns without it.
                    fragment.getBinding().seekNoOfFlashNotification.setProgress(1);
                    return;
                } else {
                    fragment.hasUnsavedChanges = true;
                    fragment.updateSaveButton(true);
                    PreferencesBinding binding = fragment.getBinding();
                    String string = fragment.getString(R.string.delay_betweeen_announce);
                    // The label is the resource text followed by the count in parentheses; for
                    // example, progress 5 gives "<text> ( 5 )".
                    binding.tvNoFlashNotifications.setText(string + " ( " + fragment.getBinding().seekNoOfFlashNotification.getProgress() + " )");
                    return;
                }
            case 1:
                BatteryAnnouncerFragment fragment1 = this.fragment;
                if (fragment1.getBinding().seekNoOfFlashCall.getProgress() == 0) {
                    fragment1.getBinding().seekNoOfFlashCall.setProgress(1);
                    return;
                } else {
                    fragment1.hasUnsavedChanges = true;
                    fragment1.updateSaveButton(true);
                    PreferencesBinding binding1 = fragment1.getBinding();
                    String string2 = fragment1.getString(R.string.no_of_announce);
                    binding1.tvNoFlashCall.setText(string2 + " ( " + fragment1.getBinding().seekNoOfFlashCall.getProgress() + " )");
                    return;
                }
            // Any mode other than 0 or 1 lands here.
            default:
                BatteryAnnouncerFragment fragment2 = this.fragment;
                if (fragment2.getBinding().seekNoOfFlashSms.getProgress() == 0) {
                    fragment2.getBinding().seekNoOfFlashSms.setProgress(1);
                    return;
                } else {
                    fragment2.hasUnsavedChanges = true;
                    fragment2.updateSaveButton(true);
                    PreferencesBinding binding2 = fragment2.getBinding();
                    String string3 = fragment2.getString(R.string.initial_delay_for_announce);
                    binding2.tvNoFlashSms.setText(string3 + " ( " + fragment2.getBinding().seekNoOfFlashSms.getProgress() + " )");
                    return;
                }
        }
    }

    /**
     * Touch start and stop need no handling because every update happens in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {// Do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {// Do nothing
    }
}
