/*
 * Adapts Google Mobile Ads mediation calls to Ad Manager loads. Each of the four load methods
 * builds a Gam loader object that holds the configuration and the AdMob load callback. It then
 * reads a JSON string from the server parameter "parameter" to get an ad unit ID and a debug flag.
 * Finally it either fails the callback at once or starts an Ad Manager request whose callback or
 * listener is built on that loader. Initialization reports success immediately, and both version
 * methods report 2.2.0.
 */
package com.bririlor.anymanagermediation;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.b0_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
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

import gam.GamBannerLoader;
import gam.GamInterstitialLoadCallback;
import gam.GamInterstitialLoader;
import gam.GamNativeAdListener;
import gam.GamNativeAdLoadCallback;
import gam.GamNativeLoader;
import gam.GamRewardedLoadCallback;
import gam.GamRewardedLoader;

import java.util.List;

import org.json.JSONObject;

// MediationAdapterを利用したGAMのMediation機能
@Keep
public class AnyManagerGAMCustomEvent extends Adapter {

    /**
     * Log tag used only by initialize; the load methods log under their own literal tags.
     */
    private String TAG = "AnyManagerGAMCustomEvent";

    /**
     * Reports success at once without starting any SDK. The catch turns an exception thrown from
     * the success callback itself into a failure report with a fixed message.
     */
    @Override
    public void initialize(
            @NonNull Context context,
            @NonNull InitializationCompleteCallback callback,
            @NonNull List<MediationConfiguration> configuration) {

        try {
            callback.onInitializationSucceeded();
            Log.d(TAG, "GAM SDK Initialized");
        } catch (Throwable e) {
            Log.e(TAG, "isInitialized callback failed");
            callback.onInitializationFailed("GAM SDK must be initialized before initializing Google Admob SDK");
        }

    }

    /**
     * The adapter version and the SDK version are both reported as 2.2.0.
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

    /**
     * Flow: parse the server JSON, validate the ad ID, then build and load an AdManagerAdView
     * whose listener is the loader, so load results arrive at the loader rather than returning
     * through this method.
     */
    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration configuration,
                             @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
        GamBannerLoader bannerLoader = new GamBannerLoader(configuration, callback);
        // The configuration, and further down the load callback, are read back from the loader's
        // fields, so later steps use what the loader holds.
        MediationBannerAdConfiguration adConfiguration = bannerLoader.configuration;
        // サーバーパラメータ(JSON)から広告ユニットIDとデバッグフラグを取得
        String parameter = adConfiguration.getServerParameters().getString("parameter", "");
        // Stays empty unless the JSON parses, so a blank or malformed parameter ends in the
        // Missing adId failure below. Example: {"adID":"abc","DBG":"1"} gives adId abc and debug
        // true.
        String adId = "";
        if (parameter != null) {
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                // DBG is applied only when the key is present: any value other than "1" sets debug
                // to false, and an absent key leaves the loader's own value untouched.
                if (object.has("DBG")) {
                    bannerLoader.debug = object.optString("DBG", "").equals("1");
                }
            } catch (Throwable e) {
                // The raw parameter text is appended to the message, so the whole malformed string
                // appears in the error log.
                Log.e("AnyManagerGAMCustomBanner", "Could not parse malformed JSON: ".concat(parameter), e);
            }
        }
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> loadCallback = bannerLoader.loadCallback;
        // optString yields the text "null" when adID holds JSON null, so that literal is rejected,
        // ignoring case, along with an empty ID; the failure uses error code 1.
        if (adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0) {
            Log.e("AnyManagerGAMCustomBanner", "Missing adId.");
            loadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            try {
                // Any exception from reading the size, building the view or starting the load is
                // caught below and passed to b0_2.b with code 1, the message and the load
                // callback.
                AdSize adSize = adConfiguration.getAdSize();
                bannerLoader.adView = new AdManagerAdView(adConfiguration.getContext());
                bannerLoader.adView.setAdUnitId(adId);
                bannerLoader.adView.setAdSizes(adSize);
                // The loader is the view's AdListener, so load success and failure events go to
                // it.
                bannerLoader.adView.setAdListener(bannerLoader);
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                bannerLoader.adView.loadAd(request);
            } catch (Throwable e) {
                b0_2.b(1, "AdSize Error", "", loadCallback);
            }
        }
    }

    /**
     * Same parsing and validation as the banner path; with a valid ID the interstitial loads
     * asynchronously and its result goes to a GamInterstitialLoadCallback built on the loader.
     */
    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration configuration,
                                   @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {

        GamInterstitialLoader interstitialLoader = new GamInterstitialLoader(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId = "";
        if (parameter != null) {
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    interstitialLoader.debug = object.optString("DBG", "").equals("1");
                }
            } catch (Throwable e) {
                Log.e("AnyManagerGAMCustomInterstitial", "Could not parse malformed JSON: ".concat(parameter), e);
            }
        }
        if (adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0) {
            Log.e("AnyManagerGAMCustomInterstitial", "Missing adId.");
            interstitialLoader.loadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(configuration.getContext(), adId, request,
                    new GamInterstitialLoadCallback(interstitialLoader));
        }
    }

    /**
     * Native ads use an AdLoader instead: the ad itself goes to GamNativeAdLoadCallback and ad
     * events go to GamNativeAdListener, both built on the same loader, with native options taken
     * from the mediation configuration.
     */
    @Override
    public void loadNativeAd(@NonNull MediationNativeAdConfiguration configuration,
                             @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
        GamNativeLoader nativeLoader = new GamNativeLoader(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId = "";
        if (parameter != null) {
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    nativeLoader.debug = object.optString("DBG", "").equals("1");
                }
            } catch (Throwable e) {
                Log.e("AnyManagerGAMCustomNative", "Could not parse malformed JSON: ".concat(parameter), e);
            }
        }
        if (adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0) {
            Log.e("AnyManagerGAMCustomNative", "Missing adId.");
            nativeLoader.loadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            new AdLoader.Builder(configuration.getContext(), adId)
                    .forNativeAd(new GamNativeAdLoadCallback(nativeLoader))
                    .withAdListener(new GamNativeAdListener(nativeLoader))
                    .withNativeAdOptions(configuration.getNativeAdOptions())
                    .build()
                    .loadAd(new AdManagerAdRequest.Builder().build());
        }
    }

    /**
     * Loads through RewardedAd.load with an AdManagerAdRequest, which that method accepts because
     * AdManagerAdRequest extends AdRequest; the result goes to a GamRewardedLoadCallback built on
     * the loader.
     */
    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration configuration,
                               @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        GamRewardedLoader rewardedLoader = new GamRewardedLoader(configuration, callback);
        String parameter = configuration.getServerParameters().getString("parameter", "");
        String adId = "";
        if (parameter != null) {
            try {
                JSONObject object = new JSONObject(parameter);
                adId = object.optString("adID", "");
                if (object.has("DBG")) {
                    rewardedLoader.debug = object.optString("DBG", "").equals("1");
                }
            } catch (Throwable e) {
                Log.e("AnyManagerGAMCustomRewarded", "Could not parse malformed JSON: ".concat(parameter), e);
            }
        }
        if (adId == null || adId.equalsIgnoreCase("null") || adId.length() == 0) {
            Log.e("AnyManagerGAMCustomRewarded", "Missing adId.");
            rewardedLoader.loadCallback.onFailure(new AdError(1, "Missing adId.", ""));
        } else {
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
            RewardedAd.load(configuration.getContext(), adId, request,
                    new GamRewardedLoadCallback(rewardedLoader));
        }
    }

}
