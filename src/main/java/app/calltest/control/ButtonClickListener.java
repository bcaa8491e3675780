package app.calltest.control;

import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment;

import calltest.CallTestCompanion;

/**
 * kind 0 reads CallTestActivity.Companion, 1 reads the dial pad fragment's stateFlag; other
 * kinds read nothing. Reading a static makes the JVM initialize its
 * class if that has not happened yet.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;

    public ButtonClickListener(int kind) {
        this.kind = kind;
    }

    // A click only reads the owner's static state and does nothing else.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallTestCompanion companion = CallTestActivity.Companion;
                return;
            }
            case 1: {
                int stateFlag = DialPadSettingsFragment.stateFlag;
                return;
            }
            default: {
                return;
            }
        }
    }
}
