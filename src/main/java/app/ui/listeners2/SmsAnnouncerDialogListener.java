/*
 * Click handler for the SMS announcer screen's dialog buttons, with the behaviour chosen by the
 * action code passed to either constructor. Action 0 closes the dialog and leaves the screen.
 * Action 1 closes it and hands off to the interstitial manager. Action 2 opens the app's
 * notification settings. Any other code opens notification listener settings through the
 * fragment's launcher. Logging, the ad step and the settings screens all need the fragment's
 * activity to be a MainActivity; a detached fragment or another host skips them.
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
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;
import androidx.navigation.NavDestination;
import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationHelper;

public final class SmsAnnouncerDialogListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public final SmsAnnouncerFragment fragment;

    public SmsAnnouncerDialogListener(AlertDialog dialog, SmsAnnouncerFragment fragment, int action) {
        this.action = action;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SmsAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                // Throws if the fragment is null, before any dialog or navigation work.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("sms_announcer_back");
                }
                // Pops only while the SMS announcer screen is the current destination, so a tap
                // after navigation has already moved on does not pop some other screen.
                NavDestination destination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.smsAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment).popBackStack();
                    return;
                }
                return;
            }
            case 1: {
                SmsAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // Without a MainActivity host this action does nothing at all, and the dialog
                // stays open.
                if (activity != null && (activity instanceof MainActivity)) {
                    dialog.dismiss();
                    // The dialog is dismissed before the ad call; SmsAnnouncerResultLambda with
                    // code 2 is handed to showOrLoadInterstitial as its callback.
                    InterstitialAdManager.showOrLoadInterstitial(activity, new SmsAnnouncerResultLambda(fragment, 2));
                    return;
                }
                return;
            }
            case 2: {
                SmsAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    Context context = fragment.getActivity();
                    // Opens the notification settings for this app's package; if the activity has
                    // gone by now, the package extra is null.
                    Intent putExtra = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", context != null ? context.getPackageName() : null);
                    Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                    fragment.startActivity(putExtra);
                    return;
                }
                return;
            }
            default: {
                SmsAnnouncerFragment fragment = this.fragment;
                AlertDialog dialog = this.dialog;
                int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("notifications_permission_dialog_appeared");
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // Logging and the settings launch need a MainActivity host, but the dialog is
                    // dismissed in every case.
                    fragment.getOverlayLauncher().launch(intent);
                }
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Same as the first constructor with the fragment and dialog arguments swapped; both take the
     * action code.
     */
    public SmsAnnouncerDialogListener(SmsAnnouncerFragment fragment, AlertDialog dialog, int action) {
        this.action = action;
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
