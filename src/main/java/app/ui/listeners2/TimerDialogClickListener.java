/*
 * Dialog button handler for the timer announcer screen, whose mode, fixed at construction, picks a
 * branch of onClick; it keeps no state beyond the fragment and dialog it was given. The
 * two-argument constructor always yields mode 2, while the three-argument one takes any value.
 * Every value other than 0 and 1 therefore shares the interstitial branch.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Handles clicks in the timer announcer dialogs. Mode 0 opens the app's notification settings.
 * Mode 1 logs a back event and calls popBackStack(). Any other value dismisses the dialog and shows or loads
 * an interstitial.
 */
public final class TimerDialogClickListener implements View.OnClickListener {

    public final int mode;

    public final TimerAnnouncerFragment fragment;
    public final AlertDialog dialog;


    // mode 2
    public TimerDialogClickListener(TimerAnnouncerFragment fragment, AlertDialog dialog) {
        this.mode = 2;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Accepts any mode, so callers choose the branch directly; the number is not checked.
     */
    public TimerDialogClickListener(AlertDialog dialog, TimerAnnouncerFragment fragment, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                TimerAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                // The dialog is dismissed before the host is checked, so it closes even when no
                // MainActivity is attached and settings are not opened.
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    // The package name comes from a second getActivity() call and is put in the
                    // app package extra, so the settings screen opens on this app's notification
                    // page.
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    Context context = fragment.getActivity();
                    Intent putExtra = intent.putExtra("android.provider.extra.APP_PACKAGE", context != null ? context.getPackageName() : null);
                    fragment.startActivity(putExtra);
                }
                return;
            case 1:
                TimerAnnouncerFragment fragment1 = this.fragment;
                AlertDialog dialog1 = this.dialog;
                dialog1.dismiss();
                FragmentActivity activity1 = fragment1.getActivity();
                if (activity1 != null && (activity1 instanceof MainActivity)) {
                    ((MainActivity) activity1).logEvent("timer_announcer_back");
                }
                // The back-stack check runs for any host; only the log depends on the host being
                // MainActivity.
                NavDestination currentDestination = NavHostFragment.findNavController(fragment1).getCurrentDestination();
                boolean z = false;
                // popBackStack() runs only when the current destination id is R.id.timerAnnouncerFragment. A
                // null destination or any other id leaves navigation unchanged.
                if (currentDestination != null && currentDestination.getId() == R.id.timerAnnouncerFragment) {
                    z = true;
                }
                if (z) {
                    NavHostFragment.findNavController(fragment1).popBackStack();
                    return;
                }
                return;
            default:
                TimerAnnouncerFragment fragment3 = this.fragment;
                AlertDialog dialog3 = this.dialog;
                // Unlike mode 0, this branch leaves the dialog open when the host is missing or is
                // not MainActivity.
                FragmentActivity activity3 = fragment3.getActivity();
                if (activity3 == null || !(activity3 instanceof MainActivity)) {
                    return;
                }
                dialog3.dismiss();
                // The callback is always created with mode 2, whatever non-0, non-1 value this
                // listener holds.
                InterstitialAdManager.showOrLoadInterstitial(activity3, new TimerAnnouncerCallback(fragment3, 2));
                return;
        }
    }

}
