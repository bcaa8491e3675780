/*
 * Copies the state of one dial-button checkbox into the shared DialPadData held by the fragment's
 * settings view model, then enables or disables the control group that depends on it. The selector
 * fixed at construction decides which box the listener serves: 0 is the background box and the
 * fourth group, and any other value is the outline box and the sixth group.
 */
package app.ui.dialpad;

import android.widget.CompoundButton;

import app.model.DialPadData;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

public final class DialButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final DialButtonFragment fragment;

    public DialButtonCheckedListener(DialButtonFragment dialButtonFragment, int i) {
        this.selector = i;
        this.fragment = dialButtonFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.selector;
        DialButtonFragment dialButtonFragment = this.fragment;
        // The checked state is read back from cbBackground or cbOutline in the binding, not from
        // z, so the stored flag follows that view rather than whichever button fired the callback.
        switch (i) {
            case 0:
                if (dialButtonFragment.getBinding().cbBackground.isChecked()) {
                    ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).showBackground = true;
                    dialButtonFragment.enableFourthGroup();
                    break;
                } else {
                    ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).showBackground = false;
                    dialButtonFragment.disableFourthGroup();
                    break;
                }
            // Every selector other than 0 lands here, for example 1, and works on showOutline and
            // the sixth group.
            default:
                if (dialButtonFragment.getBinding().cbOutline.isChecked()) {
                    ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).showOutline = true;
                    dialButtonFragment.enableSixthGroup();
                    break;
                } else {
                    ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).showOutline = false;
                    dialButtonFragment.disableSixthGroup();
                    break;
                }
        }
    }
}
