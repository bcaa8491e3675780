// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
// Not an SDK class: the stand-in's own helper. A full-screen dialog with a "Close" button stands
// for the ad; callbacks come on the main thread, as the SDK delivers them. No network is used.
package com.yandex.mobile.ads.common;

import android.app.Activity;

import com.google.android.gms.ads.internal.FullScreenTestAd;

public final class TestAdScreen {
    public static final ImpressionData IMPRESSION = () -> "{\"test\":true}";

    private TestAdScreen() {}

    /** Null when a request for adUnitId can be served locally; else the error the SDK would report. */
    public static AdRequestError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new AdRequestError(AdRequestError.CODE_INVALID_REQUEST, "Empty ad unit id") : null;
    }

    public static void post(Runnable r) {
        FullScreenTestAd.post(r);
    }

    /** The same test ad screen as the Google stand-in's. */
    public static void show(Activity activity, String label, Runnable onShown, Runnable onClosed) {
        FullScreenTestAd.show(activity, label, onShown, onClosed);
    }
}
