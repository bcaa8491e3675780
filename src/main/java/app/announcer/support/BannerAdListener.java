/*
 * AdMob listener that serves three unrelated callers, and the constructor used fixes its mode.
 * Mode 0 drives the banner views of MainActivity, mode 1 relays events to a mediation listener,
 * and mode 2 reports load failures to an ad loader together with a stored string. payload and
 * target are plain Objects cast per mode, so each mode depends on the constructor that set it.
 * Mode 1 runs a main-thread check, logs, then makes a remote call whose RemoteException is logged
 * and swallowed. Mode 2 passes every event except a load failure to AdListener's default.
 */
package app.announcer.support;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import app.ui.binding.BannerBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.es0;
import com.google.android.gms.internal.ads.fn;
import com.google.android.gms.internal.ads.re0;

import f7.g_2;
import f7.h_2;
import f7.i_2;
import gc.n_2;
import app.net.request.e0_2;
import l8.f_2;
import m7.l_2;

public final class BannerAdListener extends AdListener implements i_2, h_2, g_2{

    /**
     * Always 0, 1 or 2, set only by the constructors below, and every callback switches on it.
     */
    public final int mode;

    /**
     * Holds the BannerBinding in mode 0, the adapter in mode 1, and in mode 2 the String handed
     * back with failures.
     */
    public final Object payload;
    /**
     * Holds the MainActivity in mode 0, the listener (later cast to es0) in mode 1, and the re0
     * loader in mode 2.
     */
    public final Object target;

    public BannerAdListener(BannerBinding bannerBinding, MainActivity mainActivity) {
        this.mode = 0;
        this.payload = bannerBinding;
        this.target = mainActivity;
    }

    public BannerAdListener(AbstractAdViewAdapter abstractAdViewAdapter, l_2 listener) {
        this.mode = 1;
        this.payload = abstractAdViewAdapter;
        this.target = listener;
    }

    public BannerAdListener(re0 adLoader, String str) {
        this.mode = 2;
        this.payload = str;
        this.target = adLoader;
    }

