// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.FullScreenTestAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdTestAds;

/** Loads a local test native ad: onNativeAdLoaded then onAdLoaded, or onAdFailedToLoad. */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder b) {
        this.adUnitId = b.adUnitId;
        this.nativeListener = b.nativeListener;
        this.adListener = b.adListener;
    }

    public boolean isLoading() { return loading; }

    /**
     * adRequest is ignored and nothing is fetched here; onAdImpression fires right after loading,
     * whereas the SDK reports it once the ad is displayed.
     */
    public void loadAd(AdRequest adRequest) {
        loading = true;
        FullScreenTestAd.post(() -> {
            loading = false;
            LoadAdError error = FullScreenTestAd.loadError(adUnitId);
            if (error != null || nativeListener == null) {
                if (adListener != null) adListener.onAdFailedToLoad(error != null ? error
                        : new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill", "com.google.android.gms.ads"));
                return;
            }
            nativeListener.onNativeAdLoaded(NativeAdTestAds.create(adUnitId));
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { nativeListener = listener; return this; }

        public Builder withAdListener(AdListener listener) { adListener = listener; return this; }

        /**
         * Options are ignored here; the SDK applies them to loaded ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }

        public AdLoader build() { return new AdLoader(this); }
    }
}
