/*
 * Handles activity results for WAAnnouncerFragment, and mode sets how the result object is read.
 * Mode 0 takes a Boolean result and logs whether POST_NOTIFICATIONS is granted. If it is not
 * granted, this mode shows the notifications_battery_dialog layout, whose tvSE text hands clicks
 * to WAAnnouncerDialogClickListener, and in both cases it then turns the announcer on. Any other
 * mode takes an ActivityResult and checks that this package is an enabled notification listener.
 * It then stops, requests POST_NOTIFICATIONS through the fragment's launcher on API 33 and up, or
 * turns the announcer on.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;
import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationManagerCompat;
import display.WindowUtils;

/**
 * Each branch casts obj to the type it expects, which throws if the mode and result type do not
 * match. After the cast, the decision comes from current system state rather than from the value
 * itself.
 */
public final class NotificationPermissionListener implements ActivityResultCallback {
    public final int mode;
    public final WAAnnouncerFragment fragment;

    public  NotificationPermissionListener(WAAnnouncerFragment fragment, int mode){
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (mode) {

            case 0: {
                Boolean isGranted = (Boolean) obj;

                FragmentActivity activity = fragment.getActivity();
                // A result of 0 is PackageManager.PERMISSION_GRANTED; a null activity counts as
                // not granted and leads to the dialog path.
                boolean isBatteryOptimized = activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == 0;

                if (!isBatteryOptimized) {
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 != null && activity2 instanceof MainActivity) {
                        ((MainActivity) activity2).logEvent("notifications_permission_denied");
                    }

                    LayoutInflater layoutInflater = LayoutInflater.from(fragment.getContext());
                    View inflate = layoutInflater.inflate(R.layout.notifications_battery_dialog, (ViewGroup) null, false);

                    // The window animation and background are applied before show(), so the dialog
                    // uses them from its first display.
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext()).setView(inflate);
                    AlertDialog create = builder.create();

                    Window window = create.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.DialogAnimation);
                    }

                    Window window2 = create.getWindow();
                    if (window2 != null) {
                        WindowUtils.applyBackground(0, window2);
                    }
                    create.show();

                    TextView textView = inflate.findViewById(R.id.tvSE);
                    // Attached after show(); the listener receives the dialog itself along with
                    // the fragment, with mode 0.
                    textView.setOnClickListener(new WAAnnouncerDialogClickListener(create, fragment, 0));
                } else {
                    FragmentActivity activity3 = fragment.getActivity();
                    if (activity3 != null && activity3 instanceof MainActivity) {
                        ((MainActivity) activity3).logEvent("notifications_permission_allowed");
                    }
                }

                // Runs whether or not the permission was granted, so a denied notification
                // permission still leaves the announcer switched on and stored as enabled.
                fragment.getBinding().announcerSwitch.setChecked(true);
                fragment.turnOnAnnouncer();
                fragment.getPreferences().setWaAnnouncer(true);

                break;
            }

            default: {
                ActivityResult activityResult = (ActivityResult) obj;

                FragmentActivity activity4 = fragment.getActivity();
                // A detached fragment ends the branch with no logging or state change.
                if (activity4 == null) {
                    break;
                }

                FragmentActivity act = (FragmentActivity) activity4;
                String packageName = act.getPackageName();
                // If this package is not among the enabled notification listeners, only the denial
                // is logged; the switch and preferences stay as they were.
                if (!NotificationManagerCompat.getEnabledListenerPackages(act).contains(packageName)) {
                    if (act instanceof MainActivity) {
                        ((MainActivity) act).logEvent("notifications_permission_denied");
                    }
                } else {
                    // POST_NOTIFICATIONS is a runtime permission from API 33, so lower versions go
                    // straight to enabling the announcer.
                    boolean isSdk33OrAbove = Build.VERSION.SDK_INT >= 33;
                    if (isSdk33OrAbove) {
                        FragmentActivity activity5 = fragment.getActivity();
                        boolean isBatteryOptimized2 = activity5 != null && ContextCompat.checkSelfPermission(activity5, "android.permission.POST_NOTIFICATIONS") == 0;

                        if (!isBatteryOptimized2) {
                            if (act instanceof MainActivity) {
                                ((MainActivity) act).logEvent("notifications_permission_dialog_appeared");
                            }
                            String permission = "android.permission.POST_NOTIFICATIONS";
                            fragment.getNotificationPermissionLauncher().launch(permission);
                            // The branch ends right after launching, so the switch, announcer and
                            // preference are left unchanged on this path.
                            break;
                        }
                    }

                    fragment.getBinding().announcerSwitch.setChecked(true);
                    fragment.turnOnAnnouncer();
                    fragment.getPreferences().setWaAnnouncer(true);

                    if (act instanceof MainActivity) {
                        ((MainActivity) act).logEvent("notifications_permission_allowed");
                    }
                }

                break;
            }
        }
    }
}
