/*
 * Handles the timer announcer screen's three seek bars, with the index picking one. 0 is the
 * announce count, 1 the initial delay, and any other value the delay between announcements. A
 * progress above zero is written into that bar's label, and then the announcer and the save button
 * are enabled. A progress of zero is replaced by 1.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;

public final class TimerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TimerAnnouncerFragment fragment;
    public final int index;

    public TimerSeekBarListener(TimerAnnouncerFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Only progress changes matter, so the touch tracking callbacks stay empty.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i,
                                  boolean b) {
        TimerAnnouncerFragment f = fragment;
        // A value of 0 is not allowed; the bar is pushed back to 1
        switch (index) {
            case 0:
                // The progress is read back from the binding rather than from the parameter i.
                // setProgress(1) fires onProgressChanged again, and that second call updates the
                // label. Example: dragging to 0 resets the bar to 1, and the rerun shows the label
                // with (1) and enables the announcer and the save button.
                if (f.getBinding().announceCountSeekBar.getProgress() == 0) {
                    f.getBinding().announceCountSeekBar.setProgress(1);
                } else {
                    // The label is the string resource followed by the progress in brackets, for
                    // example a progress of 5 appends " (5)".
                    f.getBinding().announceCountLabel.setText(
                            f.getString(R.string.no_of_announce)
                                    + " (" + f.getBinding().announceCountSeekBar.getProgress() + ")");
                    f.setAnnouncerEnabled(true);
                    f.setSaveButtonEnabled(true);
                }
                return;
            case 1:
                if (f.getBinding().initialDelaySeekBar.getProgress() == 0) {
                    f.getBinding().initialDelaySeekBar.setProgress(1);
                } else {
                    // Same labelling as case 0, using the initial delay text.
                    f.getBinding().initialDelayLabel.setText(
                            f.getString(R.string.initial_delay_for_announce)
                                    + " (" + f.getBinding().initialDelaySeekBar.getProgress() + ")");
                    f.setAnnouncerEnabled(true);
                    f.setSaveButtonEnabled(true);
                }
                return;
            default:
                if (f.getBinding().delaySeekBar.getProgress() == 0) {
                    f.getBinding().delaySeekBar.setProgress(1);
                } else {
                    // Same labelling as case 0, using the delay-between-announcements text.
                    f.getBinding().delayLabel.setText(
                            f.getString(R.string.delay_betweeen_announce)
                                    + " (" + f.getBinding().delaySeekBar.getProgress() + ")");
                    f.setAnnouncerEnabled(true);
                    f.setSaveButtonEnabled(true);
                }
                return;
        }
    }
}
