/*
 * Reacts to a new choice in the button-style radio group by storing the chosen shape in
 * DialPadData and switching which option groups are enabled. Shape 0 enables groups one, three and
 * five and disables group two. Shape 1 reverses each of those four. Any other value only updates
 * the stored shape.
 */
package app.ui.dialpad;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.model.DialPadData;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialButtonFragment;

public final class DialPadRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final DialButtonFragment fragment;
    public final View view;

    public DialPadRadioListener(DialButtonFragment dialButtonFragment, View view) {
        this.fragment = dialButtonFragment;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        DialButtonFragment dialButtonFragment = this.fragment;
        View view = this.view;
        // The hint of the checked radio button holds the mode number
        ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).buttonShape = Integer.parseInt(((RadioButton) view.findViewById(dialButtonFragment.getBinding().rbButtonStyle.getCheckedRadioButtonId())).getHint().toString());
        // The id passed in as i is ignored. The checked id is read again from rbButtonStyle and
        // looked up under the stored view, so that view must contain the group. A hint that is not
        // a whole number makes parseInt throw NumberFormatException.
        int i3 = ((DialPadData) dialButtonFragment.getDialPadSettingsViewModel().settingsState.getValue()).buttonShape;
        // For example, a hint of "1" stores 1 and takes the branch below. A hint of "0" skips it
        // and reaches the else branch.
        if (i3 != 0) {
            if (i3 == 1) {
                dialButtonFragment.disableThirdGroup();
                dialButtonFragment.disableFifthGroup();
                dialButtonFragment.enableSecondGroup();
                dialButtonFragment.disableFirstGroup();
            }
        } else {
            dialButtonFragment.enableFifthGroup();
            dialButtonFragment.enableThirdGroup();
            dialButtonFragment.disableSecondGroup();
            dialButtonFragment.enableFirstGroup();
        }
    }
}
