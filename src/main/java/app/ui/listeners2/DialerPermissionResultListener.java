/*
 * Handles the two results that drive switching on the call announcer: the default-dialer request
 * (mode 0, an ActivityResult) and the notification-permission request (other modes, a Boolean). On
 * success, mode 0 may first launch the POST_NOTIFICATIONS request and stop there. Otherwise, and
 * in the Boolean mode, it checks swED, runs the Xiaomi permission prompts, turns the announcer on
 * and persists announceCall. Failures show the warning_dialer_dialog layout, whose buttons go to
 * DismissClickListener and CallDialogClickListener with per-path modes. The denied-notification
 * case shows a separate dialog but still goes on to enable the announcer.
 */
package app.ui.listeners2;

import android.app.AlertDialog;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.announcer.support.DismissClickListener;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import androidx.core.content.ContextCompat;
import android.graphics.drawable.ColorDrawable;

import java.util.Locale;

public final class DialerPermissionResultListener implements ActivityResultCallback {
    /**
     * 0 means the payload is an ActivityResult, and any other value means it is a Boolean. A
     * payload of the other type makes the cast throw ClassCastException.
     */
    public final int mode;
    public final CallAnnouncerFragment fragment;

    public DialerPermissionResultListener(CallAnnouncerFragment callAnnouncerFragment, int mode) {
        this.mode = mode;
        this.fragment = callAnnouncerFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        AlertDialog dialog;
        switch (this.mode) {
            case 0: {
                ActivityResult result = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK. Any other code, including a cancelled request, takes
                // the denied branch below.
                if (result.getResultCode() == -1) {
                    FragmentActivity activity = this.fragment.getActivity();
                    // With no attached activity, an OK result is dropped entirely: no toast,
                    // event, dialog, switch change or preference write.
                    if (activity != null) {
                        // The result code alone is not relied on. The dialer role is checked
                        // again, and a negative answer takes the failure branch even after
                        // RESULT_OK.
                        if (this.fragment.isDefaultDialer(activity)) {
                            FragmentActivity eventActivity = this.fragment.getActivity();
                            if (eventActivity != null && eventActivity instanceof MainActivity) {
                                ((MainActivity) eventActivity).logEvent("call_dialer_permission_allowed");
                            }

                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, "Default dialer changed", 0).show();

                            // Notification permission check
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                FragmentActivity permissionActivity = this.fragment.getActivity();
                                // 0 is PackageManager.PERMISSION_GRANTED. A null activity counts
                                // as not granted, so the request is launched in that case too.
                                // Below API 33 this whole check is skipped.
                                if (!(permissionActivity != null && ContextCompat.checkSelfPermission(permissionActivity, "android.permission.POST_NOTIFICATIONS") == 0)) {
                                    // Log & Request Notifications
                                    if (activity instanceof MainActivity) {
                                        ((MainActivity) activity).logEvent("notifications_permission_dialog_appeared");
                                    }
                                    // Returning here leaves swED, the announcer and the
                                    // announceCall preference unchanged in this call. The default
                                    // branch of this class runs the same enabling steps when it
                                    // receives a Boolean result.
                                    this.fragment.dialerRequestLauncher.launch("android.permission.POST_NOTIFICATIONS");
                                    return;
                                }
                            }

                            ((Switch) this.fragment.getBinding().swED).setChecked(true);
                            if (((Switch) this.fragment.getBinding().swED).isChecked()) {
                                if (activity instanceof MainActivity) {
                                    // The manufacturer is lowercased with Locale.ROOT, so the
                                    // "xiaomi" comparison does not depend on the device language.
                                    // These checks run only when the activity is MainActivity.
                                    String manufacturer = Build.MANUFACTURER;
                                    Locale locale = Locale.ROOT;
                                    String lowerManufacturer = manufacturer.toLowerCase(locale);
                                    if ("xiaomi".equals(lowerManufacturer)) {
                                        // At most one dialog is chosen, in this order: app op
                                        // 10020 not allowed gives dialog 0, otherwise app op 10021
                                        // not allowed gives dialog 1, otherwise a missing overlay
                                        // permission gives dialog 2. With all three granted, none
                                        // appears.
                                        if (MainActivity.isAppOpAllowed(activity, 10020)) {
                                            if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                                                ((MainActivity) activity).showPermissionDialog(1);
                                            } else if (!Settings.canDrawOverlays(activity)) {
                                                ((MainActivity) activity).showPermissionDialog(2);
                                            }
                                        } else {
                                            ((MainActivity) activity).showPermissionDialog(0);
                                        }
                                    }
                                }

                                // The announcer is turned on and persisted even while a Xiaomi
                                // permission dialog is open; the dialog does not gate this step.
                                // The runtime state is changed first, then the preference.
                                this.fragment.turnOnAnnouncer();
                                this.fragment.getPreferences().setAnnounceCall(true);
                            } else {
                                this.fragment.turnOffAnnouncer();
                                this.fragment.getPreferences().setAnnounceCall(false);
                            }
                        } else {
                            // Set default dialer failed
                            FragmentActivity eventActivity = this.fragment.getActivity();
                            if (eventActivity != null && eventActivity instanceof MainActivity) {
                                ((MainActivity) eventActivity).logEvent("call_dialer_permission_denied");
                            }

                            // Inflated with a null parent, so the root's layout_ attributes are
                            // not applied from a parent; the AlertDialog provides the container.
                            View dialogView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                            dialog = (new AlertDialog.Builder(this.fragment.getContext())).setView(dialogView).create();
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // Window animations are set before show() so that the opening
                                // transition already uses DialogAnimation.
                                window.setWindowAnimations(R.style.DialogAnimation);
                            }

                            Window backgroundWindow = dialog.getWindow();
                            if (backgroundWindow != null) {
                                // ColorDrawable(0) is fully transparent, so the default window
                                // frame is hidden and only the inflated layout's own drawing
                                // shows.
                                backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
                            }

                            // The buttons are found on dialogView, which already exists, so
                            // attaching listeners after show() still works. This path (OK result
                            // but not the default dialer) passes modes 9 and 2, while the non-OK
                            // path below passes 8 and 1.
                            dialog.show();
                            ((TextView) dialogView.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 9));

                            ((TextView) dialogView.findViewById(R.id.tvSE)).setOnClickListener(new CallDialogClickListener(dialog, this.fragment, 2));
                            Toast.makeText(activity, "Failed to change default dialer", 0).show();
                        }
                    }
                } else {
                    // result.getResultCode() != -1
                    FragmentActivity eventActivity = this.fragment.getActivity();
                    if (eventActivity != null && eventActivity instanceof MainActivity) {
                        ((MainActivity) eventActivity).logEvent("call_dialer_permission_denied");
                    }

                    FragmentActivity activity = this.fragment.getActivity();
                    // Without an activity, only the event above can happen; no toast or dialog is
                    // built.
                    if (activity != null) {
                        Toast.makeText(activity, "Failed to change default dialer: Showing Open Settings", 0).show();

                        View dialogView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.warning_dialer_dialog, null);
                        dialog = (new AlertDialog.Builder(this.fragment.getContext())).setView(dialogView).create();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.setWindowAnimations(R.style.DialogAnimation);
                        }

                        Window backgroundWindow = dialog.getWindow();
                        if (backgroundWindow != null) {
                            backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
                        }

                        dialog.show();
                        ((TextView) dialogView.findViewById(R.id.tvD2)).setOnClickListener(new DismissClickListener(dialog, 8));

                        ((TextView) dialogView.findViewById(R.id.tvSE)).setOnClickListener(new CallDialogClickListener(dialog, this.fragment, 1));
                    }
                }
                break;
            }
            default: {
                // The delivered Boolean is not consulted. Permission is read again with
                // checkSelfPermission, so the current system state decides, and a null activity
                // counts as denied.
                Boolean result = (Boolean) obj;
                FragmentActivity permissionActivity = this.fragment.getActivity();
                if (!(permissionActivity != null && ContextCompat.checkSelfPermission(permissionActivity, "android.permission.POST_NOTIFICATIONS") == 0)) {
                    FragmentActivity eventActivity = this.fragment.getActivity();
                    if (eventActivity != null && eventActivity instanceof MainActivity) {
                        ((MainActivity) eventActivity).logEvent("notifications_permission_denied");
                    }

                    // This dialog uses notifications_battery_dialog, and only tvSE is wired, with
                    // CallDialogClickListener mode 0.
                    View dialogView = LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.notifications_battery_dialog, null);
                    dialog = (new AlertDialog.Builder(this.fragment.getContext())).setView(dialogView).create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.DialogAnimation);
                    }

                    Window backgroundWindow = dialog.getWindow();
                    if (backgroundWindow != null) {
                        backgroundWindow.setBackgroundDrawable(new ColorDrawable(0));
                    }

                    dialog.show();
                    ((TextView) dialogView.findViewById(R.id.tvSE)).setOnClickListener(new CallDialogClickListener(dialog, this.fragment, 0));
                } else {
                    FragmentActivity eventActivity = this.fragment.getActivity();
                    if (eventActivity != null && eventActivity instanceof MainActivity) {
                        ((MainActivity) eventActivity).logEvent("notifications_permission_allowed");
                    }
                }

                ((Switch) this.fragment.getBinding().swED).setChecked(true);
                // This runs whether or not notifications were granted. The dialog above is
                // advisory and does not stop the announcer from being enabled.
                if (((Switch) this.fragment.getBinding().swED).isChecked()) {
                    // The activity is fetched again here. Without a MainActivity the Xiaomi checks
                    // are skipped, but the announcer is still turned on.
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        String manufacturer = Build.MANUFACTURER;
                        Locale locale = Locale.ROOT;
                        String lowerManufacturer = manufacturer.toLowerCase(locale);
                        if ("xiaomi".equals(lowerManufacturer)) {
                            // Same ordered choice as in mode 0: 10020 first, then 10021, then the
                            // overlay permission, each giving dialog 0, 1 or 2.
                            if (MainActivity.isAppOpAllowed(activity, 10020)) {
                                if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                                    ((MainActivity) activity).showPermissionDialog(1);
                                } else if (!Settings.canDrawOverlays(activity)) {
                                    ((MainActivity) activity).showPermissionDialog(2);
                                }
                            } else {
                                ((MainActivity) activity).showPermissionDialog(0);
                            }
                        }
                    }

                    // Same enabling pair as in mode 0: runtime announcer state first, then the
                    // announceCall preference.
                    this.fragment.turnOnAnnouncer();
                    this.fragment.getPreferences().setAnnounceCall(true);
                } else {
                    this.fragment.turnOffAnnouncer();
                    this.fragment.getPreferences().setAnnounceCall(false);
                }
                break;
            }
        }

    }
}
