// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.TestAdScreen;

/** A plain FrameLayout; loadAd puts a local test banner in it and reports to its listener. */
public class BannerAdView extends FrameLayout {
    private String adUnitId;
    private BannerAdSize adSize;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    /**
     * The size is stored but never read in this stub, unlike the SDK, where it sets the banner's
     * size.
     */
    public void setAdSize(BannerAdSize adSize) { this.adSize = adSize; }

    public void setBannerAdEventListener(BannerAdEventListener listener) { this.listener = listener; }

    public void loadAd(AdRequest adRequest) {
        TestAdScreen.post(() -> {
            AdRequestError error = TestAdScreen.loadError(adUnitId);
            if (error != null) {
                if (listener != null) listener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Test banner ad");
            addView(banner);
            if (listener != null) {
                listener.onAdLoaded();
                listener.onImpression(TestAdScreen.IMPRESSION);
            }
        });
    }

    public void destroy() { removeAllViews(); }
}
