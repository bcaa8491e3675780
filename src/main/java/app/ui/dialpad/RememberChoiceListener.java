/*
 * Reacts to each change of the remember-choice checkbox by passing the preferences, the key
 * rememberChoice and the box's current state to v5_2.n.
 */
package app.ui.dialpad;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

import com.google.android.gms.internal.measurement.v5_2;

public final class RememberChoiceListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox checkBox;
    public final FragmentDialPad fragment;

    public RememberChoiceListener(FragmentDialPad fragmentDialPad, CheckBox checkBox) {
        this.fragment = fragmentDialPad;
        this.checkBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        FragmentDialPad fragmentDialPad = this.fragment;
        // The state comes from the stored checkBox rather than from z. DialogButtonClickListener
        // reads this same key to decide whether a SIM pick is saved as selectedSim.
        v5_2.n(fragmentDialPad.getPreferences().prefs, "rememberChoice", this.checkBox.isChecked());
    }
}
