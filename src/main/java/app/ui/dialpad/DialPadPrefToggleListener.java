/*
 * Copies one switch on the dial pad preferences screen into the current DialPadData held by the
 * fragment's view model. Kind 0 sets onClickVibration, 1 sets onClickBeep and any other value sets
 * hideLetters. Each branch reads isChecked from the binding's switch, not from the callback's
 * boolean. It writes into the object returned by settingsState.getValue() in place and never sets
 * a new value. dialPadSettingsViewModel must be assigned before any switch changes, or the branch
 * ends in a throw.
 */
package app.ui.dialpad;

import android.widget.CompoundButton;

import app.dialpad.viewmodel.DialPadViewModel;
import app.model.DialPadData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadPreferencesFragment;

public final class DialPadPrefToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which preference switch this listener handles.
    public final int kind;
    public final DialPadPreferencesFragment fragment;

    public DialPadPrefToggleListener(DialPadPreferencesFragment dialPadPreferencesFragment, int kind) {
        this.kind = kind;
        this.fragment = dialPadPreferencesFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean z) {
        DialPadPreferencesFragment fragment = this.fragment;
        // Each kind reads its own switch from the binding, so a listener attached to the wrong
        // switch still copies its kind's switch.
        switch (kind) {
            case 0: {
                int i = DialPadPreferencesFragment.DEFAULT_VALUE;
                gc.n_2.y(fragment, "this$0");
                // Reading the view keeps the stored flag equal to what the switch shows right now.
                if (fragment.getBinding().vibrationSwitch.isChecked()) {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    // A null view model never returns normally: the throw that follows always ends
                    // the branch.
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).onClickVibration = true;
                } else {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).onClickVibration = false;
                }
                return;
            }

            case 1: {
                int i = DialPadPreferencesFragment.DEFAULT_VALUE;
                gc.n_2.y(fragment, "this$0");
                // Same steps as kind 0, but the beep switch drives onClickBeep.
                if (fragment.getBinding().beepSwitch.isChecked()) {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).onClickBeep = true;
                } else {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).onClickBeep = false;
                }
                return;
            }

            default: {
                int i = DialPadPreferencesFragment.DEFAULT_VALUE;
                gc.n_2.y(fragment, "this$0");
                // Every kind other than 0 and 1 arrives here, so an unexpected kind silently
                // drives hideLetters.
                if (fragment.getBinding().hideLettersSwitch.isChecked()) {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).hideLetters = true;
                } else {
                    DialPadViewModel dialPadViewModel = fragment.dialPadSettingsViewModel;
                    if (dialPadViewModel == null) {
                        gc.n_2.L1("dialPadSettingsViewModel");
                        throw null;
                    }
                    ((DialPadData) dialPadViewModel.settingsState.getValue()).hideLetters = false;
                }
                return;
            }
        }
    }
}
