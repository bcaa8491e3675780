/*
 * Acts as a custom mediation adapter that serves banner, interstitial, native and rewarded
 * requests by loading Google Mobile Ads units named in the mediation server configuration. Each
 * load method wraps the configuration and callback in a holder for its format and reads the server
 * parameter string as JSON, taking the ad unit from its adID key and an optional DBG flag. It then
 * either reports a missing unit through the holder's load callback or starts a load whose listener
 * receives that holder, so results arrive asynchronously. Initialization reports success at once
 * without doing any work, and both version queries return 2.2.0.
 */
package com.bririlor.anymanagermediation;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.b0_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

import mediation.AnyManagerAdMobCustomBanner;
import mediation.AnyManagerAdMobCustomInterstitial;
import mediation.AnyManagerAdMobCustomNative;
import mediation.AnyManagerAdMobCustomRewarded;
import mediation.InterstitialLoadCallback;
import mediation.NativeAdListener;
import mediation.NativeAdLoadedListener;
import mediation.RewardedLoadCallback;

import java.util.List;

import org.json.JSONObject;

@Keep
public class AnyManagerAdMobCustomEvent extends Adapter {

    /**
     * Used only by initialize; the load methods log under literal tags, one per format.
     */
    private String TAG = AnyManagerAdMobCustomEvent.class.getSimpleName();

    /**
     * Treats null, the empty string and the text null in any letter case as empty, so a parameter
     * of "NULL" counts as missing just like an absent one. Each load method applies it both to the
     * raw parameter and to the extracted ad unit.
     */
    public static boolean isEmptyString(@Nullable String str) {
        return (str == null) || (str.equalsIgnoreCase("null")) || (str.length() == 0);
    }

