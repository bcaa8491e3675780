package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * The app's "loading ad" dialog (R8 moved it into this package): show(activity) shows it while a
 * full-screen ad loads, m holds it so the ad callbacks and MainActivity can dismiss it.
 */
public final class c_2 {
    public static Dialog m;

    private c_2() {}

    public static void show(Activity activity) {
        if (activity.isFinishing()) return;
        Dialog dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.loading_ad_dialog);
        text.setTextColor(Color.BLACK);
        text.setPadding(pad, 0, 0, 0);
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m = dialog;
        dialog.show();
    }
}
