// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no registry here serves.
// Not an SDK class: the stand-in's own helper. The real SDK draws full-screen ads in AdActivity;
// here a full-screen dialog with a "Close" button stands for the ad, and no network is used.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Supplier;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class FullScreenTestAd {
    private FullScreenTestAd() {}

    /** Runs r on the main thread after the current work, as the SDK delivers its callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Null when a request for adUnitId can be served locally; else the error the SDK would report. */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid request: empty ad unit id", "com.google.android.gms.ads");
        }
        return null;
    }

    /** Shows the test ad over activity; onShown runs once it is on screen, onClosed once the user closes it. */
    public static Dialog show(Activity activity, String label, Runnable onShown, Runnable onClosed) {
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
        dialog.setCancelable(true);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        post(onShown);
        return dialog;
    }

    /**
     * Shows the test ad of a full-screen format and reports it to the callback the ad holds at that
     * moment; onClosed runs when the user closes it, before the dismissal is reported.
     */
    public static void show(Activity activity, String label, Supplier<FullScreenContentCallback> callback, Runnable onClosed) {
        show(activity, label, () -> {
            FullScreenContentCallback cb = callback.get();
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
        }, () -> {
            onClosed.run();
            FullScreenContentCallback cb = callback.get();
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
