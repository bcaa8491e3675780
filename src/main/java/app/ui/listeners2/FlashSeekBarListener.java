/*
 * Seek-bar handler for the flash-alert screen. Modes 0 to 4 drive seekBarFlash1 to seekBarFlash5
 * and their labels, and any other mode drives seekBarDuration. Each count bar is held to a minimum
 * of 1, its label shows the count, and every accepted change sets hasUnsavedChanges and enables
 * saving. Values are read from the binding, not from the callback's progress or seekBar arguments,
 * so a listener attached to a different bar still updates the bar selected by its mode.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import app.ui.binding.FragmentFlashAlertsBinding;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;

public final class FlashSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 to 4 map to flash bars 1 to 5 in order. Every other value is treated as the duration bar.
     */
    public final int mode;
    public final FlashAlertsFragment fragment;

    public FlashSeekBarListener(FlashAlertsFragment flashAlertsFragment, int mode) {
        this.mode = mode;
        this.fragment = flashAlertsFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String label;
        switch (this.mode) {
            case 0:
                // A progress of 0 is pushed up to 1. SeekBar invokes this listener again for the
                // new value, and that second call updates the label and flags, so 0 is never shown
                // or marked as a change.
                if (this.fragment.getBinding().seekBarFlash1.getProgress() == 0) {
                    this.fragment.getBinding().seekBarFlash1.setProgress(1);
                } else {
                    FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                    // Example: with the bar at 3, the label becomes the number_of_flash string
                    // followed by " (3)".
                    label = this.fragment.getString(R.string.number_of_flash) + " (" + this.fragment.getBinding().seekBarFlash1.getProgress() + ")";
                    binding.labelFlash1.setText(label);
                    // The flag is set before updateSaveButton so the fragment already sees the
                    // pending change when the button state is applied.
                    this.fragment.hasUnsavedChanges = true;
                    this.fragment.updateSaveButton(true);
                }
                break;
            case 1:
                if (this.fragment.getBinding().seekBarFlash2.getProgress() == 0) {
                    this.fragment.getBinding().seekBarFlash2.setProgress(1);
                } else {
                    FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                    label = this.fragment.getString(R.string.number_of_flash) + " (" + this.fragment.getBinding().seekBarFlash2.getProgress() + ")";
                    binding.labelFlash2.setText(label);
                    this.fragment.hasUnsavedChanges = true;
                    this.fragment.updateSaveButton(true);
                }
                break;
            case 2:
                if (this.fragment.getBinding().seekBarFlash3.getProgress() == 0) {
                    this.fragment.getBinding().seekBarFlash3.setProgress(1);
                } else {
                    FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                    label = this.fragment.getString(R.string.number_of_flash) + " (" + this.fragment.getBinding().seekBarFlash3.getProgress() + ")";
                    binding.labelFlash3.setText(label);
                    this.fragment.hasUnsavedChanges = true;
                    this.fragment.updateSaveButton(true);
                }
                break;
            case 3:
                if (this.fragment.getBinding().seekBarFlash4.getProgress() == 0) {
                    this.fragment.getBinding().seekBarFlash4.setProgress(1);
                } else {
                    FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                    label = this.fragment.getString(R.string.number_of_flash) + " (" + this.fragment.getBinding().seekBarFlash4.getProgress() + ")";
                    binding.labelFlash4.setText(label);
                    this.fragment.hasUnsavedChanges = true;
                    this.fragment.updateSaveButton(true);
                }
                break;
            case 4:
                if (this.fragment.getBinding().seekBarFlash5.getProgress() == 0) {
                    this.fragment.getBinding().seekBarFlash5.setProgress(1);
                } else {
                    FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                    label = this.fragment.getString(R.string.number_of_flash) + " (" + this.fragment.getBinding().seekBarFlash5.getProgress() + ")";
                    binding.labelFlash5.setText(label);
                    this.fragment.hasUnsavedChanges = true;
                    this.fragment.updateSaveButton(true);
                }
                break;
            // The duration bar has no minimum clamp, so 0 is accepted and shown.
            default:
                FragmentFlashAlertsBinding binding = this.fragment.getBinding();
                // Example: progress 250 gives the label "250 ms".
                label = this.fragment.getBinding().seekBarDuration.getProgress() + " ms";
                binding.labelDuration.setText(label);
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButton(true);
                break;
        }

    }

    /**
     * Touch start and stop need no handling, because all updates happen in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