    @Override
    public final void onAdClicked() {
        switch (mode) {
            case 0 -> {}
            case 1 -> {
                // The listener passed in must also be an es0, or this cast throws
                // ClassCastException.
                es0 mediationListener = (es0) (l_2) target;
                // Forces a NullPointerException here when target is null, before any logging.
                mediationListener.getClass();
                f_2.n("#008 Must be called on the main UI thread.");
                com.google.ads.mediation.a_2 adMapper = (com.google.ads.mediation.a_2) mediationListener.d;
                // When e is null, the event goes through only if d is set and its n flag is true.
                // Otherwise the method logs why and returns without relaying.
                if (mediationListener.e == null) {
                    if (adMapper == null) {
                        e0_2.l("#007 Could not call remote method.", null);
                        return;
                    }
                    if (!adMapper.n) {
                        e0_2.e("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                        return;
                    }
                }
                e0_2.e("Adapter called onAdClicked.");
                // A RemoteException is logged and not rethrown, so the ad SDK never sees it.
                try {
                    ((fn) mediationListener.c).v();
                } catch (RemoteException e) {
                    e0_2.l("#007 Could not call remote method.", e);
                }}
            default -> super.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        switch (mode) {
            case 0 -> {}
            case 1 -> {
                es0 mediationListener = (es0) (l_2) target;
                mediationListener.getClass();
                f_2.n("#008 Must be called on the main UI thread.");
                e0_2.e("Adapter called onAdClosed.");
                try {
                    ((fn) mediationListener.c).m();
                } catch (RemoteException e) {
                    e0_2.l("#007 Could not call remote method.", e);
                }}
            default -> super.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Object targetObject = this.target;
        Object payloadObject = this.payload;
        switch (mode) {
            // A load failure hides adContainer, llBottom and bannerContainer (8 is View.GONE), so
            // no empty banner area stays on screen.
            case 0 -> {
                n_2.y(loadAdError, "adError");
                Log.i("BANNER_AD_LOG", "onAdFailedToLoad: ");
                BannerBinding bannerBinding = (BannerBinding) payloadObject;
                View adContainer = bannerBinding.adContainer;
                n_2.x(adContainer, "adContainer");
                adContainer.setVisibility(8);
                View view = bannerBinding.llBottom;
                n_2.x(view, "llBottom");
                view.setVisibility(8);
                View view2 = ((MainActivity) targetObject).getBinding().bannerContainer;
                n_2.x(view2, "bannerContainer");
                view2.setVisibility(8);
            }
            // The error object goes through unchanged.
            case 1 -> ((es0) (l_2) targetObject).l(loadAdError);
            // The result of m4 for the error is passed to n4 along with the stored string.
            default -> ((re0) targetObject).n4(re0.m4(loadAdError), (String) payloadObject);
        }
    }

    @Override
    public final void onAdImpression() {
        Object payloadObject = this.payload;
        Object targetObject = this.target;
        switch (mode) {
            // An impression shows llBottom and bannerContainer (0 is View.VISIBLE) and hides
            // adContainer, which is the same end state as onAdLoaded.
            case 0 -> {
                Log.i("BANNER_AD_LOG", "onAdImpression: ");
                BannerBinding bannerBinding = (BannerBinding) payloadObject;
                View adContainer = bannerBinding.adContainer;
                n_2.x(adContainer, "adContainer");
                adContainer.setVisibility(8);
                View view = bannerBinding.llBottom;
                n_2.x(view, "llBottom");
                view.setVisibility(0);
                View view2 = ((MainActivity) targetObject).getBinding().bannerContainer;
                n_2.x(view2, "bannerContainer");
                view2.setVisibility(0);
            }
            case 1 -> {
                es0 mediationListener = (es0) (l_2) targetObject;
                mediationListener.getClass();
                f_2.n("#008 Must be called on the main UI thread.");
                com.google.ads.mediation.a_2 adMapper = (com.google.ads.mediation.a_2) mediationListener.d;
                if (mediationListener.e == null) {
                    if (adMapper == null) {
                        e0_2.l("#007 Could not call remote method.", null);
                        return;
                    }
                    // This is the same gate as in onAdClicked, but it checks the m flag.
                    if (!adMapper.m) {
                        e0_2.e("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                        return;
                    }
                }
                e0_2.e("Adapter called onAdImpression.");
                try {
                    ((fn) mediationListener.c).j0();
                } catch (RemoteException e) {
                    e0_2.l("#007 Could not call remote method.", e);
                }}
            default -> super.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (mode) {
            // Repeats the impression layout, so whichever of load or impression comes first shows
            // the banner, and a second call changes nothing.
            case 0 -> {
                Log.i("BANNER_AD_LOG", "onAdLoaded: ");
                BannerBinding bannerBinding = (BannerBinding) this.payload;
                View adContainer = bannerBinding.adContainer;
                n_2.x(adContainer, "adContainer");
                adContainer.setVisibility(8);
                View view = bannerBinding.llBottom;
                n_2.x(view, "llBottom");
                view.setVisibility(0);
                View view2 = ((MainActivity) this.target).getBinding().bannerContainer;
                n_2.x(view2, "bannerContainer");
                view2.setVisibility(0);
            }
            // Mode 1 ignores a load and, unlike its other callbacks, does not call super.
            case 1 -> {
            }
            default -> super.onAdLoaded();
        }
    }

    @Override
    public final void onAdOpened() {
        switch (mode) {
            case 0 -> {}
            // Opening is relayed without the e/d gate that click and impression use.
            case 1 -> {
                es0 mediationListener = (es0) (l_2) target;
                mediationListener.getClass();
                f_2.n("#008 Must be called on the main UI thread.");
                e0_2.e("Adapter called onAdOpened.");
                try {
                    ((fn) mediationListener.c).s();
                } catch (RemoteException e) {
                    e0_2.l("#007 Could not call remote method.", e);
                }}
            default -> super.onAdOpened();
        }
    }
}
