/*
 * Marks the battery-announcer screen as edited when a view is clicked. Every mode sets the
 * fragment's hasUnsavedChanges flag and calls updateSaveButton(true), so the mode passed to the
 * constructor does not change the result.
 */
package app.ui.listeners2;

import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;

public final class BatteryAnnouncerMarkChangedListener implements View.OnClickListener {

    public final int mode;

    public final BatteryAnnouncerFragment fragment;

    public BatteryAnnouncerMarkChangedListener(BatteryAnnouncerFragment batteryAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = batteryAnnouncerFragment;
    }

    /**
     * Both branches are identical, so any mode, including an unexpected value, has the same
     * effect.
     */
    public void onClick(View view) {
        BatteryAnnouncerFragment batteryAnnouncerFragment = this.fragment;
        switch (this.mode) {
            case 0:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                return;
            default:
                batteryAnnouncerFragment.hasUnsavedChanges = true;
                batteryAnnouncerFragment.updateSaveButton(true);
                return;
        }
    }
}
