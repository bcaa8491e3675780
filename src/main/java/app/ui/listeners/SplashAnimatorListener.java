/*
 * Waits for a splash animation to end, then asks the splash fragment to show an interstitial and
 * move on if one is ready. Kinds 0 and 1 check readiness through InterstitialAdManager, and any
 * other kind through InterstitialAdHolder. Ready means an ad is held and no load is running. The
 * cancel, repeat and start callbacks only check the animator for null.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.util.Log;

import ads.InterstitialAdHolder;
import ads.InterstitialAdManager;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;
import kotlin.jvm.internal.Intrinsics;

public final class SplashAnimatorListener implements Animator.AnimatorListener {
    public final SplashFragmentNew fragment;
    /**
     * Selects which ad holder onAnimationEnd consults; the other callbacks behave the same for
     * every kind.
     */
    public final int kind;

    public SplashAnimatorListener(SplashFragmentNew splashFragmentNew, int kind) {
        this.kind = kind;
        this.fragment = splashFragmentNew;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
        }
        Intrinsics.checkNotNullParameter(animator, "p0");

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                Log.d("MOVE_TAG", "onAnimationEnd: ");
                // If the ad is still loading or missing, the end of the animation does not call
                // showAndMove.
                if (!InterstitialAdManager.isLoading && InterstitialAdManager.interstitialAd != null) {
                    this.fragment.showAndMove();

                }
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                Log.d("MOVE_TAG", "onAnimationEnd: ");
                // Same test as kind 0, against the same InterstitialAdManager fields.
                if (!InterstitialAdManager.isLoading && InterstitialAdManager.interstitialAd != null) {
                    fragment.showAndMove();
                }
                return;
            }
        }
        Intrinsics.checkNotNullParameter(animator, "p0");
        Log.d("MOVE_TAG", "onAnimationEnd: ");
        // These static fields belong to InterstitialAdHolder, a different holder from the one that
        // kinds 0 and 1 read.
        if (!InterstitialAdHolder.isLoading && InterstitialAdHolder.interstitialAd != null) {
            fragment.showAndMove();
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
        }
        Intrinsics.checkNotNullParameter(animator, "p0");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            }
        }
        Intrinsics.checkNotNullParameter(animator, "p0");

    }
}
