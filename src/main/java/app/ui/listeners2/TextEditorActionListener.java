/*
 * Editor-action handler that hides the soft keyboard when the Done action arrives. Mode 0 uses
 * CallAnnouncerFragment's etTextBefore, mode 1 its etTextAfter, and any other mode
 * ContactItemFragment's etTextBefore. The fragment is cast according to the mode, so pairing a
 * mode with the wrong fragment type throws ClassCastException when the event arrives.
 */
package app.ui.listeners2;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment;

import androidx.fragment.app.Fragment;
import app.announcer.DialerUtils;

public final class TextEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final Fragment fragment;

    public TextEditorActionListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The keyboard is hidden using the binding's field, not the textView argument.
        switch (this.mode) {
            case 0:
                CallAnnouncerFragment fragment = (CallAnnouncerFragment) this.fragment;
                // 6 is EditorInfo.IME_ACTION_DONE. Returning true consumes the action, and false
                // leaves other actions, such as Next, to the default handling.
                if (actionId == 6) {
                    DialerUtils.hideKeyboard((AppCompatEditText) fragment.getBinding().etTextBefore);
                    return true;
                }
                return false;
            case 1:
                CallAnnouncerFragment fragment2 = (CallAnnouncerFragment) this.fragment;
                if (actionId == 6) {
                    DialerUtils.hideKeyboard((AppCompatEditText) fragment2.getBinding().etTextAfter);
                    return true;
                }
                return false;
            default:
                ContactItemFragment fragment3 = (ContactItemFragment) this.fragment;
                if (actionId == 6) {
                    DialerUtils.hideKeyboard((AppCompatEditText) fragment3.getBinding().etTextBefore);
                    return true;
                }
                return false;
        }
    }
}
