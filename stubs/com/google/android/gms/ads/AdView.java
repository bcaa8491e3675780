// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.internal.FullScreenTestAd;

/** A plain FrameLayout; loadAd puts a local test banner in it and reports to its AdListener. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    /**
     * loadAd ignores adRequest and adSize and shows a fixed text banner; the SDK fetches an ad
     * sized to adSize.
     */
    public void loadAd(AdRequest adRequest) {
        FullScreenTestAd.post(() -> {
            LoadAdError error = FullScreenTestAd.loadError(adUnitId);
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Test banner ad");
            addView(banner);
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    /**
     * Does nothing in this stub; the SDK pauses the ad's processing.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() { removeAllViews(); }
}
