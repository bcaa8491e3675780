/*
 * Full-screen dialog that offers two choices, with ads or premium; each choice is handled by a
 * listener that is given this dialog.
 */
package com.example.callnameannouncer.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.announcer.app.listeners.PremiumOptionClickListener;
import com.announcer.app.listeners.WithAdsClickListener;

import sytanex.callernameannouncer.announcer.speaker.R;

public class OneTimeDialog extends Dialog {

    public Activity activity;
    public TextView tvWithAds, tvPremium;


    public OneTimeDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView. After the layout is set,
        // the window is stretched to match its parent in both directions.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_time_screen);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tvWithAds = findViewById(R.id.tvWithAds);
        tvPremium = findViewById(R.id.tvPremium);

        tvWithAds.setOnClickListener(new WithAdsClickListener(this));

        tvPremium.setOnClickListener(new PremiumOptionClickListener(this));
    }
}
