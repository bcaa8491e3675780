/*
 * Handles clicks on the timer-announcer screen, picked by mode. Mode 0 is the on/off switch.
 * Without a network it turns the announcer on or off directly, storing the choice, updating the
 * switch's look and rescheduling alarms; with a network it passes the work to an ad callback. Mode
 * 1 calls setAnnouncerEnabled(true) and setSaveButtonEnabled(true). Any other mode closes the
 * fragment's dialog if there is one.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import ui.callbacks.DispatchLambda;

public final class TimerAnnouncerClickListener implements View.OnClickListener {

    // Selects which control this listener handles.
    public final int mode;

    public final TimerAnnouncerFragment fragment;

    public TimerAnnouncerClickListener(TimerAnnouncerFragment timerAnnouncerFragment, int i) {
        this.mode = i;
        this.fragment = timerAnnouncerFragment;
    }

    public void onClick(View view) {
        TimerAnnouncerFragment timerAnnouncerFragment = this.fragment;
        switch (this.mode) {
            case 0:
                // getActivity() returns null while the fragment is not attached, and in that case
                // the whole click is ignored.
                FragmentActivity activity = timerAnnouncerFragment.getActivity();
                if (activity != null) {
                    // Without a network the switch is applied at once. With a network the work
                    // goes to an ad callback instead: CameraCallback with mode 2, or the
                    // dispatch lambda.
                    if (!InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (timerAnnouncerFragment.getBinding().swED.isChecked()) {
                            // Permission is checked only when turning the announcer on, and only
                            // on API 33 or later. The request takes the place of enabling, so the
                            // preference, the background and the alarms are left as they were in
                            // this branch.
                            if (Build.VERSION.SDK_INT >= 33 && !timerAnnouncerFragment.hasNotificationPermission()) {
                                if (activity instanceof MainActivity) {
                                    ((MainActivity) activity).logEvent("notifications_permission_dialog_appeared");
                                }
                                timerAnnouncerFragment.getNotificationLauncher().launch("android.permission.POST_NOTIFICATIONS");
                            } else {
                                timerAnnouncerFragment.enableAnnouncer();
                                timerAnnouncerFragment.getPreferences().setAnnounceTime(true);
                                // When on, ivED gets dis_able_background_timer and the track gets
                                // track_selected. When off, they get enable_background_timer and
                                // track_unselected.
                                timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.dis_able_background_timer);
                                timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_selected);
                                // cancelAlarms runs before setAlarm or setCustomAlarm, and it is
                                // also the last step of the off path, so every on/off change made
                                // here goes through it. isCustomMode() decides which of the two
                                // schedules is set.
                                timerAnnouncerFragment.cancelAlarms();
                                if (!timerAnnouncerFragment.isCustomMode()) {
                                    timerAnnouncerFragment.setAlarm();
                                } else {
                                    timerAnnouncerFragment.setCustomAlarm();
                                }
                            }
                        } else {
                            timerAnnouncerFragment.disableAnnouncer();
                            timerAnnouncerFragment.getPreferences().setAnnounceTime(false);
                            timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.enable_background_timer);
                            timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_unselected);
                            timerAnnouncerFragment.cancelAlarms();
                        }
                    } else if (ZoneUtils.isRussiaZone()) {
                        InterstitialAdHolder.showAdIfAllowed(activity, true, new CameraCallback(timerAnnouncerFragment, activity, 2));
                    } else {
                        InterstitialAdManager.showAndLoadInterstitial(activity, new DispatchLambda(timerAnnouncerFragment, 13, activity));
                    }
                }
                return;
            case 1:
                timerAnnouncerFragment.setAnnouncerEnabled(true);
                timerAnnouncerFragment.setSaveButtonEnabled(true);
                return;
            // The default branch covers mode 2 and any other unmatched value. A null dialog means
            // there is nothing to close.
            default:
                Dialog dialog = timerAnnouncerFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
