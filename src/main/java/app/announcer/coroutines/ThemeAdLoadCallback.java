/*
 * Handles a rewarded ad load result on the two theme screens. A successful load closes the shared
 * loading dialog and sets MainActivity.isFirstLaunch to false. It then shows the ad held in
 * RewardedAds.ad with a ThemeAdDismissAction on its callbacks, or calls that action's onComplete
 * at once when RewardedAds.canShow is false. A failed load closes the dialog, sets the flag to
 * true and falls back to an interstitial or a direct download. Mode 0 pairs with
 * ThemeApplyFragment, any other mode with ThemeViewFragment.
 */
package app.announcer.coroutines;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdContentCallback;
import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import ads.RewardedAds;
import ads.ZoneUtils;
import app.tasks.SnackbarUtils;
import app.ui.listeners.BaseHiltFragment;
import app.ui.listeners2.CameraCallback;
import app.ui.themes.ThemeViewRunnable;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import rewards.RewardEarnedCallback;
import ui.callbacks.DispatchLambda;

public final class ThemeAdLoadCallback extends RewardedAdLoadCallback {
    /**
     * Must match the fragment's type: 0 means ThemeApplyFragment and any other value means
     * ThemeViewFragment. The casts below throw ClassCastException on a mismatch.
     */
    public final int mode;
    public final FragmentActivity activity;
    public final Fragment fragment;

    public ThemeAdLoadCallback(FragmentActivity fragmentActivity, BaseHiltFragment fragment, int i) {
        this.mode = i;
        this.activity = fragmentActivity;
        this.fragment = fragment;
    }