    /**
     * Reports success right away because each load builds its own request and needs no shared
     * setup. The catch branch runs only if the success callback itself throws, and it then reports
     * failure instead.
     */
    @Override
    public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback callback, @NonNull List<MediationConfiguration> list) {
        try {
            callback.onInitializationSucceeded();
            Log.d(TAG,"AdMob SDK Initialized");
        } catch (Throwable e) {
            Log.e(TAG, "isInitialized callback failed");
            callback.onInitializationFailed("AdMob SDK must be initialized before initializing Google Admob SDK");
        }
    }

    /**
     * Resolves the ad unit from the server parameter, then builds an AdView with the requested
     * size and registers the holder as its ad listener, so the load result reaches the mediation
     * callback through the holder. For example, the parameter {"adID":"abc","DBG":"1"} yields adId
     * abc with isDebug true, while {"DBG":"0"} leaves adId empty and fails with code 1.
     */
    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration configuration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        AnyManagerAdMobCustomBanner anyManagerAdMobCustomBanner = new AnyManagerAdMobCustomBanner(configuration, callback);
        MediationBannerAdConfiguration adConfiguration = anyManagerAdMobCustomBanner.adConfiguration;
        // Defaults to an empty string when the key is absent, which then takes the empty branch
        // below.
        String parameter = adConfiguration.getServerParameters().getString("parameter", "");
        String adId;
        if (!isEmptyString(parameter)) {
            // Preset so that a parse failure still leaves a defined, empty unit, which falls
            // through to the missing-adId failure.
            adId = "";
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                // isDebug is written only when DBG is present; any value other than the text 1
                // sets it false, and an absent key leaves the holder's own value untouched.
                if (object.has("DBG")) {
                    if (object.optString("DBG", "").equals("1")) {
                        anyManagerAdMobCustomBanner.isDebug = true;
                    } else {
                        anyManagerAdMobCustomBanner.isDebug = false;
                    }
                }
            } catch (Throwable e) {
                // Only the JSONObject constructor can throw here, so adId is still empty and the
                // request ends in the missing-adId failure instead of propagating the error.
                Log.e("AnyManagerAdMobCustomBanner", "Could not parse malformed JSON: " + parameter, e);
            }
        } else {
            adId = "";
        }
        boolean missingAdId = isEmptyString(adId);
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback = anyManagerAdMobCustomBanner.loadCallback;
        if (missingAdId) {
            Log.e("AnyManagerAdMobCustomBanner", "Missing adId.");
            // Fails with code 1 and an empty domain; no AdView is created in this case.
            loadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            try {
                // Any exception while reading the size or building the AdView is passed to b0_2.b
                // with code 1, the message AdSize Error and the load callback, rather than
                // reaching the caller.
                AdSize adSize = adConfiguration.getAdSize();
                anyManagerAdMobCustomBanner.adView = new AdView(adConfiguration.getContext());
                anyManagerAdMobCustomBanner.adView.setAdUnitId(adId);
                anyManagerAdMobCustomBanner.adView.setAdSize(adSize);
                // Set before loadAd so the holder receives the outcome of this request.
                anyManagerAdMobCustomBanner.adView.setAdListener(anyManagerAdMobCustomBanner);
                AdRequest request = new AdRequest.Builder().build();
                anyManagerAdMobCustomBanner.adView.loadAd(request);
            } catch (Throwable e) {
                b0_2.b(1, "AdSize Error", "", loadCallback);
            }
        }
    }

    /**
     * Uses the same parameter parsing as the banner path. A valid unit is loaded with
     * InterstitialAd.load, and an InterstitialLoadCallback wrapping the holder receives the
     * result, so this method returns before the ad is ready.
     */
    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration configuration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        AnyManagerAdMobCustomInterstitial anyManagerAdMobCustomInterstitial = new AnyManagerAdMobCustomInterstitial(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId;
        if (!isEmptyString(parameter)) {
            adId = "";
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    if (object.optString("DBG", "").equals("1")) {
                        anyManagerAdMobCustomInterstitial.isDebug = true;
                    } else {
                        anyManagerAdMobCustomInterstitial.isDebug = false;
                    }
                }
            } catch (Throwable e) {
                Log.e("AnyManagerAdMobCustomInterstitial", "Could not parse malformed JSON: " + parameter, e);
            }
        } else {
            adId = "";
        }
        if (isEmptyString(adId)) {
            Log.e("AnyManagerAdMobCustomInterstitial", "Missing adId.");
            AdError error = new AdError(1, "Missing adId.", "");
            anyManagerAdMobCustomInterstitial.loadCallback.onFailure(error);
        } else {
            AdRequest request = new AdRequest.Builder().build();
            InterstitialAd.load(configuration.getContext(), adId, request, new InterstitialLoadCallback(anyManagerAdMobCustomInterstitial));
        }
    }

    /**
     * Uses the same parameter parsing, then builds an AdLoader for the unit. The loaded native ad
     * goes to NativeAdLoadedListener and other ad events go to NativeAdListener, both wrapping the
     * same holder. The native ad options from the mediation configuration are passed through
     * unchanged.
     */
    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration configuration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        AnyManagerAdMobCustomNative anyManagerAdMobCustomNative = new AnyManagerAdMobCustomNative(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId;
        if (!isEmptyString(parameter)) {
            adId = "";
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    if (object.optString("DBG", "").equals("1")) {
                        anyManagerAdMobCustomNative.isDebug = true;
                    } else {
                        anyManagerAdMobCustomNative.isDebug = false;
                    }
                }
            } catch (Throwable e) {
                Log.e("AnyManagerAdMobCustomNative", "Could not parse malformed JSON: " + parameter, e);
            }
        } else {
            adId = "";
        }
        if (isEmptyString(adId)) {
            Log.e("AnyManagerAdMobCustomNative", "Missing adId.");
            AdError error = new AdError(1, "Missing adId.", "");
            anyManagerAdMobCustomNative.loadCallback.onFailure(error);
        } else {
            new AdLoader.Builder(configuration.getContext(), adId)
                    .forNativeAd(new NativeAdLoadedListener(anyManagerAdMobCustomNative))
                    .withAdListener(new NativeAdListener(anyManagerAdMobCustomNative))
                    .withNativeAdOptions(configuration.getNativeAdOptions()).build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Mirrors the interstitial path but loads through RewardedAd.load with a RewardedLoadCallback
     * wrapping the holder. A missing or unparsable unit fails synchronously with code 1.
     */
    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration configuration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        AnyManagerAdMobCustomRewarded anyManagerAdMobCustomRewarded = new AnyManagerAdMobCustomRewarded(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId;
        if (!isEmptyString(parameter)) {
            adId = "";
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    if (object.optString("DBG", "").equals("1")) {
                        anyManagerAdMobCustomRewarded.isDebug = true;
                    } else {
                        anyManagerAdMobCustomRewarded.isDebug = false;
                    }
                }
            } catch (Throwable e) {
                Log.e("AnyManagerAdMobCustomRewarded", "Could not parse malformed JSON: " + parameter, e);
            }
        } else {
            adId = "";
        }
        if (isEmptyString(adId)) {
            Log.e("AnyManagerAdMobCustomRewarded", "Missing adId.");
            AdError error = new AdError(1, "Missing adId.", "");
            anyManagerAdMobCustomRewarded.loadCallback.onFailure(error);
        } else {
            AdRequest request = new AdRequest.Builder().build();
            RewardedAd.load(configuration.getContext(), adId, request, new RewardedLoadCallback(anyManagerAdMobCustomRewarded));
        }
    }

    /**
     * Both version queries return the fixed value 2.2.0, whatever library is actually loaded.
     */
    @NonNull
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(2, 2, 0);
    }

    @NonNull
    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(2, 2, 0);
    }
}
