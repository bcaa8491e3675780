/*
 * Once an interstitial ad has loaded for the splash screen, this asks InterstitialAdHolder to show
 * it on the host activity, and a SplashAdCallback of kind 1 handles what follows; dismissal here
 * does nothing.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import ads.AdLoadCallback;
import ads.InterstitialAdHolder;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoadListener implements AdLoadCallback {

    public final FragmentActivity host;
    public final SplashFragmentNew fragment;

    public AdLoadListener(FragmentActivity fragmentActivity, SplashFragmentNew splashFragmentNew) {
        this.host = fragmentActivity;
        this.fragment = splashFragmentNew;
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdLoaded() {
        FragmentActivity act = this.host;
        Intrinsics.checkNotNullExpressionValue(act, "$act");
        boolean z = false;
        // The false flag and kind 1 pick the SplashAdCallback branch that logs ad_failed_to_load
        // on dismiss and ad_loaded on completion.
        InterstitialAdHolder.showAdIfAllowed(act, z, new SplashAdCallback(fragment, act, 1));
    }
}
