/*
 * Relays native ad lifecycle events into the NativeAdHelper static slot that mode selects. A
 * successful load hands that slot's cached ad to its registered NativeAdCallback. A failed load
 * clears the slot's loading flag and cached ad and passes the error message on. Impressions clear
 * the cached ad for the inner, onboarding and settings slots, while the exit and home slots keep
 * theirs, and clicks only produce an event for MainActivity.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

/**
 * One listener serves five native ad slots. The mode selects which NativeAdHelper loading flag, cached
 * ad and NativeAdCallback a callback touches. Every event is also forwarded to MainActivity as the
 * lowercased adUnitId followed by "_native_" and the event name.
 */
public final class NativeAdListener extends AdListener {
    // 0 inner, 1 exit, 2 home, 3 onboarding, anything else settings.
    public final int mode;
    /**
     * Activity passed to NativeAdHelper.notifyMainActivity with each event name.
     */
    public final Activity activity;
    /**
     * Lowercased with Locale.ROOT to form the event prefix; for example, "Home_Ad" becomes
     * home_ad_native_click on a click.
     */
    public final String adUnitId;

    /**
     * Keeps the FragmentActivity only as an Activity, the type notifyMainActivity is called with.
     */
    public NativeAdListener(FragmentActivity fragmentActivity, String adUnitId, int mode) {
        this.mode = mode;
        this.activity = fragmentActivity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        String adUnitId = this.adUnitId;
        Activity activity = this.activity;
        // Every branch does the same thing; no slot state changes on a click.
        switch (this.mode) {
            case 0:
                super.onAdClicked();
                // Locale.ROOT keeps the lowercase form independent of the device language, so an
                // id containing "I" lowercases to "i" even under a Turkish locale.
                String lowerCase = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase + "_native_click");
                return;
            case 1:
                super.onAdClicked();
                String lowerCase2 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase2 + "_native_click");
                return;
            case 2:
                super.onAdClicked();
                String lowerCase3 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase3 + "_native_click");
                return;
            case 3:
                super.onAdClicked();
                String lowerCase4 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase4 + "_native_click");
                return;
            default:
                super.onAdClicked();
                String lowerCase5 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase5 + "_native_click");
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        String adUnitId = this.adUnitId;
        Activity activity = this.activity;
        // Each branch resets one slot: its loading flag, so a later request for that slot may
        // start, and its cached ad, so no stale object is handed out. The slot's callback, if one
        // is registered, then receives the SDK error message.
        switch (this.mode) {
            case 0:
                super.onAdFailedToLoad(loadAdError);
                NativeAdHelper.innerLoading = false;
                NativeAdHelper.innerAd = null;
                NativeAdCallback nativeAdCallback = NativeAdHelper.innerAdListener;
                // Null when no screen has registered for this slot; the failure is then only
                // reported to MainActivity and logged.
                if (nativeAdCallback != null) {
                    String message = loadAdError.getMessage();
                    nativeAdCallback.onAdFailed(message);
                }
                String lowerCase = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase + "_native_fail");
                Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: Inner Native ad failed to load with error: " + loadAdError.getMessage());
                return;
            case 1:
                super.onAdFailedToLoad(loadAdError);
                NativeAdHelper.exitLoading = false;
                NativeAdHelper.exitAd = null;
                NativeAdCallback nativeAdCallback2 = NativeAdHelper.exitAdListener;
                if (nativeAdCallback2 != null) {
                    String message2 = loadAdError.getMessage();
                    nativeAdCallback2.onAdFailed(message2);
                }
                String lowerCase2 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase2 + "_native_fail");
                Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: Exit Native ad failed to load with error: " + loadAdError.getMessage());
                return;
            case 2:
                super.onAdFailedToLoad(loadAdError);
                NativeAdHelper.homeLoading = false;
                NativeAdHelper.homeAd = null;
                NativeAdCallback nativeAdCallback3 = NativeAdHelper.homeAdListener;
                if (nativeAdCallback3 != null) {
                    String message3 = loadAdError.getMessage();
                    nativeAdCallback3.onAdFailed(message3);
                }
                String lowerCase3 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase3 + "_native_fail");
                Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: Home Native ad failed to load with error: " + loadAdError.getMessage());
                return;
            case 3:
                super.onAdFailedToLoad(loadAdError);
                NativeAdHelper.onBoardingLoading = false;
                NativeAdHelper.onBoardingAd = null;
                NativeAdCallback nativeAdCallback4 = NativeAdHelper.onBoardingAdListener;
                if (nativeAdCallback4 != null) {
                    String message4 = loadAdError.getMessage();
                    nativeAdCallback4.onAdFailed(message4);
                }
                String lowerCase4 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase4 + "_native_fail");
                Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: OnBoarding Native ad failed to load with error: " + loadAdError.getMessage());
                return;
            // Any mode other than 0 to 3 lands here and uses the settings slot's fields isLoading,
            // nativeAd and nativeAdListener.
            default:
                super.onAdFailedToLoad(loadAdError);
                NativeAdHelper.isLoading = false;
                NativeAdHelper.nativeAd = null;
                NativeAdCallback nativeAdCallback5 = NativeAdHelper.nativeAdListener;
                if (nativeAdCallback5 != null) {
                    String message5 = loadAdError.getMessage();
                    nativeAdCallback5.onAdFailed(message5);
                }
                String lowerCase5 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase5 + "_native_fail");
                Log.i("native_ad_log", "PreLoadNative onAdFailedToLoad: Settings Native ad failed to load with error: " + loadAdError.getMessage());
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        String adUnitId = this.adUnitId;
        Activity activity = this.activity;
        // Impressions report an event and, for some slots, clear the cached ad, so that slot holds
        // no ad once it has been shown.
        switch (this.mode) {
            case 0:
                super.onAdImpression();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Inner Native native ad impression");
                String lowerCase = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase + "_native_impression");
                // The inner slot empties right after its impression; its loading flag is left as
                // it is.
                NativeAdHelper.innerAd = null;
                return;
            // The exit and home slots keep their cached ad after an impression, so the same object
            // stays in NativeAdHelper.
            case 1:
                super.onAdImpression();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Exit native ad impression");
                String lowerCase2 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase2 + "_native_impression");
                return;
            case 2:
                super.onAdImpression();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Home native ad impression");
                String lowerCase3 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase3 + "_native_impression");
                return;
            case 3:
                super.onAdImpression();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: OnBoarding native ad impression");
                String lowerCase4 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase4 + "_native_impression");
                NativeAdHelper.onBoardingAd = null;
                return;
            default:
                super.onAdImpression();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Settings native ad impression");
                NativeAdHelper.nativeAd = null;
                String lowerCase5 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase5 + "_native_impression");
                return;
        }
    }

    @Override
    public final void onAdLoaded() {
        String adUnitId = this.adUnitId;
        Activity activity = this.activity;
        // AdListener.onAdLoaded carries no ad, so each branch forwards whatever NativeAdHelper
        // holds in that slot at this moment.
        switch (this.mode) {
            case 0:
                super.onAdLoaded();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Inner native ad loaded");
                String lowerCase = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase + "_native_loaded");
                // The callback is read from the static field when the event arrives, so the screen
                // registered most recently for the slot receives the ad, not the one registered
                // when loading began.
                NativeAdCallback nativeAdCallback = NativeAdHelper.innerAdListener;
                if (nativeAdCallback != null) {
                    nativeAdCallback.onAdLoaded(NativeAdHelper.innerAd);
                    return;
                }
                return;
            case 1:
                super.onAdLoaded();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Exit native ad loaded");
                String lowerCase2 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase2 + "_native_loaded");
                NativeAdCallback nativeAdCallback2 = NativeAdHelper.exitAdListener;
                if (nativeAdCallback2 != null) {
                    nativeAdCallback2.onAdLoaded(NativeAdHelper.exitAd);
                    return;
                }
                return;
            case 2:
                super.onAdLoaded();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Home native ad loaded");
                String lowerCase3 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase3 + "_native_loaded");
                NativeAdCallback nativeAdCallback3 = NativeAdHelper.homeAdListener;
                if (nativeAdCallback3 != null) {
                    nativeAdCallback3.onAdLoaded(NativeAdHelper.homeAd);
                    return;
                }
                return;
            case 3:
                super.onAdLoaded();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: OnBoarding native ad loaded");
                String lowerCase4 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase4 + "_native_loaded");
                NativeAdCallback nativeAdCallback4 = NativeAdHelper.onBoardingAdListener;
                if (nativeAdCallback4 != null) {
                    nativeAdCallback4.onAdLoaded(NativeAdHelper.onBoardingAd);
                    return;
                }
                return;
            // Unrecognised modes fall back to the settings slot here too, matching the other
            // events.
            default:
                super.onAdLoaded();
                Log.i("native_ad_log", "PreLoadNative onAdLoaded: Settings native ad loaded");
                String lowerCase5 = adUnitId.toLowerCase(Locale.ROOT);
                NativeAdHelper.notifyMainActivity(activity, lowerCase5 + "_native_loaded");
                NativeAdCallback nativeAdCallback5 = NativeAdHelper.nativeAdListener;
                if (nativeAdCallback5 != null) {
                    nativeAdCallback5.onAdLoaded(NativeAdHelper.nativeAd);
                    return;
                }
                return;
        }
    }
}
