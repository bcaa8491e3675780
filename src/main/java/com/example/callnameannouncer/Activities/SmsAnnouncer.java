/*
 * Lets the user configure how incoming SMS are announced: seven switches mirror stored
 * preferences, a text field holds a custom message that can be saved and spoken, and a speech
 * engine plays test phrases. onCreate binds the views, sets the low-end flag, starts ads, restores
 * switch states, checks notification listener access and creates the engine, and only then
 * attaches the switch listeners, so restoring state does not fire them. A permission result with
 * request code 555 re-checks notification access and updates the sender switch to match. Unless
 * the device is low-end or ads are removed, a native ad fills the ad frame and an interstitial is
 * shown when the user presses back.
 */
package com.example.callnameannouncer.Activities;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.callnameannouncer.AppPreferences;
import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.OnSingleClickListener;
import com.example.callnameannouncer.ads.AdConfig;
import com.example.callnameannouncer.listeners.DelayCheckedListener;
import com.example.callnameannouncer.listeners.PermissionExitListener;
import com.example.callnameannouncer.listeners.PermissionOkListener;
import com.example.callnameannouncer.listeners.RepeatCheckedListener;
import com.example.callnameannouncer.listeners.SilentModeCheckedListener;
import com.example.callnameannouncer.listeners.SmsAnnounceCheckedListener;
import com.example.callnameannouncer.listeners.SmsBackClickListener;
import com.example.callnameannouncer.listeners.SmsMessageCheckedListener;
import com.example.callnameannouncer.listeners.SmsNativeAdLoadedListener;
import com.example.callnameannouncer.listeners.SmsSenderCheckedListener;
import com.example.callnameannouncer.listeners.SmsTtsInitListener;
import com.example.callnameannouncer.listeners.VibrateCheckedListener;
import c.d.b.b.e.a.ne;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Set;

public class SmsAnnouncer extends BaseActivity {
    /**
     * Set in onCreate before nativeAd() reads it; it gates every ad load and the native ad release
     * in onDestroy.
     */
    public boolean lowEndDevice = false;

    public EditText etSaveSmsMessage;
    public Button btnTestSpeechSms, btnSaveSmsMessage;
    public SwitchCompat switchSmsSender, switchSmsMessage, switchAnnounceSMS,
            switchAnnounceOnSilentMode, switchAnnounceOnVibrate, switchAnnounceOnDelay, switchAnnounceOnRepeat;
    /**
     * Shown only while the message switch is on, as set by checkSmsSwitchState.
     */
    public LinearLayout linearLayout3;
    public ImageView ivBack;

    /**
     * Speech engine for the test and save buttons; it is created before those buttons get their
     * listeners.
     */
    public TextToSpeech ttss;

    public static final int defaultValue = 0;

    public RelativeLayout relativeLayoutAd;
    /**
     * adMobNativeAd is read by the loaded callback and then cleared; myTemAd keeps the ad on
     * screen so onDestroy can destroy it.
     */
    public NativeAd adMobNativeAd, myTemAd;
    public FrameLayout frameLayoutAd_mob;
    /**
     * Holds a loaded interstitial until it is shown; null means none is ready.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Requests one native ad for the given unit. On failure the whole ad container is hidden; on
     * success the ad taken from adMobNativeAd is bound into a freshly inflated view that replaces
     * whatever the frame held.
     */
    private void LoadNativeAdMob(String nativeID) {
        AdLoader adLoader = new AdLoader.Builder(this, nativeID)
                .forNativeAd(new SmsNativeAdLoadedListener(this))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        relativeLayoutAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // Relies on adMobNativeAd being set before this callback runs; the
                        // reference moves to myTemAd for later release, and the field is cleared
                        // afterwards.
                        myTemAd = adMobNativeAd;
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_mob_original_native_two, null);
                        populateUnifiedNativeAdView(myTemAd, adView);
                        frameLayoutAd_mob.removeAllViews();
                        frameLayoutAd_mob.addView(adView);
                        adMobNativeAd = null;
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each asset view with the NativeAdView and fills it from the ad. Missing body or
     * call to action become INVISIBLE and keep their space, while a missing icon becomes GONE.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (((ne) nativeAd).c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((ne) nativeAd).c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Attached last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Starts an asynchronous load; the callback stores the ad or clears the field on failure, so
     * showAdMobInterstitial sees either a ready ad or null.
     */
    public void loadInterAd_mob(String interID) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, interID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


    }

    /**
     * Only request code 555 is handled. The outcome is read from the set of packages with enabled
     * notification listener access, not from grantResults: the sender switch ends up checked
     * exactly when this app's package is in that set. The switch listeners are attached by now, so
     * a change here notifies the sender switch's listener.
     */
    @Override
    public void onRequestPermissionsResult(int permRequestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permRequestCode, perms, grantResults);

        if (permRequestCode == 555) {
            //topSwitch permissions
            final Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);

