/*
 * Handles a consent-form result for the splash screen. It starts the splash Lottie animation,
 * records consent in preferences and in MainActivity's static flag, requests the splash
 * interstitial, preloads at most one native ad, then posts a delayed move to the next screen.
 * primary and secondary carry the fragment and the activity untyped. Request event names gain an
 * fo_ prefix while the stored open time is zero. Native preloading is gated by
 * MainActivity.skipNativeAds, h0_2.D, the onboarding preference and BillingState.isPremium,
 * checked in that order.
 */
package app.splash;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import ads.ConsentResultListener;
import ads.InterstitialAdManager;
import ads.NativeAdHelper;

import app.announcer.support.BillingState;
import app.ui.listeners.SplashAdCallback2;
import app.ui.listeners.SplashAnimatorListener;
import app.ui.listeners.SplashMoveRunnable;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.measurement.v5_2;
import com.google.android.gms.internal.play_billing.h0_2;
import com.google.android.ump.FormError;

/**
 * Consent result of the splash screen (type 3): once consent is settled, the splash interstitial is
 * loaded and the onboarding or home native ad preloaded. (The library-internal callbacks R8 merged
 * into this class, and type 2 of the older SplashFragment, are not part of this build.)
 */
public final class CallbackDispatcher implements ConsentResultListener {
    /**
     * Selects the branch; every value runs the splash branch.
     */
    public final int type;

    /**
     * Cast to SplashFragmentNew in onConsentResult; any other non-null object throws
     * ClassCastException there.
     */
    public final Object primary;

    /**
     * Cast to FragmentActivity and passed as the context of the ad loads, while event logging uses
     * the fragment's current activity instead.
     */
    public final Object secondary;

    /**
     * Parameter order is primary, type, secondary, unlike the field order, so callers pass the
     * fragment first and the activity last.
     */
    public CallbackDispatcher(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Persists isConsentGiven and sets MainActivity.consentGiven before any ad request. error may
     * be null.
     */
    @Override
    public final void onConsentResult(FormError error) {
        switch (type) {
            default: {
                SplashFragmentNew fragment = (SplashFragmentNew) primary;
                FragmentActivity activity = (FragmentActivity) secondary;
                Log.i("SPLASH_LOG_UPDATED", "startSplashProcess: ");
                ((LottieAnimationView) fragment.getBinding().f).playAnimation();
                LottieAnimationView animationView = (LottieAnimationView) fragment.getBinding().f;
                SplashAnimatorListener animatorListener = new SplashAnimatorListener(fragment, 0);
                animationView.addAnimatorListener(animatorListener);
                // Runs on every call whatever error holds, so a call carrying a FormError still
                // marks consent as given.
                v5_2.n(fragment.getPreferences().sharedPreferences, "isConsentGiven", true);
                MainActivity.consentGiven = true;
                // getActivity can be null once the fragment is detached; then the event is not
                // logged, but the load below still runs with secondary.
                FragmentActivity currentActivity = fragment.getActivity();
                if (currentActivity != null && currentActivity instanceof MainActivity) {
                    // An open time of 0 selects the first-open name, for example
                    // fo_splash_int_request; any other value, such as 4, logs splash_int_request.
                    if (fragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) currentActivity).logEvent("fo_splash_int_request");
                    } else {
                        ((MainActivity) currentActivity).logEvent("splash_int_request");
                    }
                }
                                // Fragment.getString needs the fragment attached to a context and
                                // throws IllegalStateException otherwise.
                                String interstitialId = fragment.getString(R.string.low_splash_inter_id);
                InterstitialAdManager.loadInterstitialAd(activity, interstitialId, new SplashAdCallback2(fragment, 0));
                // When skipNativeAds is set, no native event or preload happens, but the
                // interstitial above and the delayed move below still run.
                if (!MainActivity.skipNativeAds) {
                    // When h0_2.D is true the onboarding preference is not read and the onboarding
                    // native unit is used, as in branch 3.
                    if (!h0_2.D) {
                        // isOnBoarding true picks the onboarding native unit and false picks the
                        // home native unit.
                        if (fragment.getPreferences().isOnBoarding()) {
                            Log.i("SPLASH_LOG", "startSplashProcess: 1");
                            // Premium users skip both the request event and the preload, here and
                            // in the other two branches.
                            if (!BillingState.isPremium) {
                                FragmentActivity host = fragment.getActivity();
                                if (host != null && host instanceof MainActivity) {
                                    if (fragment.getPreferences().getOpenTime() == 0) {
                                        ((MainActivity) host).logEvent("fo_lang_native_request");
                                    } else {
                                        ((MainActivity) host).logEvent("lang_native_request");
                                    }
                                }
                                // Each preload gets secondary as its activity, not the fragment's
                                // current activity checked above.
                                String nativeId = fragment.getResources().getString(R.string.ad_mob_onBoarding_Native_id);
                                NativeAdHelper.preloadOnBoardingNativeAd(activity, nativeId);
                            }
                        } else {
                            Log.i("SPLASH_LOG", "startSplashProcess: 2");
                            if (!BillingState.isPremium) {
                                FragmentActivity host = fragment.getActivity();
                                if (host != null && host instanceof MainActivity) {
                                    if (fragment.getPreferences().getOpenTime() == 0) {
                                        ((MainActivity) host).logEvent("fo_home_native_request");
                                    } else {
                                        ((MainActivity) host).logEvent("home_native_request");
                                    }
                                }
                                String nativeId = fragment.getResources().getString(R.string.ad_mob_Home_Native_id);
                                NativeAdHelper.preloadHomeNativeAd(activity, nativeId);
                            }
                        }
                    } else {
                        // Same event names and ad unit as branch 1; only the log label differs.
                        Log.i("SPLASH_LOG", "startSplashProcess: 3");
                        if (!BillingState.isPremium) {
                            FragmentActivity host = fragment.getActivity();
                            if (host != null && host instanceof MainActivity) {
                                if (fragment.getPreferences().getOpenTime() == 0) {
                                    ((MainActivity) host).logEvent("fo_lang_native_request");
                                } else {
                                    ((MainActivity) host).logEvent("lang_native_request");
                                }
                            }
                            String nativeId = fragment.getResources().getString(R.string.ad_mob_onBoarding_Native_id);
                            NativeAdHelper.preloadOnBoardingNativeAd(activity, nativeId);
                        }
                    }
                }
                // Moves on after 2000 ms for purchased users and 15000 ms otherwise, whatever the
                // ad loads return. isPremium is read when the move is posted, not when it runs.
                fragment.splashHandler.postDelayed(new SplashMoveRunnable(fragment, 2),
                        BillingState.isPremium ? 2000L : 15000L);
                return;
            }
        }
    }
}
