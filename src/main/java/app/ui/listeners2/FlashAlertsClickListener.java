/*
 * Handles clicks on the flash alerts screen, with the index choosing the control. Index 0 is the
 * master switch: with a network connection it hands off to an interstitial flow; without one it
 * applies the switch at once, subject to the camera permission. Indexes 1 to 5 share one body. It
 * turns the master switch off when no alert type is left on, and otherwise marks the screen as
 * having unsaved changes. Index 6 closes a dialog. Any other index closes the save-changes dialog
 * and opens this app's system settings details page.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.ZoneUtils;
import androidx.fragment.app.FragmentActivity;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import ui.callbacks.DispatchLambda;

public final class FlashAlertsClickListener implements View.OnClickListener {
    public final FlashAlertsFragment fragment;
    /**
     * 0 is the master switch, 1 to 5 the per-alert switches, 6 the dialog close, and anything else
     * the settings action.
     */
    public final int index;

    public FlashAlertsClickListener(FlashAlertsFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final FlashAlertsFragment f = fragment;
        switch (index) {
            case 0: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                final FragmentActivity activity = f.getActivity();
                // A detached fragment has no activity, so the click does nothing.
                if (activity != null) {
                    InterstitialAdManager manager = InterstitialAdManager.INSTANCE;
                    // Both network branches pass the work to an ad helper. When
                    // ZoneUtils.isRussiaZone is false it goes through
                    // showOrLoadInterstitialWithHandler with a DispatchLambda; otherwise it goes
                    // through showAdIfAllowed with a CameraCallback at index 0.
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        boolean isRussiaZone = ZoneUtils.isRussiaZone();
                        if (!isRussiaZone) {
                            InterstitialAdManager.showOrLoadInterstitialWithHandler(activity, new DispatchLambda(f, 11, activity));
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(activity, true, new CameraCallback(f, activity, 0));
                        }
                    } else {
                        boolean hasPermission = f.hasCameraPermission();
                        // Without the camera permission, the switch is reset to off and the flash
                        // UI disabled before the request is launched. Nothing is stored in this
                        // branch.
                        if (!hasPermission) {
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).logEvent("camera_permission_dialog_appeared");
                            }
                            f.getBinding().flashAlertsSwitch.setChecked(false);
                            f.disableFlashAlertsUi();
                            f.cameraPermissionLauncher.launch("android.permission.CAMERA");
                        } else {
                            boolean checked = f.getBinding().flashAlertsSwitch.isChecked();
                            // With the permission held, the stored flag and the UI simply follow
                            // the switch.
                            if (checked) {
                                f.getPreferences().setFlashAlerts(true);
                                f.enableFlashAlertsUi();
                            } else {
                                f.getPreferences().setFlashAlerts(false);
                                f.disableFlashAlertsUi();
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                boolean checked = f.getBinding().callAlertSwitch.isChecked();
                // Example: the call switch is just turned off while the SMS, messaging,
                // notification and battery switches are already off. All five are off, so the
                // master switch goes off, false is stored and the UI is disabled. If any one
                // switch stays on, only the unsaved-changes flag and the save button change.
                if (!checked && !f.getBinding().smsAlertSwitch.isChecked() && !f.getBinding().whatsappAlertSwitch.isChecked() && !f.getBinding().notificationAlertSwitch.isChecked() && !f.getBinding().batteryAlertSwitch.isChecked()) {
                    f.getBinding().flashAlertsSwitch.setChecked(false);
                    f.getPreferences().setFlashAlerts(false);
                    f.disableFlashAlertsUi();
                } else {
                    // The flag is set before the save button is refreshed.
                    f.hasUnsavedChanges = true;
                    f.updateSaveButton(true);
                }
                return;
            }
            case 2: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                boolean checked = f.getBinding().callAlertSwitch.isChecked();
                // Same rule as case 1, repeated for this switch's index.
                if (!checked && !f.getBinding().smsAlertSwitch.isChecked() && !f.getBinding().whatsappAlertSwitch.isChecked() && !f.getBinding().notificationAlertSwitch.isChecked() && !f.getBinding().batteryAlertSwitch.isChecked()) {
                    f.getBinding().flashAlertsSwitch.setChecked(false);
                    f.getPreferences().setFlashAlerts(false);
                    f.disableFlashAlertsUi();
                } else {
                    f.hasUnsavedChanges = true;
                    f.updateSaveButton(true);
                }
                return;
            }
            case 3: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                boolean checked = f.getBinding().callAlertSwitch.isChecked();
                // Same rule as case 1, repeated for this switch's index.
                if (!checked && !f.getBinding().smsAlertSwitch.isChecked() && !f.getBinding().whatsappAlertSwitch.isChecked() && !f.getBinding().notificationAlertSwitch.isChecked() && !f.getBinding().batteryAlertSwitch.isChecked()) {
                    f.getBinding().flashAlertsSwitch.setChecked(false);
                    f.getPreferences().setFlashAlerts(false);
                    f.disableFlashAlertsUi();
                } else {
                    f.hasUnsavedChanges = true;
                    f.updateSaveButton(true);
                }
                return;
            }
            case 4: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                boolean checked = f.getBinding().callAlertSwitch.isChecked();
                // Same rule as case 1, repeated for this switch's index.
                if (!checked && !f.getBinding().smsAlertSwitch.isChecked() && !f.getBinding().whatsappAlertSwitch.isChecked() && !f.getBinding().notificationAlertSwitch.isChecked() && !f.getBinding().batteryAlertSwitch.isChecked()) {
                    f.getBinding().flashAlertsSwitch.setChecked(false);
                    f.getPreferences().setFlashAlerts(false);
                    f.disableFlashAlertsUi();
                } else {
                    f.hasUnsavedChanges = true;
                    f.updateSaveButton(true);
                }
                return;
            }
            case 5: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                boolean checked = f.getBinding().callAlertSwitch.isChecked();
                // Same rule as case 1, repeated for this switch's index.
                if (!checked && !f.getBinding().smsAlertSwitch.isChecked() && !f.getBinding().whatsappAlertSwitch.isChecked() && !f.getBinding().notificationAlertSwitch.isChecked() && !f.getBinding().batteryAlertSwitch.isChecked()) {
                    f.getBinding().flashAlertsSwitch.setChecked(false);
                    f.getPreferences().setFlashAlerts(false);
                    f.disableFlashAlertsUi();
                } else {
                    f.hasUnsavedChanges = true;
                    f.updateSaveButton(true);
                }
                return;
            }
            case 6: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                Dialog dialog = f.dialog;
                // The dialog field may be null when no dialog was created, so dismissal is
                // skipped.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                int i = FlashAlertsFragment.DEFAULT_FLAG;
                Dialog dialog = f.saveChangesDialog;
                // The save-changes dialog is closed before the settings screen is started.
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentActivity activity = f.getActivity();
                // The settings page opens only when the host is a MainActivity.
                if (activity != null && activity instanceof MainActivity) {
                    // Open this app's details page in the system settings
                    Intent intent = new Intent();
                    Context context = f.getActivity();
                    if (context != null) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The data URI uses the package scheme and the context's own package name,
                        // which targets this app's details page.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        intent.setFlags(268435456);
                    }
                    // A copy of the prepared intent is started from the fragment.
                    f.startActivity(new Intent(intent));
                }
            }
        }
    }
}
