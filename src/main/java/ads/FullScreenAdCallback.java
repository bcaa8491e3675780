/*
 * Handles full-screen interstitial events for three flows chosen by mode. Mode 0 reloads under
 * AdPlacementId.afterInterstitial, mode 1 under afterTimedInterstitial, and any other value under
 * afterCallbackInterstitial. Showing the ad or recording an impression marks InterstitialAdManager
 * as showing and clears MainActivity.isFirstLaunch; dismissal or a failure to show reverses both.
 * Impression and dismissal both stamp the show time, and dismissal drops the spent interstitial
 * and requests a new one only if no load is in progress. The callback receives short status
 * strings, but which events trigger it depends on the mode.
 */
package ads;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;


import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.LogUtils;

import java.util.Calendar;

import placements.AdPlacementId;

/**
 * Every branch writes static state on InterstitialAdManager, MainActivity and the loading-dialog holder c_2,
 * so all instances of this callback share one set of flags and one loading dialog.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    // Selects the interstitial flow; the three-argument constructor uses 2.
    public final int mode;
    /**
     * Context handed to InterstitialAdManager when a dismissal triggers the next load.
     */
    public final Activity activity;
    /**
     * Ad unit that the replacement interstitial is requested for after dismissal.
     */
    public final String adUnitId;
    /**
     * Receives one of the status strings on_dismissed, on_impression or on_failed_to_show,
     * depending on the event and the mode.
     */
    public final Function1<String, Unit> callback;

    /**
     * Fixes mode at 2, which falls into the default branches; with the four-argument form, any
     * value other than 0 or 1 behaves the same way.
     */
    public FullScreenAdCallback(Activity activity, String adUnitId, Function1<String, Unit> callback) {
        this.mode = 2;
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    /**
     * The argument order differs from the other constructor; passing 0 selects the
     * after-interstitial flow and 1 the timed flow.
     */
    public FullScreenAdCallback(Function1<String, Unit> callback, Activity activity, String adUnitId, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        String adUnitId = this.adUnitId;
        Activity activity = this.activity;
        // The branches repeat the same dismissal steps and differ only in three ways: the
        // placement used for the reload, whether lastLoadTime is stamped, and whether the callback
        // is told.
        switch (this.mode) {
            case 0:
                InterstitialAdManager.isShowingAd = false;
                super.onAdDismissedFullScreenContent();
                LogUtils.log(this, "onAdDismissedFullScreenContent: called");
                // The shown ad cannot be shown again, so the cached reference is dropped before a
                // replacement is requested.
                InterstitialAdManager.interstitialAd = null;
                // Skips the request when one is already running, so a dismissal during a load does
                // not start a second one.
                if (!InterstitialAdManager.isLoading) {
                    InterstitialAdManager.INSTANCE.loadInterstitialAd(activity, adUnitId, AdPlacementId.afterInterstitial);
                }
                // Restores the flag that onAdShowedFullScreenContent cleared when the ad appeared.
                MainActivity.isFirstLaunch = true;
                // Mode 0 stamps only the show time and leaves lastLoadTime as it was, unlike mode
                // 1 and the default flow.
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.isShowingAd = false;
                // Hide the loading dialog if it is still visible.
                try {
                    // The shared dialog is checked, dismissed and then set to null, so a later
                    // callback finds nothing to close. An exception while dismissing is logged and
                    // swallowed so it does not escape this callback.
                    Dialog dialog = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog dialog2 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                    // Returning here means mode 0 never notifies the callback on dismissal.
                    return;
                } catch (Exception unused) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                    return;
                }
            case 1:
                InterstitialAdManager.isShowingAd = false;
                super.onAdDismissedFullScreenContent();
                LogUtils.log(this, "onAdDismissedFullScreenContent: called");
                InterstitialAdManager.interstitialAd = null;
                if (!InterstitialAdManager.isLoading) {
                    InterstitialAdManager.INSTANCE.loadInterstitialAd(activity, adUnitId, AdPlacementId.afterTimedInterstitial);
                }
                MainActivity.isFirstLaunch = true;
                // The timed flow also resets lastLoadTime here alongside lastShownTime, each from
                // its own clock read.
                InterstitialAdManager.lastLoadTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.isShowingAd = false;
                try {
                    Dialog dialog3 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog3 != null && dialog3.isShowing()) {
                        Dialog dialog4 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog4 != null) {
                            dialog4.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                    return;
                } catch (Exception unused2) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                    return;
                }
            default:
                InterstitialAdManager.isShowingAd = false;
                super.onAdDismissedFullScreenContent();
                LogUtils.log(this, "onAdDismissedFullScreenContent: called");
                InterstitialAdManager.interstitialAd = null;
                if (!InterstitialAdManager.isLoading) {
                    InterstitialAdManager.INSTANCE.loadInterstitialAd(activity, adUnitId, AdPlacementId.afterCallbackInterstitial);
                }
                MainActivity.isFirstLaunch = true;
                InterstitialAdManager.lastLoadTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.isShowingAd = false;
                try {
                    Dialog dialog5 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog5 != null && dialog5.isShowing()) {
                        Dialog dialog6 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog6 != null) {
                            dialog6.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused3) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                // Only the default flow reports dismissal. It does so after the dialog step, which
                // is reached even if dismissing the dialog threw.
                this.callback.invoke("on_dismissed");
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        // All three branches clear the showing flag, hide the dialog, log the SDK message and
        // report on_failed_to_show. Mode 0 hides the dialog inline, while the others call
        // InterstitialAdManager.hideLoadingDialog.
        switch (this.mode) {
            case 0:
                super.onAdFailedToShowFullScreenContent(adError);
                InterstitialAdManager.isShowingAd = false;
                InterstitialAdManager.isShowingAd = false;
                try {
                    Dialog dialog = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog dialog2 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                LogUtils.log(this, "onAdFailedToShowFullScreenContent: called with error: " + adError.getMessage());
                this.callback.invoke("on_failed_to_show");
                // Set after the callback runs, so code invoked by the callback still sees the
                // value from before the failure.
                MainActivity.isFirstLaunch = true;
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                InterstitialAdManager.isShowingAd = false;
                InterstitialAdManager.INSTANCE.hideLoadingDialog();
                LogUtils.log(this, "onAdFailedToShowFullScreenContent: called with error: " + adError.getMessage());
                this.callback.invoke("on_failed_to_show");
                MainActivity.isFirstLaunch = true;
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                InterstitialAdManager.isShowingAd = false;
                InterstitialAdManager.INSTANCE.hideLoadingDialog();
                LogUtils.log(this, "onAdFailedToShowFullScreenContent: called with error: " + adError.getMessage());
                this.callback.invoke("on_failed_to_show");
                MainActivity.isFirstLaunch = true;
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        // An impression counts as the ad being on screen: the cached interstitial is dropped so it
        // is not reused, and the show time is stamped.
        switch (this.mode) {
            case 0:
                super.onAdImpression();
                InterstitialAdManager.isShowingAd = true;
                // Cleared here as well as on dismissal, so no caller can pick up the same ad again
                // while it is still on screen.
                InterstitialAdManager.interstitialAd = null;
                MainActivity.isFirstLaunch = false;
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                LogUtils.log(this, "onAdImpression: called");
                try {
                    Dialog dialog = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog dialog2 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                // Mode 0 reports on_dismissed at impression time rather than at dismissal, and its
                // callback hears nothing when the ad closes.
                this.callback.invoke("on_dismissed");
                return;
            case 1:
                super.onAdImpression();
                InterstitialAdManager.isShowingAd = true;
                InterstitialAdManager.interstitialAd = null;
                MainActivity.isFirstLaunch = false;
                InterstitialAdManager.lastLoadTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                LogUtils.log(this, "onAdImpression: called");
                // Mode 1 reports on_impression before the dialog is hidden, so the callback runs
                // while the loading dialog may still be visible.
                this.callback.invoke("on_impression");
                try {
                    Dialog dialog3 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog3 != null && dialog3.isShowing()) {
                        Dialog dialog4 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog4 != null) {
                            dialog4.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                    return;
                } catch (Exception unused2) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                    return;
                }
            default:
                super.onAdImpression();
                InterstitialAdManager.isShowingAd = true;
                InterstitialAdManager.interstitialAd = null;
                MainActivity.isFirstLaunch = false;
                InterstitialAdManager.lastLoadTime = Calendar.getInstance().getTimeInMillis();
                InterstitialAdManager.lastShownTime = Calendar.getInstance().getTimeInMillis();
                LogUtils.log(this, "onAdImpression: called");
                // The default flow sends no callback at impression; it reports on_dismissed only
                // when the ad is dismissed.
                try {
                    Dialog dialog5 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog5 != null && dialog5.isShowing()) {
                        Dialog dialog6 = com.google.android.play.core.appupdate.c_2.m;
                        if (dialog6 != null) {
                            dialog6.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                    return;
                } catch (Exception unused3) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                    return;
                }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Showing only raises the showing flag and clears isFirstLaunch; timestamps and the cached
        // ad are left to the impression and dismissal events.
        switch (this.mode) {
            case 0:
                super.onAdShowedFullScreenContent();
                InterstitialAdManager.isShowingAd = true;
                LogUtils.log(this, "onAdShowedFullScreenContent: called");
                InterstitialAdManager.isShowingAd = true;
                MainActivity.isFirstLaunch = false;
                return;
            case 1:
                super.onAdShowedFullScreenContent();
                InterstitialAdManager.isShowingAd = true;
                MainActivity.isFirstLaunch = false;
                LogUtils.log(this, "onAdShowedFullScreenContent: called");
                return;
            default:
                super.onAdShowedFullScreenContent();
                InterstitialAdManager.isShowingAd = true;
                MainActivity.isFirstLaunch = false;
                LogUtils.log(this, "onAdShowedFullScreenContent: called");
                return;
        }
    }
}
