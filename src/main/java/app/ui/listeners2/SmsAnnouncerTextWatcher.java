/*
 * Reacts to text edits on the SMS-announcer screen by calling setAnnouncerEnabled(true) and
 * applySaveButtonState(true) on the fragment. The mode only decides whether those calls also run
 * after the change.
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

public final class SmsAnnouncerTextWatcher implements TextWatcher {

    public final SmsAnnouncerFragment fragment;

    // Selects which text field this watcher is attached to.
    public final int mode;

    public SmsAnnouncerTextWatcher(SmsAnnouncerFragment smsAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = smsAnnouncerFragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Both branches are the same, so every mode makes these two calls on each text change.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                SmsAnnouncerFragment smsAnnouncerFragment = this.fragment;
                smsAnnouncerFragment.setAnnouncerEnabled(true);
                smsAnnouncerFragment.applySaveButtonState(true);
                return;
            default:
                SmsAnnouncerFragment smsAnnouncerFragment2 = this.fragment;
                smsAnnouncerFragment2.setAnnouncerEnabled(true);
                smsAnnouncerFragment2.applySaveButtonState(true);
                return;
        }
    }

    /**
     * Mode 0 stops here. Any other mode repeats the two calls in afterTextChanged, so each edit
     * makes them twice.
     */
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                return;
            default:
                SmsAnnouncerFragment smsAnnouncerFragment = this.fragment;
                smsAnnouncerFragment.setAnnouncerEnabled(true);
                smsAnnouncerFragment.applySaveButtonState(true);
                return;
        }
    }
}
