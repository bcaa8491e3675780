/*
 * Lets the user tune text-to-speech volume, rate and pitch with three seek bars, restores their
 * saved positions on start, and plays a test phrase with the current values. onCreate binds the
 * views, restores progress, sets the low-end flag, then loads ads, creates the TextToSpeech engine
 * and hands button clicks to separate listener objects that receive this activity. Unless the
 * device is low-end or ads are removed, a native ad fills the ad frame and an interstitial is
 * loaded to show when the user presses back. onDestroy stops the speech engine and releases the
 * native ad.
 */
package com.example.callnameannouncer.Activities;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.callnameannouncer.AppPreferences;
import com.example.callnameannouncer.BaseActivity;
import com.example.callnameannouncer.ads.AdConfig;
import com.example.callnameannouncer.listeners.BackClickListener;
import com.example.callnameannouncer.listeners.NativeAdLoadedListener;
import com.example.callnameannouncer.listeners.RestoreDefaultClickListener;
import com.example.callnameannouncer.listeners.SaveClickListener;
import com.example.callnameannouncer.listeners.SpeechTestClickListener;
import com.example.callnameannouncer.listeners.TtsInitListener;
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

public class Settings extends BaseActivity {
    /**
     * Set in onCreate from isLowEndDevice before nativeAd() reads it; it gates every ad load and
     * the native ad release in onDestroy.
     */
    public boolean lowEndDevice = false;

    public TextToSpeech tts;
    public SeekBar seekBarVolume, seekBarSpeed, seekBarPitch;
    public Button btnSpeechTest, btnSave, btnRestoreDefault;
    public ImageView ivBack;

    public String testSpeechString;
    /**
     * Last values computed by speakTest: pitch and speed are multipliers derived from seek bar
     * progress, and volume is the raw volume progress, used as a percentage.
     */
    public float pitch;
    public float speed;
    public float volume;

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
                .forNativeAd(new NativeAdLoadedListener(this))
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
                        // Clearing first keeps only one ad view in the frame.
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


    @Override
    public void onDestroy() {
        // The engine created in onCreate is stopped and shut down so it is released when the
        // screen goes away.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        // The native ad is only loaded when the device is not low-end, so only then can myTemAd
        // hold one to destroy.
        if (!lowEndDevice) {
            if (myTemAd != null) {
                myTemAd.destroy();
            }
        }

        super.onDestroy();
    }


    /**
     * Restores the three seek bars from stored preferences. Speed and pitch fall back to 50 when
     * preferences are unavailable or the key is absent, which speakTest turns into a factor of
     * 1.0. Any exception is reported with a toast instead of ending onCreate.
     */
    public void checkProgress() {
        try {
            //set each seekbar progress
            seekBarVolume.setProgress(AppPreferences.getInstance(this).getVolume());
            int savedSpeed = AppPreferences.getInstance(this).preferences != null
                    ? AppPreferences.getInstance(this).preferences.getInt("speechRate", 50) : 50;
            seekBarSpeed.setProgress(savedSpeed);
            int savedPitch = AppPreferences.getInstance(this).preferences != null
                    ? AppPreferences.getInstance(this).preferences.getInt("pitch", 50) : 50;
            seekBarPitch.setProgress(savedPitch);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Views must be bound before checkProgress, which sets their progress.
        seekBarVolume = findViewById(R.id.seekBarVolume);
        seekBarSpeed = findViewById(R.id.seekBarSpeed);
        seekBarPitch = findViewById(R.id.seekBarPitch);
        btnSpeechTest = findViewById(R.id.btnSpeechTest);
        btnSave = findViewById(R.id.btnSave);
        btnRestoreDefault = findViewById(R.id.btnRestoreDefault);
        ivBack = findViewById(R.id.ivBack);


        //check and set seekbar progress on the basis of previously stored
        checkProgress();

        // Must be set before nativeAd(), which branches on it.
        lowEndDevice = isLowEndDevice();
        nativeAd();

        if (!lowEndDevice) {
            if (!AdConfig.adsRemoved) {
                loadInterAd_mob("YOUR_INTERSTITIAL_AD_UNIT_ID");
            }
        }

        //speakTest
        testSpeechString = "Hello, this is your speech test";

        // Engine setup completes asynchronously and is reported to TtsInitListener; speakTest
        // calls tts directly.
        tts = new TextToSpeech(this, new TtsInitListener(this));

        btnSpeechTest.setOnClickListener(new SpeechTestClickListener(this));

        btnSave.setOnClickListener(new SaveClickListener(this));

        btnRestoreDefault.setOnClickListener(new RestoreDefaultClickListener(this));

        ivBack.setOnClickListener(new BackClickListener(this));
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
            mInterstitialAd.show(Settings.this);
        } else {
            Log.i("AmbLogs", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * Reads the seek bars, applies pitch and rate to the engine, sets the music stream volume, and
     * speaks the test phrase, replacing anything still queued.
     */
    public void speakTest() {
        //set pitch
        pitch = (float) seekBarPitch.getProgress() / 50;
        if (pitch < 0.1) pitch = 0.1f;
        //set speed
        speed = (float) seekBarSpeed.getProgress() / 50;
        if (speed < 0.1) speed = 0.1f;

        tts.setPitch(pitch);
        tts.setSpeechRate(speed);

        //adjust volume
        volume = seekBarVolume.getProgress();
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume progress is taken as a percentage of the stream maximum and truncated: with a
        // maximum of 15, progress 60 gives 9 and progress 33 gives 4.95, set as 4. Flags 0 changes
        // the level without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxVolume * volume / 100), 0);
        //start testing speech
        tts.speak(testSpeechString, TextToSpeech.QUEUE_FLUSH, null, "");
    }

}
