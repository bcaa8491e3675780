/*
 * Holds a FragmentDialPad reference. DialPadFetchContinuation sets one as the contacts adapter's
 * listener.
 */
package app.ui.dialpad;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad;

public final class DialPadRef {
    public final FragmentDialPad pad;

    public DialPadRef(FragmentDialPad fragmentDialPad) {
        this.pad = fragmentDialPad;
    }
}
