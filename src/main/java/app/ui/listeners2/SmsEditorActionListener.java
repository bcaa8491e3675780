/*
 * Handles the keyboard's done action for two text fields of SmsAnnouncerFragment by hiding the
 * soft keyboard; action 0 uses the overlayTwo field and any other value uses overlayOne.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.announcer.DialerUtils;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

public final class SmsEditorActionListener implements TextView.OnEditorActionListener {
    public final int action;
    public final SmsAnnouncerFragment fragment;

    public SmsEditorActionListener(SmsAnnouncerFragment smsAnnouncerFragment, int i) {
        this.action = i;
        this.fragment = smsAnnouncerFragment;
    }

    /**
     * Returns true only for action id 6, which consumes the event after hiding the keyboard
     * through overlayOne, whichever view raised it. Every other id returns false, so the default
     * editor handling runs.
     */
    public static final boolean onTextAfterAction(SmsAnnouncerFragment smsAnnouncerFragment, TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = true;
        // 6 == EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            EditText text = (EditText) smsAnnouncerFragment.getBinding().overlayOne;
            DialerUtils.hideKeyboard(text);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Same rule as onTextAfterAction, but the keyboard is hidden through overlayTwo.
     */
    public static final boolean onTextBeforeAction(SmsAnnouncerFragment smsAnnouncerFragment, TextView textView, int i, KeyEvent keyEvent) {
        boolean handled = true;
        // 6 == EditorInfo.IME_ACTION_DONE
        if (i == 6) {
            EditText text = (EditText) smsAnnouncerFragment.getBinding().overlayTwo;
            DialerUtils.hideKeyboard(text);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action 0 picks the overlayTwo handler; 1 or any other value picks overlayOne.
        switch (this.action) {
            case 0:
                return onTextBeforeAction(this.fragment, textView, i, keyEvent);
            default:
                return onTextAfterAction(this.fragment, textView, i, keyEvent);
        }
    }
}
