/*
 * Lets the user choose which calls are announced (all calls, the announcer list or unknown
 * numbers) and shows a native ad above the options. onCreate binds the views, sets lowEndDevice,
 * decides whether to load an ad, asks for READ_CONTACTS, restores the saved choice and then
 * attaches the click listeners. The ad path runs through LoadNativeAdMob: the AdLoader hands the
 * native ad to AnnouncerNativeAdListener. onAdLoaded moves adMobNativeAd into myTemAd, renders it
 * into frameLayoutAd_mob and clears adMobNativeAd. onDestroy then calls a() on myTemAd when an ad
 * may have been loaded.
 */
package com.example.callnameannouncer.Activities;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.ads.AdConfig;
import com.example.callnameannouncer.listeners.AllCallsClickListener;
import com.example.callnameannouncer.listeners.AnnouncerBackClickListener;
import com.example.callnameannouncer.listeners.AnnouncerListClickListener;
import com.example.callnameannouncer.listeners.AnnouncerListTitleClickListener;
import com.example.callnameannouncer.listeners.AnnouncerLogClickListener;
import com.example.callnameannouncer.listeners.AnnouncerNativeAdListener;
import com.example.callnameannouncer.listeners.UnknownNumbersClickListener;
import c.d.b.b.e.a.ne;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

public class AnnouncerList extends BaseActivity {

    public RelativeLayout relativeLayoutOptions;
    public TextView tvAnnouncerList, tvAnnouncerListLog, tvChoiceSelected;
    public RadioGroup rgListLog;
    public RadioButton rbtnAllCalls, rbtnAnnouncerList, rbtnUnknownNumbers;
    public ImageView ivBack;
    /**
     * Set from isLowEndDevice in onCreate; it decides both whether an ad is requested and whether
     * onDestroy touches myTemAd.
     */
    public boolean lowEndDevice;

    public FrameLayout frameLayoutAd_mob;
    public RelativeLayout relativeLayoutAd;
    /**
     * adMobNativeAd is read once in onAdLoaded and then cleared; myTemAd keeps the ad that was put
     * on screen so onDestroy can reach it.
     */
    public c.d.b.b.a.j.b_2 adMobNativeAd, myTemAd;

    public AnnouncerList(){
        super();
        this.lowEndDevice = false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcer_list);
        relativeLayoutOptions = findViewById(R.id.relativeLayoutOptions);
        tvAnnouncerList = findViewById(R.id.tvAnnouncerList);
        tvAnnouncerListLog = findViewById(R.id.tvAnnouncerListLog);
        tvChoiceSelected = findViewById(R.id.tvChoiceSelected);
        rgListLog = findViewById(R.id.rgListLog);

        rbtnAllCalls = findViewById(R.id.rbtnAllCalls);
        rbtnAnnouncerList = findViewById(R.id.rbtnAnnouncerList);
        rbtnUnknownNumbers = findViewById(R.id.rbtnUnknownNumbers);
        ivBack = findViewById(R.id.ivBack);

        // Must run before nativeAd, which reads lowEndDevice to decide whether to load.
        this.lowEndDevice = isLowEndDevice();
        nativeAd();

        getPermissions();
        checkRadioButtonState();

        tvAnnouncerListLog.setOnClickListener(new AnnouncerLogClickListener(this));

        rbtnAllCalls.setOnClickListener(new AllCallsClickListener(this));

        rbtnAnnouncerList.setOnClickListener(new AnnouncerListClickListener(this));

        rbtnUnknownNumbers.setOnClickListener(new UnknownNumbersClickListener(this));

        tvAnnouncerList.setOnClickListener(new AnnouncerListTitleClickListener(this));

        ivBack.setOnClickListener(new AnnouncerBackClickListener(this));
    }

    public void checkRadioButtonState(){
        SharedPreferences prefRadioButton = getSharedPreferences("RadioButtonGroup", MODE_PRIVATE);

        // Preference file and key share the name RadioButtonGroup. With nothing saved, the default
        // ALLCALLS checks All calls; a value matching no case leaves every button unchecked and
        // the label as the layout sets it.
        String radioButtonState = prefRadioButton.getString("RadioButtonGroup", "ALLCALLS");

        switch (radioButtonState) {
            case "ALLCALLS":
                rbtnAllCalls.setChecked(true);
                tvChoiceSelected.setText(R.string.all_calls);
                break;
            case "ANNOUNCERLIST":
                rbtnAnnouncerList.setChecked(true);
                tvChoiceSelected.setText(R.string.announcer_list);
                break;
            case "UNKNOWNNUMBERS":
                rbtnUnknownNumbers.setChecked(true);
                tvChoiceSelected.setText(R.string.unknown_number);
                break;
        }
    }

    /**
     * Requests READ_CONTACTS with a rationale and two extra strings; both callbacks are empty, so
     * granting or denying changes nothing on this screen.
     */
    public void getPermissions() {
        //Permission
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        String rationale = getString(R.string.allow_contact_permission);
        c.e.a.a.b_2.a_2 options = new c.e.a.a.b_2.a_2();
        options.j = getString(R.string.contact_permission);
        options.k = getString(R.string.manual_settings_alert);

        c.e.a.a.b_2.a(this, permissions, rationale, options, new c.e.a.a.a_2() {
            @Override
            public void onGranted() {

            }
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {


            }
        });
    }


    public void nativeAd(){// Native Ad
        frameLayoutAd_mob = findViewById(R.id.frameLayoutAd_mob);
        relativeLayoutAd = findViewById(R.id.relativeLayoutAd);
        // A low-end device and a disabled AdConfig both collapse the ad area with GONE and never
        // build a loader; only the remaining case requests an ad.
        if (lowEndDevice) {
            this.relativeLayoutAd.setVisibility(View.GONE);
        }else if(AdConfig.adsDisabled){
            this.relativeLayoutAd.setVisibility(View.GONE);
        }else {
            LoadNativeAdMob("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        }

    }

    private void LoadNativeAdMob(String Unit_ID_Mob) {

        // The native ad itself goes to AnnouncerNativeAdListener, while this AdListener only
        // reacts to the load outcome.
        AdLoader adLoader = new AdLoader.Builder(this, Unit_ID_Mob).forNativeAd(new AnnouncerNativeAdListener(this)).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // A failed load hides the whole ad area rather than leaving an empty frame.
                relativeLayoutAd.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                myTemAd = adMobNativeAd;
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_mob_original_native_two, null);
                populateUnifiedNativeAdView(myTemAd, adView);
                // Clearing the frame first keeps a second load from stacking a new ad view on the
                // old one.
                frameLayoutAd_mob.removeAllViews();
                frameLayoutAd_mob.addView(adView);
                // After this, a later onAdLoaded renders whatever adMobNativeAd holds then, which
                // is null unless it is set again.
                adMobNativeAd = null;
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onDestroy() {
        // On low-end devices no ad was requested; when ads are disabled myTemAd stays null, so the
        // null check covers that case.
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
     * Assigns each asset view to the NativeAdView first and then fills them; setNativeAd comes
     * last, after every asset view is set.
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

            // A missing body or call to action uses INVISIBLE, so the row keeps its space, while a
            // missing icon below uses GONE and collapses it.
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


            // The icon is read through the ne cast and its c_4 field, not through the nativeAd
            // parameter's own methods.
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
