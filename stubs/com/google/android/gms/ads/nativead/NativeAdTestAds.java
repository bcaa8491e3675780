// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
// Not an SDK class: lets AdLoader (another package) make the stand-in's local test native ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** A native ad made locally: fixed test assets, no network. */
public final class NativeAdTestAds {
    private NativeAdTestAds() {}

    public static NativeAd create(String adUnitId) {
        return new NativeAd() {
            @Override public String getHeadline() { return "Test Ad"; }
            @Override public String getBody() { return "Test native ad for " + adUnitId; }
            @Override public String getCallToAction() { return "Install"; }
            @Override public NativeAd.Image getIcon() {
                return new NativeAd.Image() {
                    @Override public Drawable getDrawable() { return new ColorDrawable(0xFF1E88E5); }
                    @Override public Uri getUri() { return Uri.EMPTY; }
                    @Override public double getScale() { return 1.0; }
                };
            }
            @Override public String getPrice() { return null; }
            @Override public String getStore() { return null; }
            @Override public Double getStarRating() { return null; }
            @Override public String getAdvertiser() { return null; }
            @Override public void destroy() {}
        };
    }
}
