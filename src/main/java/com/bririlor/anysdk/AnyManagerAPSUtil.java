/*
 * Static wrappers that forward to the aps initializer and request builder. Each turns any
 * Throwable, such as a NoClassDefFoundError when those classes cannot be loaded, into a log line.
 * Every bundle method then returns an empty Bundle, so callers always get a non-null Bundle from
 * them. Overloads differ only in which builder call they make and what they pass for the optional
 * arguments.
 */
package com.bririlor.anysdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;

import aps.AmazonSdkInitializer;
import aps.AmazonAdRequestBuilder;

import com.amazon.admob_adapter.APSAdMobCustomEvent;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.Map;

@Keep
public class AnyManagerAPSUtil {
    /**
     * A failure here is only logged; the caller gets no result and no exception to check.
     */
    public static void initialize(Activity activity, String appKey) {
        try {
            // サードパーティ製のSDK呼び出し
            AmazonSdkInitializer.initialize(activity, appKey);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
        }
    }

    /**
     * Hands callers the APS custom event class typed as a MediationExtrasReceiver, for places
     * where Google Mobile Ads keys extras by adapter class.
     */
    public static Class<? extends MediationExtrasReceiver> getAPSAdMobCustomEventClass() {
        return APSAdMobCustomEvent.class;
    }

    /**
     * Without targeting keywords, null is passed in their place.
     */
    public static Bundle createAdMobBannerRequestBundle(String uuid) {
        try {
            return AmazonAdRequestBuilder.createRequest(uuid, null);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK", "Amazon SDK not found");
            return new Bundle();
        }
    }

    public static Bundle createAdMobBannerRequestBundle(String uuid, Map<String, String> targetingKeywords) {
        try {
            return AmazonAdRequestBuilder.createRequest(uuid, targetingKeywords);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK", "Amazon SDK not found");
            return new Bundle();
        }
    }

    /**
     * Sized variant: width and height go to createBannerRequest instead of createRequest.
     */
    public static Bundle createAdMobBannerRequestBundle(String uuid, int width, int height) {
        try {
            return AmazonAdRequestBuilder.createBannerRequest(uuid, width, height, null);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK", "Amazon SDK not found");
            return new Bundle();
        }
    }

    public static Bundle createAdMobBannerRequestBundle(String uuid, int width, int height, Map<String, String> targetingKeywords) {
        try {
            return AmazonAdRequestBuilder.createBannerRequest(uuid, width, height, targetingKeywords);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
            return new Bundle();
        }
    }

    /**
     * The third argument false marks these as plain interstitial requests; the video variants
     * below pass true instead.
     */
    public static Bundle createAdMobInterstitialRequestBundle(String uuid) {
        try {
            return AmazonAdRequestBuilder.createInterstitialRequest(uuid, null, false);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
            return new Bundle();
        }
    }

    public static Bundle createAdMobInterstitialRequestBundle(String uuid, Map<String, String> targetingKeywords) {
        try {
            return AmazonAdRequestBuilder.createInterstitialRequest(uuid, targetingKeywords, false);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
            return new Bundle();
        }
    }

    public static Bundle createAdMobInterstitialVideoRequestBundle(String uuid) {
        try {
            return AmazonAdRequestBuilder.createInterstitialRequest(uuid, null, true);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
            return new Bundle();
        }
    }

    /**
     * Same as the one-argument video variant, but forwards the caller's targeting keywords in
     * place of null.
     */
    public static Bundle createAdMobInterstitialVideoRequestBundle(String uuid, Map<String, String> targetingKeywords) {
        try {
            return AmazonAdRequestBuilder.createInterstitialRequest(uuid, targetingKeywords, true);
        } catch (Throwable e) {
            Log.e("AnyManagerSDK","Amazon SDK not found");
            return new Bundle();
        }
    }
}
