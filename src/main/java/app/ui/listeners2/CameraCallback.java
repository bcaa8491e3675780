/*
 * Applies a screen's pending switch change or theme download at points in an interstitial ad flow,
 * for one of six screens chosen by `kind`. `onComplete` runs the screen's action and leaves
 * `InterstitialAdHolder.isLoadRequested` alone. `onAdShown` and `onAdDismissed` clear that flag
 * for every kind before anything else. Kinds 0, 4 and the default also act in `onAdShown`, while
 * kinds 1 to 3 act in `onAdDismissed`. The fragment passed in must be the class that `kind`
 * expects, because every branch casts it directly.
 */
package app.ui.listeners2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdHolder;
import ads.AdEventCallback;
import ads.InterstitialAdManager;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Toast;
import app.announcer.coroutines.ThemeApplyRunnable;
import androidx.core.app.NotificationManagerCompat;
import app.ui.themes.ThemeViewRunnable;

import java.util.Set;

/**
 * Holds a screen selector plus the activity and fragment that the ad callbacks act on, so one
 * callback type serves several screens.
 */
public final class CameraCallback implements AdEventCallback {
    /**
     * Screen selector: 0 flash alerts, 1 SMS announcer, 2 timer announcer, 3 WA announcer, 4 theme
     * apply, and any other value theme view.
     */
    public final int kind;
    /**
     * Used as the Context for the notification-listener lookup, the network check and toasts;
     * events are logged only when it is a MainActivity.
     */
    public final FragmentActivity activity;
    /**
     * Cast to the fragment class matching `kind` in each branch; a mismatch throws
     * ClassCastException when the callback fires.
     */
    public final Fragment fragment;

    /**
     * Fragment-first constructor; it sets the same three fields as the activity-first constructor
     * below.
     */
    public CameraCallback(Fragment fragment, FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.activity = fragmentActivity;
    }

