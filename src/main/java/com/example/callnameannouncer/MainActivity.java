/*
 * Splash screen that reads whether the privacy policy was accepted, optionally loads an
 * interstitial ad, then moves on to MainScreen. On low-end devices, with ads disabled or without
 * internet, it goes straight to showStartScreen, which either schedules the launch after 3 seconds
 * or shows an agree link and start button. When an ad is requested, AdLoadCallback receives the
 * result and, if the policy is accepted, a launch is scheduled after 8 seconds. onPause cancels
 * that launch; onResume after a pause shows the ad or opens MainScreen when adShown is false.
 */
package com.example.callnameannouncer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import callname.announcer.common.AdLoadCallback;
import callname.announcer.common.AppPreferences;
import callname.announcer.common.BaseActivity;
import callname.announcer.common.DelayedLaunchRunnable;
import callname.announcer.common.PolicyLinkSpan;
import callname.announcer.common.StartClickListener;
import callname.announcer.common.ads.AdConfig;

import sytanex.callernameannouncer.announcer.speaker.R;

import com.example.callnameannouncer.Activities.MainScreen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class MainActivity extends BaseActivity{

    public final static int defaultCode = 0;

    public InterstitialAd interstitialAd;
    public ProgressBar progressBar;
    public TextView agreeText;
    public Button startButton;
    public Boolean policyAccepted;
    public Boolean adShown;
    public Boolean paused;
    public Handler delayHandler;
    public Runnable delayedRunnable;

    public final void launchMainScreen() {
        Intent intent = new Intent(this, MainScreen.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainScreen does not
        // return here.
        finish();
    }
    public final void showStartScreen() {
        if(policyAccepted) {
            progressBar.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            agreeText.setVisibility(View.GONE);
            // This runnable is posted on a fresh Handler and not kept in delayHandler, so onPause
            // cannot remove it.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedLaunchRunnable(this), 3000);
        } else {
            progressBar.setVisibility(View.GONE);
            agreeText.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
            startButton.setOnClickListener(new StartClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ImageView splashImageView = findViewById(R.id.ivSplash);
        progressBar = findViewById(R.id.my_progressBar);
        agreeText = findViewById(R.id.tvAgree);
        startButton = findViewById(R.id.btnStart);

        paused = false;
        try {
            SharedPreferences prefs = AppPreferences.getInstance(this).preferences;
            // A null preferences object or any exception while reading it counts as not accepted.
            policyAccepted = prefs != null ? prefs.getBoolean("policy", false) : false;
        } catch (Exception e) {
            policyAccepted = false;
        }

        /*--------------------Interstitial Ad----------------------*/
        if(isLowEndDevice()) {
            showStartScreen();
        }  else if (!AdConfig.adsDisabled) {
            if(isInternetAvailable()) {
                MobileAds.initialize(this);
                AdRequest adRequest = new AdRequest.Builder().build();
                // adShown is true while loading; on the non-ad paths it stays null, and
                // Boolean.FALSE.equals(null) is false, so onResume does nothing there.
                adShown = true;
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, new AdLoadCallback(this));
                if(policyAccepted) {
                   delayHandler = new Handler(getMainLooper());
                   delayedRunnable = new DelayedLaunchRunnable(this);
                   // Schedules DelayedLaunchRunnable after 8000 ms through delayHandler, the only
                   // handler onPause removes callbacks from.
                   delayHandler.postDelayed(delayedRunnable, 8000);
                }
            } else {
                showStartScreen();
            }
        } else {
            showStartScreen();
        }
        /*---------------------Interstitial Ad---------------------*/

        //<==================Privacy Policy link==========================
        try {
            final SpannableString spannableString = new SpannableString("I Agree to Privacy Policy");
            // Indices 11 to 25 cover "Privacy Policy": "I Agree to " is 11 characters and the
            // whole string is 25, with the end exclusive.
            spannableString.setSpan(new PolicyLinkSpan(this), 11, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreeText.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps on to clickable spans.
            agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        } catch(Exception e) {
            Toast.makeText(this, " ", Toast.LENGTH_SHORT).show();
        }
        //<==================Privacy Policy link==========================
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Only the ad path with the policy accepted creates delayHandler, so it is still null when
        // that branch was skipped.
        if(policyAccepted) {
            Handler handler = delayHandler;
            if(handler != null) {
                handler.removeCallbacks(delayedRunnable);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // paused is set only by onPause, so the first onResume after onCreate skips this block.
        if(paused) {
            if(policyAccepted) {
                if (Boolean.FALSE.equals(adShown)) {
                    if (interstitialAd != null) {
                        showAdMobInterstitial();
                    } else {
                        launchMainScreen();
                    }
                }
            }
        }
    }


    /**
     * Shows the interstitial.
     */
    public void showAdMobInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    interstitialAd = null;
                    // Dismissing the ad opens MainScreen. A failed show clears the ad and also
                    // opens MainScreen.
                    launchMainScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    interstitialAd = null;
                    launchMainScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    interstitialAd = null;
                }
            });
            interstitialAd.show(this);
        } else {
            Log.i("AmbLogs", "The interstitial ad wasn't ready yet.");
        }
    }

}
