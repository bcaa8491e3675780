/*
 * Yandex banner callbacks that drive three MainActivity views. A load or an impression shows
 * bannerContainer and bannerAdView, a load failure hides both, and adContainer is set GONE in all
 * three cases. Click, leaving the app and returning to it are ignored. BannerLoadListener installs
 * this listener before loading.
 */
package app.announcer.support;

import android.util.Log;
import android.view.View;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import kotlin.jvm.internal.Intrinsics;

public final class YandexBannerListener implements BannerAdEventListener {

    /**
     * Held for the listener's lifetime, and each callback reads the activity's binding afresh.
     */
    public final MainActivity activity;

    public YandexBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        MainActivity mainActivity = activity;
        View bannerContainer = mainActivity.getBinding().bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
        // 0 is View.VISIBLE and 8 is View.GONE. The values are set outright, so repeated callbacks
        // give the same result.
        bannerContainer.setVisibility(0);
        View bannerAdView = mainActivity.getBinding().bannerAdView;
        Intrinsics.checkNotNullExpressionValue(bannerAdView, "bannerAdView");
        bannerAdView.setVisibility(0);
        View adContainer = mainActivity.getBinding().adContainer;
        Intrinsics.checkNotNullExpressionValue(adContainer, "adContainer");
        adContainer.setVisibility(8);
        Log.i("BANNER_AD_LOG", "onAdLoaded: Yandex Banner Ad loaded");
    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        // A null error throws NullPointerException before any view is changed.
        Intrinsics.checkNotNullParameter(adRequestError, "p0");
        MainActivity mainActivity = activity;
        View bannerContainer = mainActivity.getBinding().bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
        // Hiding the container as well as the ad view removes the banner area from the layout
        // entirely.
        bannerContainer.setVisibility(8);
        View bannerAdView = mainActivity.getBinding().bannerAdView;
        Intrinsics.checkNotNullExpressionValue(bannerAdView, "bannerAdView");
        bannerAdView.setVisibility(8);
        View adContainer = mainActivity.getBinding().adContainer;
        Intrinsics.checkNotNullExpressionValue(adContainer, "adContainer");
        adContainer.setVisibility(8);
        // The log appends the SDK's description of the failure.
        Log.i("BANNER_AD_LOG", "onAdFailedToLoad: Yandex Banner ad failed to load " + adRequestError.getDescription());
    }

    @Override
    public void onImpression(ImpressionData impressionData) {
        // Sets the same view states as onAdLoaded, so an impression arriving without a prior load
        // still shows the banner.
        MainActivity mainActivity = activity;
        View bannerContainer = mainActivity.getBinding().bannerContainer;
        Intrinsics.checkNotNullExpressionValue(bannerContainer, "bannerContainer");
        bannerContainer.setVisibility(0);
        View bannerAdView = mainActivity.getBinding().bannerAdView;
        Intrinsics.checkNotNullExpressionValue(bannerAdView, "bannerAdView");
        bannerAdView.setVisibility(0);
        View adContainer = mainActivity.getBinding().adContainer;
        Intrinsics.checkNotNullExpressionValue(adContainer, "adContainer");
        adContainer.setVisibility(8);
    }

    @Override
    public void onLeftApplication() {

    }

    @Override
    public void onReturnedToApplication() {

    }

    @Override
    public void onAdClicked() {
    }
}
