/*
 * Checked-change listener that ignores the toggle state: it only reads a static field of the home
 * fragment and discards it.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;

public final class EmptyCheckedListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Intentionally ignores the change
        int stable = HomeFragment.initialValue;
    }
}
