/*
 * Loads and shows a Google Mobile Ads app-open ad when the whole process returns to the
 * foreground. The constructor registers the instance for per-activity callbacks, which keep
 * currentActivity on the latest app activity other than the ad activity, and for process lifecycle
 * events, whose ON_START triggers onStart. onStart shows the cached ad in currentActivity when
 * nothing blocks it, and otherwise calls fetchAd to load one; a cached ad is usable for four hours
 * after loadTime. Each shown ad gets an AppOpenContentCallback built with this manager.
 */
package sytanex.callernameannouncer.announcer.speaker.ads;

import adtools.AdStatus;
import adtools.AdTiming;
import adtools.AppOpenContentCallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import sytanex.callernameannouncer.announcer.speaker.AmbApplicationClass;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallActivity;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallService;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.play.core.assetpacks.m0_2;

import config.AdSettings;

import model.AdConfig;

import util.Clock;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd;
    /**
     * Read in onStart, where an elapsed time of 10 or less since this value blocks a new show.
     */
    public static Long lastShownTime = 0L;
    public final AmbApplicationClass application;
    /**
     * Last started, resumed or paused activity other than the ad activity; show uses it as the
     * host.
     */
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    /**
     * Clock.now() at the moment the current ad loaded; isAdAvailable measures the ad's age from
     * here.
     */
    public long loadTime = 0;
    public View placeholderView = null;


    public AppOpenManager(AmbApplicationClass myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Starts an asynchronous portrait load only when ads are enabled and no fresh ad is cached, so
     * repeated calls while an ad is valid do nothing. The result is stored by the callback, not
     * returned.
     */
    public final void fetchAd() {
        AdConfig adConfig = AdSettings.config;
        if (!AdSettings.adsDisabled && !isAdAvailable()) {
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                @Override
                public final void onAdLoaded(@NonNull AppOpenAd ad) {
                    // Storing the ad and its load time together is what makes isAdAvailable true
                    // for the next four hours.
                    appOpenAd = ad;
                    loadTime = Clock.now();
                    Log.i("appOpen_ad_log","onAdLoaded: ");
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                @Override
                public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failure leaves appOpenAd unchanged, so a later onStart that reaches the
                    // show check calls fetchAd again.
                    super.onAdFailedToLoad(loadAdError);
                    Log.i("appOpen_ad_log","onAdFailedToLoad: "+loadAdError.getMessage());
                }
            };
            try {
                AdRequest request = new AdRequest.Builder().build();
                // Exceptions thrown synchronously by the load call are logged and dropped;
                // asynchronous failures arrive in onAdFailedToLoad instead.
                AppOpenAd.load(application, application.getString(R.string.ad_mob_app_open_ad_id), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
            } catch (Exception e) {
                Log.i("appOpen_ad_log", "fetchAd: $e", e);
            }
        } else {
            return;
        }
    }

    /**
     * Check if an ad is loaded and was loaded less than four hours ago.
     */
    public final boolean isAdAvailable() {
        // Example: 4 * 3600 * 1000 is 14,400,000, so an ad loaded at time 0 stays usable while
        // Clock.now() is below 14,400,000, which is four hours if Clock.now() counts milliseconds.
        return appOpenAd != null && (Clock.now() - loadTime) < 4 * 3600 * 1000;
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(@NonNull Activity activity) {
        Log.i("appOpen_ad_log", "onActivityDestroyed: ");
        // Cleared whichever activity is destroyed; the next started, resumed or paused activity
        // sets it again.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(@NonNull Activity activity) {
        // Skips activities whose local class name is the ads activity, so the ad screen does not
        // become the host for the next show.
        if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity")) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity")) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(@NonNull Activity activity) {
        if (!activity.getLocalClassName().equals("com.google.android.gms.ads.AdActivity")) {
            this.currentActivity = activity;
        }
    }

    @Override
    public final void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Runs on each process-wide start. It does nothing when ads are disabled, m0_2.F is 0, or
     * MainActivity.canShowAppOpenAd is false. It also returns early when AdTiming.elapsedSince
     * gives 10 or less for AdTiming.lastAdTime or lastShownTime, the call screen is visible, a
     * call is active, or AdStatus.isBusy is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!AdSettings.adsDisabled && m0_2.F != 0) {
            Log.i("appOpen_ad_log", "showAdIfAvailable: show= " + MainActivity.canShowAppOpenAd);
            if (!AdSettings.adsDisabled && MainActivity.canShowAppOpenAd) {
                if (AdTiming.elapsedSince(AdTiming.lastAdTime) <= 10 ||
                        AdTiming.elapsedSince(lastShownTime) <= 10 ||
                        CallActivity.activityVisible ||
                        CallService.currentCall != null || AdStatus.isBusy) {
                    return;
                }
                // Shows only if nothing is already showing and the cached ad is fresh. Otherwise
                // it starts a load so that an ad may be ready at a later start, and this start
                // shows nothing.
                if (!isShowingAd && isAdAvailable() && !AdTiming.isAdShowing) {
                    AppOpenContentCallback callback = new AppOpenContentCallback(this);
                    // Attached before show so the callback receives this ad's full-screen events.
                    appOpenAd.setFullScreenContentCallback(callback);
                    appOpenAd.show(currentActivity);
                } else {
                    fetchAd();
                }
            }
            return;
        }
        return;
    }
}