    /**
     * Any nonzero mode builds the dismiss action with mode 1, which that class also reads as
     * ThemeViewFragment, so mode 7, for example, behaves like mode 1.
     */
    public final void handleAdLoaded(RewardedAd ad) {
        int i = this.mode;
        Fragment fragment = this.fragment;
        FragmentActivity activity = this.activity;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "p0");
                // The ad argument is checked for null and handed to the base class. The ad
                // actually shown below comes from RewardedAds.ad, not this argument.
                super.onAdLoaded(ad);
                // Hide the loading dialog if it is still showing
                try {
                    Dialog dialog = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog currentDialog = com.google.android.play.core.appupdate.c_2.m;
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                        // Cleared only when the dialog was showing, so a later call finds nothing
                        // to close. A dialog that exists but is hidden stays referenced.
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused) {
                    // Any exception while closing is logged and swallowed, so ad handling
                    // continues.
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                // Set to false here and to true on the failure path. ThemeAdDismissAction sets it
                // back to true when it runs.
                MainActivity.isFirstLaunch = false;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "$act");
                ThemeAdDismissAction themeAdDismissAction = new ThemeAdDismissAction(activity, (ThemeApplyFragment) fragment, 0);
                // When canShow is true but RewardedAds.ad is null, the method returns without
                // showing anything or calling onComplete.
                if (RewardedAds.canShow) {
                    RewardedAd rewardedAd = RewardedAds.ad;
                    if (rewardedAd != null) {
                        // The same action serves both the full-screen content callback and the
                        // reward callback passed to show, with type numbers 1 and 2.
                        AdContentCallback callback = new AdContentCallback(1, themeAdDismissAction);
                        rewardedAd.setFullScreenContentCallback(callback);
                        rewardedAd.show(activity, new RewardEarnedCallback(2, themeAdDismissAction));
                        return;
                    }
                    return;
                }
                themeAdDismissAction.onComplete();
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ad, "p0");
                super.onAdLoaded(ad);
                try {
                    Dialog dialog2 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog2 != null && dialog2.isShowing()) {
                        Dialog currentDialog2 = com.google.android.play.core.appupdate.c_2.m;
                        if (currentDialog2 != null) {
                            currentDialog2.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused2) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                MainActivity.isFirstLaunch = false;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "$act");
                ThemeAdDismissAction themeAdDismissAction2 = new ThemeAdDismissAction(activity, (ThemeViewFragment) fragment, 1);
                if (RewardedAds.canShow) {
                    RewardedAd rewardedAd2 = RewardedAds.ad;
                    if (rewardedAd2 != null) {
                        AdContentCallback callback2 = new AdContentCallback(1, themeAdDismissAction2);
                        rewardedAd2.setFullScreenContentCallback(callback2);
                        rewardedAd2.show(activity, new RewardEarnedCallback(2, themeAdDismissAction2));
                        return;
                    }
                    return;
                }
                themeAdDismissAction2.onComplete();
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int i = this.mode;
        FragmentActivity fragmentActivity = this.activity;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "p0");
                // The failure path does not call ThemeAdDismissAction, so RewardedAds.shown is
                // neither checked nor reset here.
                super.onAdFailedToLoad(loadAdError);
                try {
                    Dialog dialog = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog currentDialog = com.google.android.play.core.appupdate.c_2.m;
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                MainActivity.isFirstLaunch = true;
                // While the flag read here is true, the method ends after the interstitial
                // fallback, skipping both the direct download and the analytics event.
                if (com.google.android.gms.internal.play_billing.h0_2.V) {
                    // Outside the zone ZoneUtils.isRussiaZone checks, InterstitialAdManager shows
                    // and reloads an interstitial; inside it, InterstitialAdHolder.showAdIfAllowed
                    // is used. Each gets a callback built from the activity and fragment with its
                    // own number: 16 or 4 here, and 17 or 5 in the other mode.
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                        InterstitialAdManager.showAndLoadInterstitial(fragmentActivity, new DispatchLambda(fragmentActivity, 16, (ThemeApplyFragment) fragment));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                    InterstitialAdHolder.showAdIfAllowed(fragmentActivity, false, new CameraCallback(fragmentActivity, (ThemeApplyFragment) fragment, 4));
                    return;
                }
                InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                // On the direct path, the network and wallpaper checks match ThemeAdDismissAction
                // mode 0. It posts ThemeApplyRunnable mode 1, which starts the same download as
                // every other mode.
                if (InterstitialAdManager.isNetworkAvailable(fragmentActivity)) {
                    ThemeApplyFragment themeApplyFragment = (ThemeApplyFragment) fragment;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(themeApplyFragment.getThemeData().selectedWallpaper, themeApplyFragment.getFilePath())) {
                        ThemeApplyFragment.Companion.showDownloadDialog(themeApplyFragment, 0, "Started");
                        new Handler(Looper.getMainLooper()).postDelayed(new ThemeApplyRunnable(themeApplyFragment, 1), 1000);
                    }
                } else {
                    SnackbarUtils.show(fragmentActivity, (int) R.string.no_internet, fragmentActivity, 0);
                }
                // Logged only on the direct path and only when the activity is a MainActivity,
                // whether or not the device was online.
                boolean z = fragmentActivity instanceof MainActivity;
                if (z) {
                    ((MainActivity) fragmentActivity).logEvent("dialer_bg_clk");
                    return;
                }
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadAdError, "p0");
                super.onAdFailedToLoad(loadAdError);
                try {
                    Dialog dialog2 = com.google.android.play.core.appupdate.c_2.m;
                    if (dialog2 != null && dialog2.isShowing()) {
                        Dialog currentDialog2 = com.google.android.play.core.appupdate.c_2.m;
                        if (currentDialog2 != null) {
                            currentDialog2.dismiss();
                        }
                        com.google.android.play.core.appupdate.c_2.m = null;
                    }
                } catch (Exception unused2) {
                    Log.i("AmbLogs", "hideLoadingDialog: Exception");
                }
                // Same as mode 0's failure handling apart from the fragment type and the helper
                // numbers.
                MainActivity.isFirstLaunch = true;
                if (com.google.android.gms.internal.play_billing.h0_2.V) {
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager interstitialAdManager3 = InterstitialAdManager.INSTANCE;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                        InterstitialAdManager.showAndLoadInterstitial(fragmentActivity, new DispatchLambda(fragmentActivity, 17, (ThemeViewFragment) fragment));
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                    InterstitialAdHolder.showAdIfAllowed(fragmentActivity, false, new CameraCallback(fragmentActivity, (ThemeViewFragment) fragment, 5));
                    return;
                }
                InterstitialAdManager interstitialAdManager4 = InterstitialAdManager.INSTANCE;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                if (InterstitialAdManager.isNetworkAvailable(fragmentActivity)) {
                    ThemeViewFragment themeViewFragment = (ThemeViewFragment) fragment;
                    // There is no wallpaper comparison for this screen. Whenever the device is
                    // online, the download dialog shows and ThemeViewRunnable mode 1 is posted
                    // after 1000 ms.
                    ThemeViewFragment.Companion.showDownloadDialog(themeViewFragment, 0);
                    new Handler(Looper.getMainLooper()).postDelayed(new ThemeViewRunnable(themeViewFragment, 1), 1000);
                } else {
                    SnackbarUtils.show(fragmentActivity, (int) R.string.no_internet, fragmentActivity, 0);
                }
                boolean z2 = fragmentActivity instanceof MainActivity;
                if (z2) {
                    ((MainActivity) fragmentActivity).logEvent("dialer_bg_clk");
                    return;
                }
                return;
        }
    }

    /**
     * Both modes delegate.
     */
    @Override
    public final void onAdLoaded(RewardedAd obj) {
        switch (this.mode) {
            case 0:
                handleAdLoaded(obj);
                return;
            default:
                handleAdLoaded(obj);
                return;
        }
    }
}
