/*
 * Marks the call-announcer screen as edited whenever watched text changes, by setting
 * hasUnsavedChanges and calling setSaveButtonEnabled(true).
 */
package app.ui.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;

public final class CallAnnouncerTextWatcher implements TextWatcher {

    public final CallAnnouncerFragment fragment;

    // Selects which text field this watcher is attached to.
    public final int mode;

    public CallAnnouncerTextWatcher(CallAnnouncerFragment callAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = callAnnouncerFragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * Every mode reacts in onTextChanged, so a single keystroke is enough to mark the screen as
     * edited.
     */
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                CallAnnouncerFragment callAnnouncerFragment = this.fragment;
                callAnnouncerFragment.hasUnsavedChanges = true;
                callAnnouncerFragment.setSaveButtonEnabled(true);
                return;
            default:
                CallAnnouncerFragment callAnnouncerFragment2 = this.fragment;
                callAnnouncerFragment2.hasUnsavedChanges = true;
                callAnnouncerFragment2.setSaveButtonEnabled(true);
                return;
        }
    }

    /**
     * Mode 0 returns at once. Any other mode sets the flag and calls setSaveButtonEnabled(true) a
     * second time for the same edit, so each edit makes both calls twice.
     */
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                return;
            default:
                CallAnnouncerFragment callAnnouncerFragment = this.fragment;
                callAnnouncerFragment.hasUnsavedChanges = true;
                callAnnouncerFragment.setSaveButtonEnabled(true);
                return;
        }
    }
}