    /**
     * Runs the selected screen's action directly, with no change to the shared load-requested
     * flag.
     */
    @Override // ads.AdEventCallback
    public final void onComplete() {
        int i = this.kind;
        FragmentActivity activity = this.activity;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                FlashAlertsFragment flashAlertsFragment = (FlashAlertsFragment) fragment;
                int defaultFlag = FlashAlertsFragment.DEFAULT_FLAG;
                // Without camera permission, the switch is unchecked and the UI disabled before
                // the request is launched, so the screen shows flash alerts off while the
                // permission prompt is pending.
                if (!flashAlertsFragment.hasCameraPermission()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("camera_permission_dialog_appeared");
                    }
                    flashAlertsFragment.getBinding().flashAlertSwitch.setChecked(false);
                    flashAlertsFragment.disableFlashAlertsUi();
                    flashAlertsFragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                } else if (flashAlertsFragment.getBinding().flashAlertSwitch.isChecked()) {
                    flashAlertsFragment.getPreferences().setFlashAlerts(true);
                    flashAlertsFragment.enableFlashAlertsUi();
                } else {
                    flashAlertsFragment.getPreferences().setFlashAlerts(false);
                    flashAlertsFragment.disableFlashAlertsUi();
                }
                return;
            case 1:
                // The set holds the packages that currently have notification-listener access; SMS
                // announcing needs this app's own package to be in it.
                Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(activity);
                String packageName = activity.getPackageName();
                if (!enabledPackages.contains(packageName)) {
                    SmsAnnouncerFragment smsAnnouncerFragment = (SmsAnnouncerFragment) fragment;
                    int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                    // Without access, the dialog is shown and the toggle is forced off, and the
                    // preference is not written, so the stored setting stays as it was.
                    smsAnnouncerFragment.showNotificationPermissionDialog();
                    smsAnnouncerFragment.getBinding().toggleOne.setChecked(false);
                    return;
                }
                SmsAnnouncerFragment smsAnnouncerFragment2 = (SmsAnnouncerFragment) fragment;
                // With access, the toggle's current state decides both the announcer call and the
                // saved preference.
                if (smsAnnouncerFragment2.getBinding().toggleOne.isChecked()) {
                    smsAnnouncerFragment2.turnOnAnnouncer();
                    smsAnnouncerFragment2.getPreferences().setSmsAnnouncer(true);
                    return;
                }
                smsAnnouncerFragment2.turnOffAnnouncer();
                smsAnnouncerFragment2.getPreferences().setSmsAnnouncer(false);
                return;
            case 2:
                TimerAnnouncerFragment timerAnnouncerFragment = (TimerAnnouncerFragment) fragment;
                if (timerAnnouncerFragment.getBinding().swED.isChecked()) {
                    // On API 33 and above POST_NOTIFICATIONS is a runtime permission. When it is
                    // missing, only the request is launched: the switch, preference and alarms
                    // stay unchanged. Below 33 this check is skipped.
                    if (Build.VERSION.SDK_INT >= 33 && !timerAnnouncerFragment.hasNotificationPermission()) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).logEvent("notifications_permission_dialog_appeared");
                        }
                        timerAnnouncerFragment.getNotificationLauncher().launch("android.permission.POST_NOTIFICATIONS");
                        return;
                    }
                    // Enabling sets the announcer, the preference, the icon background and the
                    // switch track together, so all four agree on the on state.
                    timerAnnouncerFragment.enableAnnouncer();
                    timerAnnouncerFragment.getPreferences().setAnnounceTime(true);
                    timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.dis_able_background_timer);
                    timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_selected);
                    // Earlier alarms are cancelled first, then isCustomMode picks which alarm
                    // is set.
                    timerAnnouncerFragment.cancelAlarms();
                    if (!timerAnnouncerFragment.isCustomMode()) {
                        timerAnnouncerFragment.setAlarm();
                        return;
                    } else {
                        timerAnnouncerFragment.setCustomAlarm();
                        return;
                    }
                }
                // Turning off also cancels alarms, so no announcement scheduled earlier is left
                // pending once the feature is disabled.
                timerAnnouncerFragment.disableAnnouncer();
                timerAnnouncerFragment.getPreferences().setAnnounceTime(false);
                timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.enable_background_timer);
                timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_unselected);
                timerAnnouncerFragment.cancelAlarms();
                return;
            case 3:
                // Same access check and flow as the SMS case, but for the WA fragment, its
                // `announcerSwitch` and the WA preference.
                Set<String> enabledPackages2 = NotificationManagerCompat.getEnabledListenerPackages(activity);
                String packageName2 = activity.getPackageName();
                if (!enabledPackages2.contains(packageName2)) {
                    WAAnnouncerFragment wAAnnouncerFragment = (WAAnnouncerFragment) fragment;
                    int defaultIndex = WAAnnouncerFragment.DEFAULT_INDEX;
                    wAAnnouncerFragment.showNotificationPermissionDialog();
                    wAAnnouncerFragment.getBinding().announcerSwitch.setChecked(false);
                    return;
                }
                WAAnnouncerFragment wAAnnouncerFragment2 = (WAAnnouncerFragment) fragment;
                if (wAAnnouncerFragment2.getBinding().announcerSwitch.isChecked()) {
                    wAAnnouncerFragment2.turnOnAnnouncer();
                    wAAnnouncerFragment2.getPreferences().setWaAnnouncer(true);
                    return;
                }
                wAAnnouncerFragment2.turnOffAnnouncer();
                wAAnnouncerFragment2.getPreferences().setWaAnnouncer(false);
                return;
            case 4:
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                FragmentActivity act = activity;
                // Throws NullPointerException with message "$act" if no activity was supplied,
                // before any network check runs.
                Intrinsics.checkNotNull(act, "$act");
                if (InterstitialAdManager.isNetworkAvailable(act)) {
                    ThemeApplyFragment themeApplyFragment = (ThemeApplyFragment) fragment;
                    // `areEqual` is a null-safe equality test. When the selected wallpaper already
                    // equals the fragment's file path, nothing is downloaded and no dialog
                    // appears.
                    boolean contentEqual = Intrinsics.areEqual(themeApplyFragment.getThemeData().selectedWallpaper, themeApplyFragment.getFilePath());
                    if (!contentEqual) {
                        // The dialog opens at 0 with "Started", and the runnable runs on the main
                        // thread 1000 ms later. This path passes 4 to the runnable, while
                        // `onAdShown` passes 3.
                        ThemeApplyFragment.showDownloadDialog(themeApplyFragment, 0, "Started");
                        new Handler(Looper.getMainLooper()).postDelayed(new ThemeApplyRunnable(themeApplyFragment, 4), 1000L);
                    }
                } else {
                    // Offline, only a short toast is shown (duration 0 is Toast.LENGTH_SHORT); no
                    // dialog or runnable is scheduled.
                    Toast.makeText(act, R.string.no_internet, 0).show();
                }
                // The click event is logged whether the device was online or offline and whether a
                // download started.
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_bg_clk");
                }
                return;
            // Theme-view path for every `kind` not handled above. Unlike kind 4, it has no
            // equality check, so when online the dialog and delayed runnable always start.
            default:
                InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.INSTANCE;
                FragmentActivity act2 = activity;
                Intrinsics.checkNotNull(act2, "$act");
                if (InterstitialAdManager.isNetworkAvailable(act2)) {
                    ThemeViewFragment.showDownloadDialog((ThemeViewFragment) fragment, 0);
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeViewRunnable((ThemeViewFragment) fragment, 4), 1000L);
                } else {
                    Toast.makeText(act2, R.string.no_internet, 0).show();
                }
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_bg_clk");
                }
                return;
        }
    }

    /**
     * Clears the load-requested flag for every kind. Kinds 1 to 3 then repeat their `onComplete`
     * action; kinds 0, 4 and the default stop there because they already acted in `onAdShown`.
     */
    @Override // ads.AdEventCallback
    public final void onAdDismissed() {
        switch (this.kind) {
            case 0:
                // Kind 0 does nothing else here; its flash-alert action runs in `onAdShown`.
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 1:
                // The flag is cleared before the permission check, so it is reset even when the
                // method returns early on the missing-access path.
                InterstitialAdHolder.isLoadRequested = false;
                FragmentActivity context = this.activity;
                Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
                String packageName = context.getPackageName();
                if (!enabledPackages.contains(packageName)) {
                    SmsAnnouncerFragment smsAnnouncerFragment = (SmsAnnouncerFragment) this.fragment;
                    int defaultValue = SmsAnnouncerFragment.DEFAULT_VALUE;
                    smsAnnouncerFragment.showNotificationPermissionDialog();
                    smsAnnouncerFragment.getBinding().toggleOne.setChecked(false);
                    return;
                }
                SmsAnnouncerFragment smsAnnouncerFragment2 = (SmsAnnouncerFragment) this.fragment;
                if (smsAnnouncerFragment2.getBinding().toggleOne.isChecked()) {
                    smsAnnouncerFragment2.turnOnAnnouncer();
                    smsAnnouncerFragment2.getPreferences().setSmsAnnouncer(true);
                    return;
                }
                smsAnnouncerFragment2.turnOffAnnouncer();
                smsAnnouncerFragment2.getPreferences().setSmsAnnouncer(false);
                return;
            case 2:
                InterstitialAdHolder.isLoadRequested = false;
                TimerAnnouncerFragment timerAnnouncerFragment = (TimerAnnouncerFragment) this.fragment;
                if (timerAnnouncerFragment.getBinding().swED.isChecked()) {
                    FragmentActivity it = this.activity;
                    // Same API 33 notification check as in `onComplete`. An early return here
                    // still leaves the load flag already cleared.
                    if (Build.VERSION.SDK_INT >= 33 && !timerAnnouncerFragment.hasNotificationPermission()) {
                        if (it instanceof MainActivity) {
                            ((MainActivity) it).logEvent("notifications_permission_dialog_appeared");
                        }
                        timerAnnouncerFragment.getNotificationLauncher().launch("android.permission.POST_NOTIFICATIONS");
                        return;
                    }
                    timerAnnouncerFragment.enableAnnouncer();
                    timerAnnouncerFragment.getPreferences().setAnnounceTime(true);
                    timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.dis_able_background_timer);
                    timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_selected);
                    timerAnnouncerFragment.cancelAlarms();
                    if (!timerAnnouncerFragment.isCustomMode()) {
                        timerAnnouncerFragment.setAlarm();
                        return;
                    } else {
                        timerAnnouncerFragment.setCustomAlarm();
                        return;
                    }
                }
                timerAnnouncerFragment.disableAnnouncer();
                timerAnnouncerFragment.getPreferences().setAnnounceTime(false);
                timerAnnouncerFragment.getBinding().ivED.setBackgroundResource(R.drawable.enable_background_timer);
                timerAnnouncerFragment.getBinding().swED.setTrackResource(R.drawable.track_unselected);
                timerAnnouncerFragment.cancelAlarms();
                return;
            case 3:
                InterstitialAdHolder.isLoadRequested = false;
                FragmentActivity context2 = this.activity;
                Set<String> enabledPackages2 = NotificationManagerCompat.getEnabledListenerPackages(context2);
                String packageName2 = context2.getPackageName();
                if (!enabledPackages2.contains(packageName2)) {
                    WAAnnouncerFragment wAAnnouncerFragment = (WAAnnouncerFragment) this.fragment;
                    int defaultIndex = WAAnnouncerFragment.DEFAULT_INDEX;
                    wAAnnouncerFragment.showNotificationPermissionDialog();
                    wAAnnouncerFragment.getBinding().announcerSwitch.setChecked(false);
                    return;
                }
                WAAnnouncerFragment wAAnnouncerFragment2 = (WAAnnouncerFragment) this.fragment;
                if (wAAnnouncerFragment2.getBinding().announcerSwitch.isChecked()) {
                    wAAnnouncerFragment2.turnOnAnnouncer();
                    wAAnnouncerFragment2.getPreferences().setWaAnnouncer(true);
                    return;
                }
                wAAnnouncerFragment2.turnOffAnnouncer();
                wAAnnouncerFragment2.getPreferences().setWaAnnouncer(false);
                return;
            case 4:
                // Theme apply only resets the flag on dismissal; its download was started in
                // `onAdShown`.
                InterstitialAdHolder.isLoadRequested = false;
                return;
            default:
                InterstitialAdHolder.isLoadRequested = false;
                return;
        }
    }

    /**
     * Clears the load-requested flag for every kind. Kinds 0, 4 and the default run their action
     * as soon as the ad appears, and kinds 1 to 3 wait for dismissal.
     */
    @Override // ads.AdEventCallback
    public final void onAdShown() {
        int i = this.kind;
        FragmentActivity activity = this.activity;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                // After clearing the flag, this repeats the `onComplete` flash-alert logic
                // unchanged.
                InterstitialAdHolder.isLoadRequested = false;
                FlashAlertsFragment flashAlertsFragment = (FlashAlertsFragment) fragment;
                int defaultFlag = FlashAlertsFragment.DEFAULT_FLAG;
                if (!flashAlertsFragment.hasCameraPermission()) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("camera_permission_dialog_appeared");
                    }
                    flashAlertsFragment.getBinding().flashAlertSwitch.setChecked(false);
                    flashAlertsFragment.disableFlashAlertsUi();
                    flashAlertsFragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                } else if (flashAlertsFragment.getBinding().flashAlertSwitch.isChecked()) {
                    flashAlertsFragment.getPreferences().setFlashAlerts(true);
                    flashAlertsFragment.enableFlashAlertsUi();
                } else {
                    flashAlertsFragment.getPreferences().setFlashAlerts(false);
                    flashAlertsFragment.disableFlashAlertsUi();
                }
                return;
            case 1:
                // The SMS, timer and WA kinds only reset the flag here; their switch handling runs
                // in `onAdDismissed`.
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 2:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 3:
                InterstitialAdHolder.isLoadRequested = false;
                return;
            case 4:
                InterstitialAdHolder.isLoadRequested = false;
                InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                FragmentActivity act = activity;
                Intrinsics.checkNotNull(act, "$act");
                if (InterstitialAdManager.isNetworkAvailable(act)) {
                    ThemeApplyFragment themeApplyFragment = (ThemeApplyFragment) fragment;
                    boolean contentEqual = Intrinsics.areEqual(themeApplyFragment.getThemeData().selectedWallpaper, themeApplyFragment.getFilePath());
                    if (!contentEqual) {
                        ThemeApplyFragment.showDownloadDialog(themeApplyFragment, 0, "Started");
                        // This path posts the runnable with selector 3, while `onComplete` uses 4
                        // for the same fragment.
                        new Handler(Looper.getMainLooper()).postDelayed(new ThemeApplyRunnable(themeApplyFragment, 3), 1000L);
                    }
                } else {
                    Toast.makeText(act, R.string.no_internet, 0).show();
                }
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_bg_clk");
                }
                return;
            default:
                InterstitialAdHolder.isLoadRequested = false;
                InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.INSTANCE;
                FragmentActivity act2 = activity;
                Intrinsics.checkNotNull(act2, "$act");
                if (InterstitialAdManager.isNetworkAvailable(act2)) {
                    ThemeViewFragment.showDownloadDialog((ThemeViewFragment) fragment, 0);
                    // This path posts the view runnable with selector 3, compared with 4 in
                    // `onComplete`.
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeViewRunnable((ThemeViewFragment) fragment, 3), 1000L);
                } else {
                    Toast.makeText(act2, R.string.no_internet, 0).show();
                }
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).logEvent("dialer_bg_clk");
                }
                return;
        }
    }

    /**
     * Activity-first constructor; the result is the same as with the fragment-first one, since
     * only the argument order differs.
     */
    public CameraCallback(FragmentActivity fragmentActivity, Fragment fragment, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
        this.fragment = fragment;
    }
}
