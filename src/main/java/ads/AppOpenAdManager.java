/*
 * Loads app open ads through the ad SDK and ties them to the app's lifecycle. The constructor
 * builds the loader and a request configuration from a string resource. It registers a process
 * lifecycle observer around an AppOpenAdShower, and activity callbacks that record each started
 * activity in activityRef. The loader then reports back through onAdLoaded and onAdFailedToLoad,
 * which keep the ad and clear the loading flag.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ads.DefaultProcessLifecycleObserver;

import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class AppOpenAdManager implements AppOpenAdLoadListener {
    public static boolean shownOnce;
    /**
     * Replaced on every onActivityStarted by ActivityLifecycleDispatcher type 0, and held weakly
     * so a stopped activity can still be collected.
     */
    public WeakReference<Activity> activityRef;
    public final AppOpenAdListener stateCallback;
    /**
     * Null until the first onAdLoaded; each later successful load replaces it.
     */
    public AppOpenAd loadedAd;
    public final AppOpenAdLoader loader;
    public final AdRequestConfiguration adRequestConfig;
    /**
     * Both load callbacks reset this to false, so a load ending in either success or failure frees
     * the flag.
     */
    public final AtomicBoolean isLoading;

    public AppOpenAdManager(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        final Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");

        final AppOpenAdShower appOpenAdShower = new AppOpenAdShower(this);
        final DefaultProcessLifecycleObserver lifecycleObserver = new DefaultProcessLifecycleObserver(appOpenAdShower);
        final ActivityLifecycleDispatcher activityCallbacks =
                new ActivityLifecycleDispatcher(0, this);

        AppOpenAdLoader loader = new AppOpenAdLoader(application);
        this.loader = loader;
        String adUnitId = applicationContext.getString(R.string.yandex_app_open_ad);
        Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(...)");
        AdRequestConfiguration build = new AdRequestConfiguration.Builder(adUnitId).build();
        this.adRequestConfig = build;
        this.isLoading = new AtomicBoolean(false);
        this.stateCallback = new AppOpenAdListener(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        // Registered only after every field is assigned, so the callbacks below work on
        // initialized state.
        loader.setAdLoadListener(this);
    }

    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        Intrinsics.checkNotNullParameter(adRequestError, "adRequestError");
        // A failure leaves any earlier loadedAd in place; only the flag changes.
        this.isLoading.set(false);
        Log.i("app_open_ad_log", "onAdFailedToLoad: Yandex App open ad failed to load with error : " + adRequestError.getDescription());
    }

    public final void onAdLoaded(AppOpenAd appOpenAd) {
        Intrinsics.checkNotNullParameter(appOpenAd, "appOpenAd");
        this.loadedAd = appOpenAd;
        this.isLoading.set(false);
        Log.i("app_open_ad_log", "onAdLoaded: Yandex App Open Ad Loaded");
    }
}
