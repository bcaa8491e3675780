/*
 * Reacts to the three seek bars of the call-announcer screen, picked by mode: the announce count
 * (0), the initial delay (1) and the delay between announcements (default). Each one turns a zero
 * back into one, marks the screen as edited, enables the save button and rewrites its label with
 * the current value.
 */
package app.ui.listeners2;

import android.widget.SeekBar;
import android.widget.TextView;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;

public final class CallAnnouncerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    // Selects which seek bar this listener is attached to.
    public final int mode;

    public final CallAnnouncerFragment fragment;

    public CallAnnouncerSeekBarListener(CallAnnouncerFragment callAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = callAnnouncerFragment;
    }

    /**
     * The value is read back from the bound seek bar, not from the progress argument, and the
     * fromUser flag is ignored. Programmatic changes that reach this listener therefore also mark
     * the screen as edited.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                CallAnnouncerFragment callAnnouncerFragment = this.fragment;
                // A value of zero is not allowed, so it is bumped back to one.
                if (((SeekBar) callAnnouncerFragment.getBinding().seekNoOfFlashCall).getProgress() == 0) {
                    ((SeekBar) callAnnouncerFragment.getBinding().seekNoOfFlashCall).setProgress(1);
                    // Returning here leaves the label and the unsaved flag alone. setProgress(1)
                    // changes the value, so the seek bar calls this listener again with 1, and
                    // that second call updates the label, for example to the count text followed
                    // by " ( 1 )".
                    return;
                }
                callAnnouncerFragment.hasUnsavedChanges = true;
                callAnnouncerFragment.setSaveButtonEnabled(true);
                TextView textView = callAnnouncerFragment.getBinding().tvNoFlashCall;
                String string = callAnnouncerFragment.getString(R.string.no_of_announce);
                // Label example: a progress of 3 gives the no_of_announce text followed by " ( 3
                // )".
                textView.setText(string + " ( " + ((SeekBar) callAnnouncerFragment.getBinding().seekNoOfFlashCall).getProgress() + " )");
                return;
            case 1:
                CallAnnouncerFragment callAnnouncerFragment2 = this.fragment;
                if (((SeekBar) callAnnouncerFragment2.getBinding().seekNoOfFlashSms).getProgress() == 0) {
                    ((SeekBar) callAnnouncerFragment2.getBinding().seekNoOfFlashSms).setProgress(1);
                    return;
                }
                callAnnouncerFragment2.hasUnsavedChanges = true;
                callAnnouncerFragment2.setSaveButtonEnabled(true);
                TextView textView2 = callAnnouncerFragment2.getBinding().tvNoFlashSms;
                String string2 = callAnnouncerFragment2.getString(R.string.initial_delay_for_announce);
                // The delay labels add the seconds text. A progress of 5 gives the
                // initial_delay_for_announce text, then " ( 5 ", then the seconds text, then " )".
                textView2.setText(string2 + " ( " + ((SeekBar) callAnnouncerFragment2.getBinding().seekNoOfFlashSms).getProgress() + " " + callAnnouncerFragment2.getString(R.string.seconds) + " )");
                return;
            // The default branch serves mode 2 and any other unmatched value, and drives
            // seekNoOfFlashNotification and tvNoFlashNotifications.
            default:
                CallAnnouncerFragment callAnnouncerFragment3 = this.fragment;
                if (((SeekBar) callAnnouncerFragment3.getBinding().seekNoOfFlashNotification).getProgress() == 0) {
                    ((SeekBar) callAnnouncerFragment3.getBinding().seekNoOfFlashNotification).setProgress(1);
                    return;
                }
                callAnnouncerFragment3.hasUnsavedChanges = true;
                callAnnouncerFragment3.setSaveButtonEnabled(true);
                TextView textView3 = callAnnouncerFragment3.getBinding().tvNoFlashNotifications;
                String string3 = callAnnouncerFragment3.getString(R.string.delay_betweeen_announce);
                textView3.setText(string3 + " ( " + ((SeekBar) callAnnouncerFragment3.getBinding().seekNoOfFlashNotification).getProgress() + " " + callAnnouncerFragment3.getString(R.string.seconds) + " )");
                return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
