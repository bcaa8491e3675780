/*
 * Receives the result of a native ad load for one card on the given activity. On success it logs
 * the event and hands the ad, activity, card and container to NativeAdHelper.populateNativeAdView
 * with the NATIVE_5A style. On failure it logs the message and hides the card. Both outcomes are
 * logged under the tag native_ad_log.
 */
package app.ui.listeners;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;

import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdStyle;
import com.google.android.gms.ads.nativead.NativeAd;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdLoadListener implements NativeAdCallback {
    public final FragmentActivity activity;
    public final MaterialCardView cardView;
    public final FrameLayout container;

    public NativeAdLoadListener(FragmentActivity fragmentActivity, MaterialCardView materialCardView, FrameLayout frameLayout) {
        NativeAd nativeAd = NativeAdHelper.innerAd;
        this.activity = fragmentActivity;
        this.cardView = materialCardView;
        this.container = frameLayout;
    }

    @Override // ads.NativeAdCallback
    public final void onAdLoaded(NativeAd nativeAd) {
        Log.i("native_ad_log", "onAdLoaded");
        NativeAd cachedAd = NativeAdHelper.innerAd;
        FragmentActivity fragmentActivity = this.activity;
        // Throws if the captured activity is null rather than passing null into
        // populateNativeAdView.
        Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$it");
        NativeAdHelper.populateNativeAdView(nativeAd, fragmentActivity, this.cardView, this.container, NativeAdStyle.NATIVE_5A);
    }

    @Override // ads.NativeAdCallback
    public final void onAdFailed(String str) {
        Log.i("native_ad_log", str);
        // 8 is View.GONE, so the card takes no layout space when no ad can be shown.
        this.cardView.setVisibility(8);
    }
}
