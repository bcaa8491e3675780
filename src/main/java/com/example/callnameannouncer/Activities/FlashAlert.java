/*
 * Lets the user switch flash alerts for incoming calls and for SMS on or off, and shows a native
 * ad below the switches. onCreate binds the views and records whether the device is low-end. It
 * then starts the ad load, restores both switch states from stored preferences, and only after
 * that attaches the change listeners. A loaded ad goes from LoadNativeAdMob through the AdLoader
 * callbacks into populateUnifiedNativeAdView, and is kept in myTemAd so onDestroy can release it.
 */
package com.example.callnameannouncer.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.callnameannouncer.AppPreferences;
import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.ads.AdConfig;
import com.example.callnameannouncer.listeners.BackClickListener;
import com.example.callnameannouncer.listeners.CallSwitchListener;
import com.example.callnameannouncer.listeners.NativeAdLoadedListener;
import com.example.callnameannouncer.listeners.SmsSwitchListener;
import c.d.b.b.a.j.NativeAd;
import c.d.b.b.e.a.ne;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class FlashAlert extends BaseActivity {
   public Switch switchCallFlashAlert,switchSMSFlashAlert;
   public ImageView ivBack;
   /**
    * adMobNativeAd is read when the loader reports success and is cleared right after; myTemAd
    * keeps the ad that was actually shown.
    */
   public NativeAd adMobNativeAd,myTemAd;
   public boolean lowEndDevice=false;
   public RelativeLayout relativeLayoutAd;
   public FrameLayout frameLayoutAd_mob;

   /**
    * Copies the stored flags onto the two switches. It must run before listeners are attached, so
    * that these setChecked calls do not fire the listeners.
    */
   public void checkFlashLightSwitchState() {

      SharedPreferences callFlashPreferences =  getSharedPreferences("CallFlashAlertSwitch", MODE_PRIVATE);
      String resultCallFlashAlert = callFlashPreferences.getString("CallFlashAlertSwitch", "");
      assert resultCallFlashAlert != null;
      // The call flag is stored as text. Only "Enabled" or "Disabled" changes the switch; any
      // other value, including no saved value, leaves the layout's initial state.
      if (resultCallFlashAlert.equals("Enabled")) {
         switchCallFlashAlert.setChecked(true);
      }
      else if (resultCallFlashAlert.equals("Disabled")) {
         switchCallFlashAlert.setChecked(false);
      }
      SharedPreferences smsFlashPreferences = AppPreferences.getInstance(FlashAlert.this).sharedPreferences;
      // The SMS flag is a boolean in the shared AppPreferences store. A null preferences object or
      // a missing key leaves the switch off.
      switchSMSFlashAlert.setChecked(smsFlashPreferences != null && smsFlashPreferences.getBoolean("SmsFlash", false));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_flash_alert);



      switchCallFlashAlert = findViewById(R.id.switchCallFlashAlert);
      switchSMSFlashAlert = findViewById(R.id.switchSMSFlashAlert);
      ivBack = findViewById(R.id.ivBack);

      // Must be set before nativeAd(), which reads it.
      lowEndDevice=isLowEndDevice();

      nativeAd();
      // Listeners are attached after this call so that restoring the saved states is not treated
      // as a user toggle.
      checkFlashLightSwitchState();


      switchCallFlashAlert.setOnCheckedChangeListener(new CallSwitchListener(FlashAlert.this));
      switchSMSFlashAlert.setOnCheckedChangeListener(new SmsSwitchListener(FlashAlert.this));
      ivBack.setOnClickListener(new BackClickListener(FlashAlert.this));
   }
   public void nativeAd(){
      frameLayoutAd_mob =findViewById(R.id.frameLayoutAd_mob);
      relativeLayoutAd =findViewById(R.id.relativeLayoutAd);
      // The ad container is hidden, not just left empty, when no ad will be requested: on low-end
      // devices or when AdConfig.adsDisabled is set.
      if(lowEndDevice){
         relativeLayoutAd.setVisibility(View.GONE);
      }else{
         if(AdConfig.adsDisabled){
            relativeLayoutAd.setVisibility(View.GONE);
         }else {
            LoadNativeAdMob("ca-app-pub-0000000000000000/0000000000");
         }
      }
   }
   /**
    * Requests one native ad for the given unit. NativeAdLoadedListener receives the ad object, and
    * the AdListener below reacts to overall success or failure.
    */
   private void LoadNativeAdMob(String adID) {
      AdLoader.Builder admobadloader = new AdLoader.Builder(this, adID).forNativeAd(new NativeAdLoadedListener(FlashAlert.this));
      admobadloader.withAdListener(new AdListener() {
         @Override
         public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            // On failure the whole ad area collapses, so no blank space remains.
            relativeLayoutAd.setVisibility(View.GONE);
         }

         @Override
         public void onAdLoaded() {
            super.onAdLoaded();
                 // Keeps the current ad for onDestroy, because adMobNativeAd is set to null once
                 // the view is built.
                 myTemAd = adMobNativeAd;
               NativeAdView adView1 = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_mob_original_native_two, null);
               populateUnifiedNativeAdView(myTemAd, adView1);
               // Clearing the frame first leaves only one ad view if this callback runs more than
               // once.
               frameLayoutAd_mob.removeAllViews();
               frameLayoutAd_mob.addView(adView1);
               adMobNativeAd = null;
         }
      });
      AdLoader adloader = admobadloader.build();
      adloader.loadAd(new AdRequest.Builder().build());
   }
   @Override
   public void onDestroy() {
      // Destroys an ad only when ads could have been requested. myTemAd stays null if no ad was
      // ever shown.
      if(!lowEndDevice){
         if (myTemAd != null) {
            myTemAd.destroy();
         }
      }
      super.onDestroy();
   }

   /**
    * Registers each child view with the NativeAdView, fills in the headline and media, then shows
    * or hides the optional parts. setNativeAd comes last, so the ad is bound only after every
    * asset view is in place.
    */
   private void populateUnifiedNativeAdView(NativeAd mNativeAd, NativeAdView adView) {
      adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
      adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
      adView.setBodyView(adView.findViewById(R.id.ad_body));
      adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
      adView.setIconView(adView.findViewById(R.id.ad_app_icon));
      ((TextView) adView.getHeadlineView()).setText(mNativeAd.getHeadline());
      adView.getMediaView().setMediaContent(mNativeAd.getMediaContent());

      // A null body or call-to-action uses INVISIBLE, which keeps its space in the layout, whereas
      // a missing icon below uses GONE.
      if (mNativeAd.getBody() == null) {
         adView.getBodyView().setVisibility(View.INVISIBLE);
      } else {
         adView.getBodyView().setVisibility(View.VISIBLE);
         ((TextView) adView.getBodyView()).setText(mNativeAd.getBody());
      }
      if (mNativeAd.getCallToAction() == null) {
         adView.getCallToActionView().setVisibility(View.INVISIBLE);
      } else {
         adView.getCallToActionView().setVisibility(View.VISIBLE);
         ((TextView) adView.getCallToActionView()).setText(mNativeAd.getCallToAction());
      }
      // Whether the icon is shown is decided by the c_4 field read through the ne cast.
      if (((ne) mNativeAd).c_4 == null) {
         adView.getIconView().setVisibility(View.GONE);
      } else {
         ((ImageView) adView.getIconView()).setImageDrawable(((ne) mNativeAd).c_4.b);
         adView.getIconView().setVisibility(View.VISIBLE);
      }
      adView.setNativeAd(mNativeAd);
   }
   public void onBackPressed() {
      super.onBackPressed();
   }
}
