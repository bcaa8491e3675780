/*
 * Reacts to each stage of an interstitial shown from the splash screen. Showing the ad sets the
 * shared InterstitialAdHolder.isLoadRequested flag and dismissal clears it. Both dismissal and
 * completion move the splash fragment on to its next screen. The two kinds differ only in the
 * event names they log and in whether they check that the host is a MainActivity.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import ads.AdEventCallback;
import ads.InterstitialAdHolder;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;

public final class SplashAdCallback
        implements AdEventCallback {
    /**
     * 0 logs without checking the host type; any other value logs only when the host is a
     * MainActivity.
     */
    public final int kind;
    public final FragmentActivity host;
    public final SplashFragmentNew fragment;

    public SplashAdCallback(SplashFragmentNew splashFragmentNew,
                            FragmentActivity fragmentActivity, int kind) {
        this.kind = kind;
        this.fragment = splashFragmentNew;
        this.host = fragmentActivity;
    }

    @Override
    public final void onAdShown() {
        // Every kind marks the interstitial as on screen the same way.
        switch (this.kind) {
            case 0: {
                InterstitialAdHolder.isLoadRequested = true;
                return;
            }
        }
        InterstitialAdHolder.isLoadRequested = true;
    }

    @Override
    public final void onAdDismissed() {
        switch (this.kind) {
            case 0: {
                // The flag is cleared before navigateNext runs.
                InterstitialAdHolder.isLoadRequested = false;
                // Kind 0 casts the host straight to MainActivity, so a different host type throws
                // after navigation has already happened.
                SplashFragmentNew.navigateNext(this.fragment);
                ((MainActivity) this.host).logEvent("on_impression");
                return;
            }
        }
        InterstitialAdHolder.isLoadRequested = false;
        SplashFragmentNew.navigateNext(this.fragment);
        FragmentActivity fragmentActivity = this.host;
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).logEvent("ad_failed_to_load");
        }
    }

    @Override
    public final void onComplete() {
        // Unlike onAdDismissed, loading is not stopped here; only navigation and the event happen.
        switch (this.kind) {
            case 0: {
                // Same unchecked cast as in onAdDismissed, again performed after navigation.
                SplashFragmentNew.navigateNext(this.fragment);
                ((MainActivity) this.host).logEvent("ad_is_null_loading");
                return;
            }
        }
        SplashFragmentNew.navigateNext(this.fragment);
        FragmentActivity fragmentActivity = this.host;
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).logEvent("ad_loaded");
        }
    }
}
