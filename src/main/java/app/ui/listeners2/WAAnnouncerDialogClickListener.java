/*
 * Click handler for the buttons of the WhatsApp-announcer dialogs. Mode 0 opens the app's
 * notification settings, mode 1 logs an event and leaves the screen, mode 2 hands off to an
 * interstitial with WAAnnouncerResultLambda, and any other mode opens notification-listener
 * settings through the fragment's launcher. Whether the dialog is dismissed depends on the mode:
 * modes 0, 1 and default always dismiss it, while mode 2 dismisses it only when the host is
 * MainActivity.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;

import ads.InterstitialAdManager;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import navigation.NavigationHelper;

public final class WAAnnouncerDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final WAAnnouncerFragment fragment;

    /**
     * The two constructors differ only in argument order and set the same three fields.
     */
    public WAAnnouncerDialogClickListener(AlertDialog alertDialog, WAAnnouncerFragment wAAnnouncerFragment, int mode) {
        this.mode = mode;
        this.dialog = alertDialog;
        this.fragment = wAAnnouncerFragment;
    }

    public WAAnnouncerDialogClickListener(WAAnnouncerFragment wAAnnouncerFragment, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.fragment = wAAnnouncerFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Copies are taken into locals so every branch works on the same dialog and fragment.
        AlertDialog dialog = this.dialog;
        WAAnnouncerFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    Context context = fragment.getActivity();
                    // If the activity is gone, the package extra is put as null.
                    Intent settingsIntent = intent.putExtra("android.provider.extra.APP_PACKAGE", context != null ? context.getPackageName() : null);
                    // The settings screen opens only when the host is MainActivity, but the dialog
                    // is dismissed either way.
                    fragment.startActivity(settingsIntent);
                }
                break;
            }
            case 1: {
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("wa_announcer_back");
                }

                // Navigation does not depend on the MainActivity check above; only the event log
                // does.
                NavDestination destination = NavigationHelper.findNavController(fragment).getCurrentDestination();
                boolean onWaAnnouncer;
                // A null destination counts as no match, and navigateUp() runs only when the destination id
                // is waAnnouncerFragment.
                if (destination != null && destination.getId() == R.id.waAnnouncerFragment) {
                    onWaAnnouncer = true;
                } else {
                    onWaAnnouncer = false;
                }

                if (onWaAnnouncer) {
                    NavigationHelper.findNavController(fragment).navigateUp();
                }
                break;
            }
            case 2: {
                FragmentActivity activity = fragment.getActivity();
                // Without a MainActivity, the click does nothing and the dialog stays open.
                if (activity != null && activity instanceof MainActivity) {
                    dialog.dismiss();
                    InterstitialAdManager.showOrLoadInterstitial(activity, new WAAnnouncerResultLambda(fragment, 2));
                }
                break;
            }
            default: {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null && activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("notifications_permission_dialog_appeared");
                    // Open Settings
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    // The intent goes through the fragment's result launcher, so the fragment can
                    // react when the settings screen returns.
                    fragment.getNotificationSettingsLauncher().launch(intent);
                }

                // Dismissal happens after the launch and regardless of the host type.
                dialog.dismiss();
                break;
            }
        }

    }
}