            if (packageNames.contains(getPackageName())) {
                switchSmsSender.setChecked(true);
            } else {
                switchSmsSender.setChecked(false);
            }
        }
    }


    /**
     * When this app lacks notification listener access, forces the sender switch off and shows a
     * dialog whose OK and Exit buttons are handled by their own listeners. With access already
     * granted, nothing happens and the restored switch state stands. It runs after
     * checkSmsSwitchState, so a stored true is overridden when access is missing.
     */
    public void getPermissions2() {
        final Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(this);
        if (!packageNames.contains(getPackageName())) {
            switchSmsSender.setChecked(false);

            //else show a dialog asking for notification access
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Back and outside touches cannot dismiss the dialog, so the user has to pick one of
            // the two buttons.
            builder.setCancelable(false);

            builder.setTitle(R.string.allow_notification_access).setMessage(R.string.notification_permission_alert);

            builder.setPositiveButton(R.string.ok, new PermissionOkListener(this))
                    .setNegativeButton(getString(R.string.exit), new PermissionExitListener(builder));
            //Creating dialog box
            AlertDialog alert = builder.create();
            alert.show();
        }

    }


    @Override
    public void onDestroy() {
        // The native ad is only loaded when the device is not low-end, so only then can myTemAd
        // hold one to destroy.
        if (!lowEndDevice) {
            if (myTemAd != null) {
                myTemAd.destroy();
            }
        }

        // The engine created in onCreate is stopped and shut down so it is released when the
        // screen goes away.
        if (ttss != null) {
            ttss.stop();
            ttss.shutdown();
        }

        super.onDestroy();
    }


    /**
     * Copies stored preferences into the seven switches. Keys read directly from preferences fall
     * back to false when preferences are unavailable or the key is missing; the rest come from
     * AppPreferences accessors. No listeners are attached yet when onCreate calls this, so none of
     * these setChecked calls reach them.
     */
    public void checkSmsSwitchState() {
        //set switchSmsSender
        boolean state = AppPreferences.getInstance(this).preferences != null
                ? AppPreferences.getInstance(this).preferences.getBoolean("SmsSenderName", false) : false;
        switchSmsSender.setChecked(state);

        //set switchSmsMessage
        state = AppPreferences.getInstance(this).preferences != null
                ? AppPreferences.getInstance(this).preferences.getBoolean("AddMessageSwitch", false) : false;
        // The message switch also controls the custom message panel; the saved message is loaded
        // into the field only when the switch is on, so with it off the field keeps its layout
        // contents.
        if (state) {
            switchSmsMessage.setChecked(true);
            linearLayout3.setVisibility(View.VISIBLE);
            etSaveSmsMessage.setText(AppPreferences.getInstance(this).getSmsMessage());
        } else {
            switchSmsMessage.setChecked(false);
            linearLayout3.setVisibility(View.GONE);
        }

        //set switchAnnounceSMS
        state = AppPreferences.getInstance(this).isAnnounceOnSms();
        switchAnnounceSMS.setChecked(state);

        //set switchAnnounceOnSilentMode
        state = AppPreferences.getInstance(this).isAnnounceOnSilentMode();
        switchAnnounceOnSilentMode.setChecked(state);

        //set switchAnnounceOnVibrate
        state = AppPreferences.getInstance(this).isAnnounceOnVibrate();
        switchAnnounceOnVibrate.setChecked(state);

        //set switchAnnounceOnDelay
        state = AppPreferences.getInstance(this).preferences != null
                ? AppPreferences.getInstance(this).preferences.getBoolean("SmsDelay", false) : false;
        switchAnnounceOnDelay.setChecked(state);

        //set switchAnnounceOnRepeat
        state = AppPreferences.getInstance(this).isAnnounceOnRepeat();
        switchAnnounceOnRepeat.setChecked(state);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_announcer);
        // All views are bound before any of the methods below, which read or change them.
        etSaveSmsMessage = findViewById(R.id.etSaveSmsMessage);
        btnTestSpeechSms = findViewById(R.id.btnTestSpeechSms);
        btnSaveSmsMessage = findViewById(R.id.btnSaveSmsMessage);

        switchSmsSender = findViewById(R.id.switchSmsSender);
        switchSmsMessage = findViewById(R.id.switchSmsMessage);
        switchAnnounceSMS = findViewById(R.id.switchAnnounceSMS);
        switchAnnounceOnSilentMode = findViewById(R.id.switchAnnounceOnSilentMode);
        switchAnnounceOnVibrate = findViewById(R.id.switchAnnounceOnVibrate);
        switchAnnounceOnDelay = findViewById(R.id.switchAnnounceOnDelay);
        switchAnnounceOnRepeat = findViewById(R.id.switchAnnounceOnRepeatSms);

        linearLayout3 = findViewById(R.id.linearLayout3);
        ivBack = findViewById(R.id.ivBack);

        // Must be set before nativeAd(), which branches on it, and before the interstitial check
        // below.
        lowEndDevice = isLowEndDevice();
        nativeAd();

        if (!lowEndDevice) {
            if (!AdConfig.adsRemoved) {
                loadInterAd_mob("YOUR_INTERSTITIAL_AD_UNIT_ID");
            }
        }

        //SET SWITCH STATES
        checkSmsSwitchState();
        //GET PERMISSIONS IF REQUIRED
        getPermissions2();

        //TTS
        ttss = new TextToSpeech(this, new SmsTtsInitListener(this));

        //SWITCHES
        //switch1
        switchSmsSender.setOnCheckedChangeListener(new SmsSenderCheckedListener(this));

        //switch2
        switchSmsMessage.setOnCheckedChangeListener(new SmsMessageCheckedListener(this));

        //switch3
        switchAnnounceSMS.setOnCheckedChangeListener(new SmsAnnounceCheckedListener(this));
        //switch4
        switchAnnounceOnSilentMode.setOnCheckedChangeListener(new SilentModeCheckedListener(this));
        //switch5
        switchAnnounceOnVibrate.setOnCheckedChangeListener(new VibrateCheckedListener(this));
        //switch6
        switchAnnounceOnDelay.setOnCheckedChangeListener(new DelayCheckedListener(this));
        //switch7
        switchAnnounceOnRepeat.setOnCheckedChangeListener(new RepeatCheckedListener(this));


        // 3 BUTTONS
        //button1: btnTestSpeechSms
        btnTestSpeechSms.setOnClickListener(new OnSingleClickListener() {
            // Speaks the field text, or a prompt asking for text when the field is empty;
            // QUEUE_FLUSH cuts off anything still playing.
            @Override
            public void onSingleClick(View v) {
                String speechText = etSaveSmsMessage.getText().toString();
                if (!speechText.isEmpty()) {
                    ttss.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, "");
                } else {
                    ttss.speak(getString(R.string.enter_text_to_test_speech), TextToSpeech.QUEUE_FLUSH, null, "");
                }
            }
        });

        //button2: btnSaveSmsMessage
        btnSaveSmsMessage.setOnClickListener(new OnSingleClickListener() {
            // Stores a non-empty message under SmsMessage and speaks it back followed by the saved
            // notice; an empty field stores nothing and a prompt is spoken instead.
            @Override
            public void onSingleClick(View v) {
                String message = etSaveSmsMessage.getText().toString();
                if (!message.isEmpty()) {
                    //save to preferences
                    if (AppPreferences.getInstance(SmsAnnouncer.this).preferences != null) {
                        // apply writes in the background. When preferences are null nothing is
                        // stored, yet the confirmation below is still spoken.
                        AppPreferences.getInstance(SmsAnnouncer.this).preferences.edit().putString("SmsMessage", message)
                                .apply();
                    }
                    //speak the saved message for confirmation.
                    String speakMessage = message + getString(R.string.message_saved);
                    // The notice string is appended straight after the message, with no separator
                    // added here.
                    ttss.speak(speakMessage, TextToSpeech.QUEUE_FLUSH, null, "");
                } else {
                    ttss.speak(getString(R.string.enter_message_to_save), TextToSpeech.QUEUE_FLUSH, null, "");
                }
            }
        });

        // Back arrow handling goes to its own listener, which receives this activity.
        ivBack.setOnClickListener(new SmsBackClickListener(this));
    }

    /**
     * Looks up the ad containers and either hides them, on low-end devices or when ads are
     * removed, or starts a native ad load.
     */
    public void nativeAd() {
        frameLayoutAd_mob = (FrameLayout) findViewById(R.id.frameLayoutAd_mob);
        relativeLayoutAd = findViewById(R.id.relativeLayoutAd);
        // some code also in onDestroy()

        if (lowEndDevice) {
            relativeLayoutAd.setVisibility(View.GONE);
        } else if (AdConfig.adsRemoved) {
            relativeLayoutAd.setVisibility(View.GONE);
        } else {
            LoadNativeAdMob("YOUR_NATIVE_AD_UNIT_ID");
        }
    }


    @Override
    public void onBackPressed() {
        // A ready interstitial is shown first, then back is handled as usual, so the activity
        // closes whether or not an ad appears.
        if (!lowEndDevice) {
            if (!AdConfig.adsRemoved) {
                showAdMobInterstitial();
            }
        }
        super.onBackPressed();
    }


    /**
     * Shows the loaded interstitial once; if none is ready it only logs.
     */
    public void showAdMobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Dropping the reference once shown stops a second back press from showing the
                    // same ad; no new ad is requested here.
                    mInterstitialAd = null;
                }
            });
            mInterstitialAd.show(SmsAnnouncer.this);
        } else {
            Log.i("AmbLogs", "The interstitial ad wasn't ready yet.");
        }
    }

}
