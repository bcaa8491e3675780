// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
// Not an SDK class: the stand-in's own helper. A full-screen dialog with a "Close" button stands
// for the ad; callbacks come on the main thread, as the SDK delivers them. No network is used.
package com.yandex.mobile.ads.common;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TestAdScreen {
    public static final ImpressionData IMPRESSION = () -> "{\"test\":true}";

    private TestAdScreen() {}

    /** Null when a request for adUnitId can be served locally; else the error the SDK would report. */
    public static AdRequestError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new AdRequestError(AdRequestError.CODE_INVALID_REQUEST, "Empty ad unit id") : null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void show(Activity activity, String label, Runnable onShown, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(24f);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(text);
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        post(onShown);
    }
}
