/*
 * Applies the Do Not Disturb screen's pending action around an interstitial ad. Index 0 applies
 * the main DND switch to behaviour, preferences and styling. Any other index saves the schedule,
 * but only when it is valid. onComplete and onAdShown perform the same action, and onAdShown first
 * sets InterstitialAdHolder.isLoadRequested to true. onAdDismissed sets the flag back to false for
 * every index.
 */
package app.ui.listeners2;

import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.Toast;

import ads.AdEventCallback;
import ads.InterstitialAdHolder;
import androidx.fragment.app.FragmentActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment;

public final class DoNotDisturbCallback implements AdEventCallback {
    public final DoNotDisturbFragment fragment;
    /**
     * Zero selects the DND switch action; every other value selects the schedule save.
     */
    public final int index;

    public DoNotDisturbCallback(DoNotDisturbFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        DoNotDisturbFragment f = fragment;
        switch (index) {
            case 0:
                // The switch state drives four things together: the applied DND state, the stored
                // preference, the schedule container background, and the switch track drawable.
                // Checked picks dis_able_background_timer and track_selected; unchecked picks
                // enable_background_timer and track_unselected.
                if (((Switch) f.getBinding().dndSwitch).isChecked()) {
                    f.applyDndOnState();
                    f.getPreferences().setDoNotDisturb(true);
                    f.getBinding().scheduleContainer.setBackgroundResource(R.drawable.dis_able_background_timer);
                    ((Switch) f.getBinding().dndSwitch).setTrackResource(R.drawable.track_selected);
                } else {
                    f.applyDndOffState();
                    f.getPreferences().setDoNotDisturb(false);
                    f.getBinding().scheduleContainer.setBackgroundResource(R.drawable.enable_background_timer);
                    ((Switch) f.getBinding().dndSwitch).setTrackResource(R.drawable.track_unselected);
                }
                return;
            default:
                // A schedule needs at least one selected day before it can be saved
                if (((Switch) f.getBinding().scheduleSwitch).isChecked()) {
                    // A valid day is either the every-day checkbox or any of the seven per-day
                    // flags held on the fragment. For example, with the schedule on, every-day
                    // unchecked and all seven flags false, only the toast appears and nothing is
                    // saved.
                    if (((CheckBox) f.getBinding().everyDayCheckBox).isChecked() || f.mondayChecked || f.tuesdayChecked || f.wednesdayChecked || f.thursdayChecked || f.fridayChecked || f.saturdayChecked || f.sundayChecked) {
                        DoNotDisturbFragment.saveStates(f);
                    } else {
                        // getActivity returns null when the fragment is detached; the toast is
                        // then skipped silently.
                        FragmentActivity act = f.getActivity();
                        if (act != null) {
                            Toast.makeText(act,
                                    f.getString(R.string.please_select_at_least_one_day_for_do_not_disturb),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // With the schedule switch off, saving needs no day selection.
                    DoNotDisturbFragment.saveStates(f);
                }
        }
    }

    @Override
    public void onAdShown() {
        DoNotDisturbFragment f = fragment;
        switch (index) {
            case 0:
                // The flag is set before the same switch handling as onComplete runs.
                InterstitialAdHolder.isLoadRequested = true;
                if (((Switch) f.getBinding().dndSwitch).isChecked()) {
                    f.applyDndOnState();
                    f.getPreferences().setDoNotDisturb(true);
                    f.getBinding().scheduleContainer.setBackgroundResource(R.drawable.dis_able_background_timer);
                    ((Switch) f.getBinding().dndSwitch).setTrackResource(R.drawable.track_selected);
                } else {
                    f.applyDndOffState();
                    f.getPreferences().setDoNotDisturb(false);
                    f.getBinding().scheduleContainer.setBackgroundResource(R.drawable.enable_background_timer);
                    ((Switch) f.getBinding().dndSwitch).setTrackResource(R.drawable.track_unselected);
                }
                return;
            default:
                // The flag is set before the same validated save as onComplete runs.
                InterstitialAdHolder.isLoadRequested = true;
                if (((Switch) f.getBinding().scheduleSwitch).isChecked()) {
                    if (((CheckBox) f.getBinding().everyDayCheckBox).isChecked() || f.mondayChecked || f.tuesdayChecked || f.wednesdayChecked || f.thursdayChecked || f.fridayChecked || f.saturdayChecked || f.sundayChecked) {
                        DoNotDisturbFragment.saveStates(f);
                    } else {
                        FragmentActivity act = f.getActivity();
                        if (act != null) {
                            Toast.makeText(act,
                                    f.getString(R.string.please_select_at_least_one_day_for_do_not_disturb),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    DoNotDisturbFragment.saveStates(f);
                }
        }
    }

    @Override
    public void onAdDismissed() {
        // Every index clears the flag the same way.
        switch (index) {
            case 0:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            default:
                InterstitialAdHolder.isLoadRequested = false;
        }
    }
}
