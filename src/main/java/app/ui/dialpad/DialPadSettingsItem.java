/*
 * Bundles a list, a label string and a DialPadSettingsFragment in final fields. The list is stored
 * as passed, not copied.
 */
package app.ui.dialpad;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public final class DialPadSettingsItem {
    public final List items;
    public final String label;
    public final DialPadSettingsFragment fragment;

    public DialPadSettingsItem(ArrayList arrayList, String str, DialPadSettingsFragment dialPadSettingsFragment) {
        this.items = arrayList;
        this.label = str;
        this.fragment = dialPadSettingsFragment;
    }
}
