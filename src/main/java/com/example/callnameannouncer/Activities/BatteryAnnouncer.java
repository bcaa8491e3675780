/*
 * Battery announcement settings screen with five switches (announcement, full, low, silent mode,
 * vibrate mode) and a native ad. onCreate binds the views, sets lowEndDevice and loads the ad if
 * allowed, then restores each switch from its own SharedPreferences file. On API 26 and above it
 * also shows BatteryFeatureDialog and hides all five switches. Change listeners are attached only
 * after the restore, so setting the saved states does not fire them. LoadNativeAdMob hands the ad
 * to BatteryNativeAdListener, onAdLoaded renders adMobNativeAd and keeps it as myTemAd, and
 * onDestroy calls a() on it.
 */
package com.example.callnameannouncer.Activities;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.ads.AdConfig;
import com.example.callnameannouncer.listeners.BatteryAnnouncementCheckedListener;
import com.example.callnameannouncer.listeners.BatteryBackClickListener;
import com.example.callnameannouncer.listeners.BatteryFullCheckedListener;
import com.example.callnameannouncer.listeners.BatteryLowCheckedListener;
import com.example.callnameannouncer.listeners.BatteryNativeAdListener;
import com.example.callnameannouncer.listeners.BatterySilentModeCheckedListener;
import com.example.callnameannouncer.listeners.BatteryVibrateModeCheckedListener;
import c.d.b.b.e.a.ne;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class BatteryAnnouncer extends BaseActivity {

    /**
     * Each switch has a matching SharedPreferences file, whose key has the same name, holding
     * Enabled or Disabled.
     */
    public SwitchCompat switchBatteryAnnouncement, switchBatteryFull, switchBatteryLow,
                switchSilentMode, switchVibrateMode;
    public ImageView ivBack;
    /**
     * False until onCreate replaces it with isLowEndDevice; nativeAd and onDestroy both read it.
     */
    public boolean lowEndDevice;
    public FrameLayout frameLayoutAd_mob;
    public RelativeLayout relativeLayoutAd;
    public c.d.b.b.a.j.b_2 adMobNativeAd, myTemAd;
    public BatteryAnnouncer(){
        super();
        this.lowEndDevice = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_announcer);

        switchBatteryAnnouncement = findViewById(R.id.switchBatteryAnnouncement);
        switchBatteryFull = findViewById(R.id.switchBatteryFull);
        switchBatteryLow = findViewById(R.id.switchBatteryLow);
        switchSilentMode = findViewById(R.id.switchSilentMode);
        switchVibrateMode = findViewById(R.id.switchVibrateMode);
        ivBack = findViewById(R.id.ivBack);

        // Set before nativeAd, which uses it to choose between hiding the ad area and loading an
        // ad.
        this.lowEndDevice = isLowEndDevice();
        nativeAd();

        // Called before any change listener is attached, so setChecked here restores state without
        // running the listeners' handlers.
        checkBatterySwitchState();

        // From API 26 (Android 8.0) the switches are hidden and the dialog is shown instead; their
        // listeners are still attached below, but a GONE switch cannot be toggled by the user.
        if(Build.VERSION.SDK_INT>=26){
            Dialog batteryFeatureDialog = new BatteryFeatureDialog(this);
            // A transparent window background leaves only the dialog layout's own drawing visible.
            batteryFeatureDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            batteryFeatureDialog.show();

            switchBatteryAnnouncement.setVisibility(View.GONE);
            switchBatteryFull.setVisibility(View.GONE);
            switchBatteryLow.setVisibility(View.GONE);
            switchSilentMode.setVisibility(View.GONE);
            switchVibrateMode.setVisibility(View.GONE);
        }

        switchBatteryAnnouncement.setOnCheckedChangeListener(new BatteryAnnouncementCheckedListener(this));

        switchBatteryFull.setOnCheckedChangeListener(new  BatteryFullCheckedListener(this));

        switchBatteryLow.setOnCheckedChangeListener(new BatteryLowCheckedListener(this));

        switchSilentMode.setOnCheckedChangeListener(new BatterySilentModeCheckedListener(this));

        switchVibrateMode.setOnCheckedChangeListener(new BatteryVibrateModeCheckedListener(this));

        ivBack.setOnClickListener(new BatteryBackClickListener(this));

    }
    public void checkBatterySwitchState(){
        SharedPreferences prefBatterySwitch = getSharedPreferences("BatteryAnnouncementSwitch", MODE_PRIVATE);
        // The empty default means a first run matches neither branch, and the switch keeps the
        // checked state from the layout; the same pattern repeats for the four switches below.
        String switchBatteryAnnouncementState = prefBatterySwitch.getString("BatteryAnnouncementSwitch","");
        // The comparison is exact; for example, a stored "enabled" in lower case matches neither
        // branch and leaves the switch untouched.
        if(switchBatteryAnnouncementState.equals("Enabled")){
            switchBatteryAnnouncement.setChecked(true);
        }else if (switchBatteryAnnouncementState.equals("Disabled")){
            switchBatteryAnnouncement.setChecked(false);
        }

        SharedPreferences prefBatteryFullSwitch = getSharedPreferences("BatteryFullSwitch", MODE_PRIVATE);
        String switchBatteryFullState = prefBatteryFullSwitch.getString("BatteryFullSwitch","");
        if(switchBatteryFullState.equals("Enabled")){
            switchBatteryFull.setChecked(true);
        }else if (switchBatteryFullState.equals("Disabled")){
            switchBatteryFull.setChecked(false);
        }

        SharedPreferences prefBatteryLowSwitch = getSharedPreferences("BatteryLowSwitch", MODE_PRIVATE);
        String switchBatteryLowState = prefBatteryLowSwitch.getString("BatteryLowSwitch","");
        if(switchBatteryLowState.equals("Enabled")){
            switchBatteryLow.setChecked(true);
        }else if (switchBatteryLowState.equals("Disabled")){
            switchBatteryLow.setChecked(false);
        }

        SharedPreferences prefSilentModeSwitch = getSharedPreferences("BatterySilentModeSwitch", MODE_PRIVATE);
        String switchSilentModeState = prefSilentModeSwitch.getString("BatterySilentModeSwitch","");
        if(switchSilentModeState.equals("Enabled")){
            switchSilentMode.setChecked(true);
        }else if (switchSilentModeState.equals("Disabled")){
            switchSilentMode.setChecked(false);
        }

        SharedPreferences prefVibrateMode = getSharedPreferences("BatteryVibrateModeSwitch", MODE_PRIVATE);
        String switchVibrateModeState = prefVibrateMode.getString("BatteryVibrateModeSwitch","");
        if(switchVibrateModeState.equals("Enabled")){
            switchVibrateMode.setChecked(true);
        }else if (switchVibrateModeState.equals("Disabled")){
            switchVibrateMode.setChecked(false);
        }
    }

    public void nativeAd(){// Native Ad
        frameLayoutAd_mob = findViewById(R.id.frameLayoutAd_mob);
        relativeLayoutAd = findViewById(R.id.relativeLayoutAd);
        // Either reason to skip the ad, a low-end device or AdConfig.adsDisabled, hides the
        // container with GONE; only otherwise is a load started.
        if (lowEndDevice) {
            this.relativeLayoutAd.setVisibility(View.GONE);
        }else if(AdConfig.adsDisabled){
            this.relativeLayoutAd.setVisibility(View.GONE);
        }else {
            LoadNativeAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        }

    }

    private void LoadNativeAdMob(String Unit_ID_Mob) {

        // BatteryNativeAdListener receives the ad object; this AdListener handles only success or
        // failure of the load.
        AdLoader adLoader = new AdLoader.Builder(this, Unit_ID_Mob).forNativeAd(new BatteryNativeAdListener(this)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // On failure the ad area collapses.
                relativeLayoutAd.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Copies the pending ad to myTemAd before rendering, so onDestroy can still reach
                // it after adMobNativeAd is cleared below.
                myTemAd = adMobNativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_mob_original_native_two, null);
                populateUnifiedNativeAdView(myTemAd, adView);
                // Old content is removed first, so only the newest ad view remains in the frame.
                frameLayoutAd_mob.removeAllViews();
                frameLayoutAd_mob.addView(adView);
                adMobNativeAd = null;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onDestroy() {
        // Skipped on low-end devices, where no ad was requested; with ads disabled myTemAd is
        // still null and the inner check skips it.
        if (!this.lowEndDevice) {
            if (this.myTemAd != null) {
                this.myTemAd.a();
            }
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Registers the headline, body, call-to-action, icon and media views on adView, fills them
     * from nativeAd, and calls setNativeAd last once all asset views are set.
     */
    private void populateUnifiedNativeAdView(c.d.b.b.a.j.b_2 nativeAd, NativeAdView adView) {

        MediaView nativeAdMedia = adView.findViewById(R.id.ad_media);
        adView.setMediaView(nativeAdMedia);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        adView.getMediaView().setMediaContent(nativeAd.e());

        // A null body or call to action uses INVISIBLE and keeps its layout space; a null icon
        // uses GONE and removes its space.
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.c());
        }


        // The icon comes from the ne cast's c_4 field; when that field is null, the icon view is
        // removed.
        ne nativeAdImpl = (ne) nativeAd;
        if (nativeAdImpl.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        adView.setNativeAd(nativeAd);

    }

}
