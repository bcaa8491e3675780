/*
 * Reacts to the three seek bars of the weather-announcer screen, picked by mode: the announce
 * count (0), the initial delay (1) and the delay between announcements (default). Each one turns a
 * zero back into one, marks the screen as edited through hasUnsavedChanges and
 * updateSaveButton(true), and writes the current value into its label.
 */
package app.ui.listeners2;

import android.widget.SeekBar;
import android.widget.TextView;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment;

public final class WeatherAnnouncerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    // Selects which seek bar this listener is attached to.
    public final int mode;

    public final WeatherAnnouncerFragment fragment;

    public WeatherAnnouncerSeekBarListener(WeatherAnnouncerFragment weatherAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = weatherAnnouncerFragment;
    }

    /**
     * The value shown comes from the bound seek bar, not from the progress argument, and the
     * fromUser flag is ignored. Any change that reaches this listener therefore counts as an edit.
     */
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                WeatherAnnouncerFragment weatherAnnouncerFragment = this.fragment;
                // A value of zero is not allowed, so it is bumped back to one.
                if (weatherAnnouncerFragment.getBinding().seekBarCount.getProgress() == 0) {
                    // setProgress(1) makes the seek bar call this listener again with 1, and that
                    // call marks the edit and updates the label. This call returns without doing
                    // either.
                    weatherAnnouncerFragment.getBinding().seekBarCount.setProgress(1);
                    return;
                }
                weatherAnnouncerFragment.hasUnsavedChanges = true;
                weatherAnnouncerFragment.updateSaveButton(true);
                TextView textView = weatherAnnouncerFragment.getBinding().labelCount;
                String string = weatherAnnouncerFragment.getString(R.string.no_of_announce);
                // Unlike the call-announcer labels, none of these labels adds a unit. A progress
                // of 4 gives the no_of_announce text followed by " ( 4 )", and the delay labels
                // use the same form.
                textView.setText(string + " ( " + weatherAnnouncerFragment.getBinding().seekBarCount.getProgress() + " )");
                return;
            case 1:
                WeatherAnnouncerFragment weatherAnnouncerFragment2 = this.fragment;
                if (weatherAnnouncerFragment2.getBinding().seekBarInitialDelay.getProgress() == 0) {
                    weatherAnnouncerFragment2.getBinding().seekBarInitialDelay.setProgress(1);
                    return;
                }
                weatherAnnouncerFragment2.hasUnsavedChanges = true;
                weatherAnnouncerFragment2.updateSaveButton(true);
                TextView textView2 = weatherAnnouncerFragment2.getBinding().labelInitialDelay;
                String string2 = weatherAnnouncerFragment2.getString(R.string.initial_delay_for_announce);
                textView2.setText(string2 + " ( " + weatherAnnouncerFragment2.getBinding().seekBarInitialDelay.getProgress() + " )");
                return;
            // Mode 2 and any other unmatched value land here and drive seekBarDelay and
            // labelDelay.
            default:
                WeatherAnnouncerFragment weatherAnnouncerFragment3 = this.fragment;
                if (weatherAnnouncerFragment3.getBinding().seekBarDelay.getProgress() == 0) {
                    weatherAnnouncerFragment3.getBinding().seekBarDelay.setProgress(1);
                    return;
                }
                weatherAnnouncerFragment3.hasUnsavedChanges = true;
                weatherAnnouncerFragment3.updateSaveButton(true);
                TextView textView3 = weatherAnnouncerFragment3.getBinding().labelDelay;
                String string3 = weatherAnnouncerFragment3.getString(R.string.delay_betweeen_announce);
                textView3.setText(string3 + " ( " + weatherAnnouncerFragment3.getBinding().seekBarDelay.getProgress() + " )");
                return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
