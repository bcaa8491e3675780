/*
 * Turns the outcome of a permission request back into the SMS notification setting on the
 * fragment. The mode is fixed at construction. The result object passed in is never read; each
 * branch asks the system what is granted at that moment. The switch, applySwitchState and the
 * stored SMS preference are always updated together, so the screen and the saved setting agree.
 * Analytics events are logged only when the host activity is a MainActivity.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;

import compat.Permissions;
import dialogs.DialogWindows;
import notifications.NotificationListeners;

// mode 0 handles the notification listener access result, any other mode the POST_NOTIFICATIONS request result
public final class PermissionResultListener implements ActivityResultCallback {

    /**
     * Fixed at construction, so every result this instance receives goes down the same branch of
     * onActivityResult.
     */
    public final int mode;

    /**
     * Supplies the activity, the view binding, the preferences and the follow-up
     * POST_NOTIFICATIONS launcher. The activity is fetched again on each result rather than
     * stored.
     */
    public final SmsAnnouncerFragment fragment;

    public PermissionResultListener(SmsAnnouncerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;

    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (mode) {
            case 0:
                // A null activity means the fragment is detached. The result is then dropped with
                // no change to the UI or the preferences.
                FragmentActivity requireActivity = fragment.getActivity();
                if (requireActivity != null) {
                    String packageName = requireActivity.getPackageName();
                    // Listener access counts as granted only when this app's own package name is
                    // in the enabled-packages list.
                    if (!NotificationListeners.enabledPackages(requireActivity).contains(packageName)) {
                        if (requireActivity instanceof MainActivity) {
                            ((MainActivity) requireActivity).logEvent("notifications_permission_denied");
                        }
                    } else {
                        // From API 33 the POST_NOTIFICATIONS permission is also needed. A check
                        // result of 0 is handled as granted, and a missing activity as not
                        // granted.
                        if (Build.VERSION.SDK_INT >= 33) {
                            FragmentActivity currentActivity = fragment.getActivity();
                            if (!(currentActivity != null && Permissions.check(currentActivity, "android.permission.POST_NOTIFICATIONS") == 0)) {
                                if (requireActivity instanceof MainActivity) {
                                    ((MainActivity) requireActivity).logEvent("notifications_permission_dialog_appeared");
                                }
                                // Returning here leaves the switch and the preference untouched.
                                // On API 33 and later they are set only after both grants are
                                // present.
                                fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                return;
                            }
                        }
                        fragment.getBinding().notificationsSwitch.setChecked(true);
                        fragment.applySwitchState();
                        fragment.getPrefs().setSmsEnabled(true);
                        if (requireActivity instanceof MainActivity) {
                            ((MainActivity) requireActivity).logEvent("notifications_permission_allowed");
                        }
                    }
                    return;
                }
                return;

            default:
                FragmentActivity activity = fragment.getActivity();
                // Counted as denied when the fragment has no activity or the check result is
                // anything other than 0.
                if ((activity == null || Permissions.check(activity, "android.permission.POST_NOTIFICATIONS") != 0) == true) {
                    FragmentActivity currentActivity = fragment.getActivity();
                    if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                        ((MainActivity) currentActivity).logEvent("notifications_permission_denied");
                    }
                    View dialogView = LayoutInflater.from(fragment.getContext()).inflate(sytanex.callernameannouncer.announcer.speaker.R.layout.notifications_battery_dialog, null);
                    AlertDialog dialog = new AlertDialog.Builder(fragment.getContext())
                            .setView(dialogView)
                            .create();
                    Window window = dialog.getWindow();
                    if (window != null) window.setWindowAnimations(sytanex.callernameannouncer.announcer.speaker.R.style.DialogAnimation);
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null)
                        DialogWindows.apply(0, dialogWindow);
                    // After the dialog is shown, the tvSE text view from the inflated layout gets
                    // a DialogButtonListener in its mode 2, which is handed this dialog and the
                    // fragment.
                    dialog.show();
                    ((TextView) dialogView.findViewById(sytanex.callernameannouncer.announcer.speaker.R.id.tvSE)).setOnClickListener(new DialogButtonListener(dialog, fragment, 2));

                } else {
                    FragmentActivity currentActivity = fragment.getActivity();
                    if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                        ((MainActivity) currentActivity).logEvent("notifications_permission_allowed");
                    }
                }

                // Both branches reach this point, so the switch is turned on and the SMS setting
                // is stored as enabled whether or not the permission check passed.
                fragment.getBinding().notificationsSwitch.setChecked(true);
                fragment.applySwitchState();
                fragment.getPrefs().setSmsEnabled(true);
                break;
        }
    }
}
