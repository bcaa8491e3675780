/*
 * Writes a seek bar's progress into the view model's current DialPadData. Kind 0 sets t9TextSize,
 * 1 sets dialPadSize, and any other value sets digitsTextSize. After each write it compares the
 * edited state with the view model's settings baseline and enables the save button when they
 * differ. Touch start and stop do nothing.
 */
package app.ui.dialpad;

import android.widget.SeekBar;

import app.model.DialPadData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

public final class DialPadSettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    // Selects which size seek bar this listener handles.
    public final int kind;
    public final DialPadSettingsFragment fragment;

    public DialPadSettingsSeekListener(DialPadSettingsFragment dialPadSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = dialPadSettingsFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DialPadSettingsFragment fragment = this.fragment;
        // Progress is read from the binding's seek bar rather than from the argument, and is
        // stored whether or not fromUser is set, so changes made in code also count as edits.
        switch (kind) {
            case 0:
                ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).t9TextSize = fragment.getBinding().seekTNineSize.getProgress();
                // This branch can only enable the button, never disable it. Example: moving a size
                // from 12 to 14 enables saving, and moving it back to 12 makes the states equal
                // again but leaves the button enabled.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                    fragment.updateSaveButton(true);
                }
                return;

            case 1:
                ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).dialPadSize = fragment.getBinding().seekDialPadSize.getProgress();
                if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                    fragment.updateSaveButton(true);
                }
                return;

            // Every kind other than 0 and 1 lands here and drives digitsTextSize.
            default:
                ((DialPadData) fragment.getDialPadSettingsViewModel().settingsState.getValue()).digitsTextSize = fragment.getBinding().seekDialDigitSize.getProgress();
                if (!kotlin.jvm.internal.Intrinsics.areEqual(fragment.getDialPadSettingsViewModel().settingsState.getValue(), fragment.getDialPadSettingsViewModel().settings)) {
                    fragment.updateSaveButton(true);
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
