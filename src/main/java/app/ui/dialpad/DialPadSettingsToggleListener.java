package app.ui.dialpad;

import android.view.View;
import android.widget.CompoundButton;

import app.model.DialPadData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

/**
 * Copies the dial pad settings switches into the edited DialPadData in the view model. Kind 0 is
 * key background, 1 is custom theme, 2 is key border, 3 is key shadow, 4 is round keys, and any
 * other value is bold digits.
 */
public final class DialPadSettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which settings switch this listener handles.
    public final int kind;
    public final DialPadSettingsFragment fragment;

    public DialPadSettingsToggleListener(DialPadSettingsFragment dialPadSettingsFragment, int kind) {
        this.kind = kind;
        this.fragment = dialPadSettingsFragment;
    }

    /**
     * Each branch reads its switch from the binding instead of the isChecked argument, and changes
     * the DialPadData in place. The save button is only ever turned on here, when the check
     * against the stored settings returns false. Turning a switch back to its saved value does not
     * turn the button off again.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DialPadSettingsFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().keyBackgroundSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyBackgroundEnabled = true;
                    // The state is written before this check, so the check sees the new value.
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyBackgroundEnabled = false;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                }
                return;
            }

            case 1: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().customThemeSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).customThemeEnabled = true;
                    // disableView is hidden while the custom theme is on and shown again when it
                    // is off, so its visibility always follows this switch.
                    View view = fragment.getBinding().disableView;
                    gc.n_2.x(view, "disableView");
                    view.setVisibility(View.GONE);
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).customThemeEnabled = false;
                    View view = fragment.getBinding().disableView;
                    gc.n_2.x(view, "disableView");
                    view.setVisibility(View.VISIBLE);
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                }
                return;
            }

            case 2: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().keyBorderSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyBorderEnabled = true;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyBorderEnabled = false;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            case 3: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().keyShadowSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyShadowEnabled = true;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).keyShadowEnabled = false;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            case 4: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().roundKeysSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).roundKeysEnabled = true;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).roundKeysEnabled = false;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }

            default: {
                int defaultIndex = DialPadSettingsFragment.defaultIndex;
                gc.n_2.y(fragment, "this$0");
                if (fragment.getBinding().boldDigitsSwitch.isChecked()) {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).boldDigitsEnabled = true;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                } else {
                    ((DialPadData) fragment.getViewModel().settingsState.getValue()).boldDigitsEnabled = false;
                    if (!gc.n_2.o(fragment.getViewModel().settingsState.getValue(), fragment.getViewModel().settings)) {
                        fragment.updateSaveButton(true);
                    }
                    return;
                }
            }
        }
    }
}
