/*
 * Seek-bar handler for the WhatsApp-announcer timing settings. Mode 0 drives seekBarInitialDelay,
 * mode 1 seekBarDelayBetween, and any other mode seekBarAnnounceCount. Each bar is held to a
 * minimum of 1, and each accepted change sets pendingChanges, enables saving and rewrites the
 * bar's label. Values are read from the binding rather than from the callback's arguments, and
 * fromUser is ignored, so programmatic changes also count as pending.
 */
package app.ui.listeners2;

import android.widget.SeekBar;

import app.ui.binding.WAAnnouncerBinding;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;

public final class WAAnnouncerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * 0 is the initial delay, 1 is the delay between announcements, and every other value is the
     * announce count.
     */
    public final int mode;
    public final WAAnnouncerFragment fragment;

    public WAAnnouncerSeekBarListener(WAAnnouncerFragment wAAnnouncerFragment, int mode) {
        this.mode = mode;
        this.fragment = wAAnnouncerFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String label;
        switch (this.mode) {
            case 0:
                // A progress of 0 is replaced by 1. SeekBar calls this listener again for the new
                // value, so the label and flags are updated on that second pass.
                if (this.fragment.getBinding().seekBarInitialDelay.getProgress() == 0) {
                    this.fragment.getBinding().seekBarInitialDelay.setProgress(1);
                } else {
                    // pendingChanges is set before updateSaveButton so the fragment sees the
                    // change when the button state is applied.
                    this.fragment.pendingChanges = true;
                    this.fragment.updateSaveButton(true);
                    WAAnnouncerBinding binding = this.fragment.getBinding();
                    // Example: progress 5 gives the initial_delay_for_announce string, then " ( 5
                    // ", the seconds string and " )".
                    label = this.fragment.getString(R.string.initial_delay_for_announce) + " ( " + this.fragment.getBinding().seekBarInitialDelay.getProgress() + " " + this.fragment.getString(R.string.seconds) + " )";
                    binding.labelInitialDelay.setText(label);
                }
                break;
            case 1:
                if (this.fragment.getBinding().seekBarDelayBetween.getProgress() == 0) {
                    this.fragment.getBinding().seekBarDelayBetween.setProgress(1);
                } else {
                    this.fragment.pendingChanges = true;
                    this.fragment.updateSaveButton(true);
                    WAAnnouncerBinding binding = this.fragment.getBinding();
                    // Same format as the initial delay, using the delay_betweeen_announce string.
                    label = this.fragment.getString(R.string.delay_betweeen_announce) + " ( " + this.fragment.getBinding().seekBarDelayBetween.getProgress() + " " + this.fragment.getString(R.string.seconds) + " )";
                    binding.labelDelayBetween.setText(label);
                }
                break;
            default:
                if (this.fragment.getBinding().seekBarAnnounceCount.getProgress() == 0) {
                    this.fragment.getBinding().seekBarAnnounceCount.setProgress(1);
                } else {
                    this.fragment.pendingChanges = true;
                    this.fragment.updateSaveButton(true);
                    WAAnnouncerBinding binding = this.fragment.getBinding();
                    // The count label has no unit; for example, progress 3 gives the
                    // no_of_announce string followed by " ( 3 )".
                    label = this.fragment.getString(R.string.no_of_announce) + " ( " + this.fragment.getBinding().seekBarAnnounceCount.getProgress() + " )";
                    binding.labelAnnounceCount.setText(label);
                }
                break;
        }

    }

    /**
     * Touch start and stop need no handling, because all updates happen in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
