/*
 * One-shot layout callback that sizes and starts a Yandex inline banner. Once bannerContainer has
 * been laid out, it converts the container sizes from pixels to dp. It then configures
 * bannerAdView with the ad unit, that size and a YandexBannerListener, and loads an ad with no
 * extra parameters.
 */
package app.announcer.support;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewTreeObserver;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import kotlin.collections.MapsKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class BannerLoadListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final String adUnitId;

    public BannerLoadListener(MainActivity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onGlobalLayout() {
        MainActivity mainActivity = activity;
        // Unregisters first, so later layout passes, including those caused by the banner itself,
        // do not start another load.
        mainActivity.getBinding().bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        int dpHeight = MathKt.roundToInt(displayMetrics.heightPixels / displayMetrics.density);
        int width = mainActivity.getBinding().bannerContainer.getWidth();
        int height = mainActivity.getBinding().adContainer.getHeight();
        // Width comes from bannerContainer and height from adContainer. For example, 1080 px at
        // density 2.75 gives 392.7, which rounds to 393 dp.
        int adWidth = MathKt.roundToInt(width / mainActivity.getResources().getDisplayMetrics().density);
        int adHeight = MathKt.roundToInt(height / mainActivity.getResources().getDisplayMetrics().density);
        BannerAdSize bannerAdSize = BannerAdSize.inlineSize(mainActivity, adWidth, adHeight);
        AdRequest adRequest = new AdRequest.Builder().setParameters(MapsKt.emptyMap()).build();
        // The view in the binding must be a BannerAdView, otherwise this cast throws.
        BannerAdView bannerAdView = (BannerAdView) mainActivity.getBinding().bannerAdView;
        bannerAdView.setId(R.id.bannerAdView);
        bannerAdView.setAdUnitId(adUnitId);
        bannerAdView.setAdSize(bannerAdSize);
        bannerAdView.setBannerAdEventListener(new YandexBannerListener(mainActivity));
        Log.i("BANNER_AD_LOG", "Loading yandex banner ad");
        bannerAdView.loadAd(adRequest);
    }
}
