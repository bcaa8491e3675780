/*
 * Tracks three seek bars on the announcer settings screen, one per kind. As a bar moves, it writes
 * the progress as a percentage into the matching value text, marks the settings as unsaved and
 * enables the save button. Touch start and stop only check their argument for null.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import app.ui.binding.SettingsBinding;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment;
import runtime.Intrinsics;

public final class SeekBarListener
        implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 drives firstSeekValueText, 1 drives secondSeekValueText, and any other value drives
     * thirdSeekValueText.
     */
    public final int kind;
    public final AnnouncerSettingsFragment fragment;

    public SeekBarListener(
            AnnouncerSettingsFragment announcerSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = announcerSettingsFragment;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Every kind performs the same null check here and nothing else.
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
        }
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SettingsBinding binding = this.fragment.getBinding();
                // A progress of 45 shows as "45 %", with a space before the sign.
                binding.firstSeekValueText.setText(progress + " %");
                // The flag is set on every change, including changes made from code, because the
                // boolean that tells user changes from code changes is never checked.
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButtonState(true);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                SettingsBinding binding = this.fragment.getBinding();
                binding.secondSeekValueText.setText(progress + " %");
                this.fragment.hasUnsavedChanges = true;
                this.fragment.updateSaveButtonState(true);
                return;
            }
        }
        // Default branch for any kind other than 0 or 1.
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        SettingsBinding binding = this.fragment.getBinding();
        binding.thirdSeekValueText.setText(progress + " %");
        this.fragment.hasUnsavedChanges = true;
        this.fragment.updateSaveButtonState(true);

    }
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            }
        }
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

}
