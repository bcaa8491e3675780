/*
 * Reacts to native ad results for the home screen, with variant choosing which views each result
 * touches. Both callbacks first log an analytics event through the host MainActivity. The name
 * carries the "fo_" prefix when the fragment's stored open time is 0 and is the plain name
 * otherwise. On failure a card from the fragment's binding is hidden. On success NativeAdHelper
 * renders the ad into a card and container from that binding, with a style picked by variant.
 * Variant 0 uses the binding's cardView; every other variant uses views inside the binding's
 * toolbar.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdStyle;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment;

import com.google.android.material.card.MaterialCardView;

/**
 * Variant is fixed at construction and decides, in both callbacks, which binding views are hidden
 * or filled.
 */
public final class NativeAdCallback2 implements NativeAdCallback {

    public final int variant;
    /**
     * This activity is passed to NativeAdHelper on load; the logging reads the fragment's current
     * activity instead, which may differ or be null once the fragment is detached.
     */
    public final FragmentActivity activity;
    public final HomeFragment fragment;

    public NativeAdCallback2(HomeFragment homeFragment, FragmentActivity fragmentActivity, int variant) {
        this.variant = variant;
        this.activity = fragmentActivity;
        this.fragment = homeFragment;
    }

    @Override
    public final void onAdFailed(String error) {
        // Case 0 and the other cases differ only in which card is hidden.
        switch (this.variant) {
            case 0:
                // A null error throws here, before any logging or hiding, so the card stays
                // visible.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                HomeFragment homeFragment = this.fragment;
                FragmentActivity hostActivity = homeFragment.getActivity();
                // Events are sent only when the fragment is attached to a MainActivity; otherwise
                // logging is skipped but the card is still hidden.
                if (hostActivity != null && (hostActivity instanceof MainActivity)) {
                    // Open time 0 selects the "fo_" event name; any other value, including a
                    // negative one, selects the plain name.
                    if (homeFragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) hostActivity).logEvent("fo_home_native_fail");
                    } else {
                        ((MainActivity) hostActivity).logEvent("home_native_fail");
                    }
                }
                MaterialCardView materialCardView = homeFragment.getBinding().cardView;
                // GONE removes the card from layout, so the space reserved for the ad collapses.
                materialCardView.setVisibility(View.GONE);
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                HomeFragment homeFragment2 = this.fragment;
                FragmentActivity hostActivity2 = homeFragment2.getActivity();
                if (hostActivity2 != null && (hostActivity2 instanceof MainActivity)) {
                    if (homeFragment2.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) hostActivity2).logEvent("fo_home_native_fail");
                    } else {
                        ((MainActivity) hostActivity2).logEvent("home_native_fail");
                    }
                }
                // Variants 1 and up hide the toolbar's cardRoot, not the nativeAdCard that
                // onAdLoaded fills for them.
                MaterialCardView root = (MaterialCardView) homeFragment2.getBinding().toolbar.cardRoot;
                root.setVisibility(View.GONE);
                return;
            default:
                // Same steps as case 1; any variant other than 0 and 1 lands here.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                HomeFragment homeFragment3 = this.fragment;
                FragmentActivity hostActivity3 = homeFragment3.getActivity();
                if (hostActivity3 != null && (hostActivity3 instanceof MainActivity)) {
                    if (homeFragment3.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) hostActivity3).logEvent("fo_home_native_fail");
                    } else {
                        ((MainActivity) hostActivity3).logEvent("home_native_fail");
                    }
                }
                MaterialCardView root2 = (MaterialCardView) homeFragment3.getBinding().toolbar.cardRoot;
                root2.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
        // Each case logs a load event, then a show event, then renders. The show event is sent
        // before rendering starts, so it goes out even if rendering throws.
        switch (this.variant) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                FragmentActivity loadActivity = homeFragment.getActivity();
                if (loadActivity != null && (loadActivity instanceof MainActivity)) {
                    // Example: with open time 0 this case logs fo_home_native_load and
                    // fo_home_native_show; with 5 it logs home_native_load and home_native_show.
                    if (homeFragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) loadActivity).logEvent("fo_home_native_load");
                    } else {
                        ((MainActivity) loadActivity).logEvent("home_native_load");
                    }
                }
                // The activity is fetched again for the show event, and the same open-time rule as
                // in onAdFailed picks the name.
                FragmentActivity showActivity = homeFragment.getActivity();
                if (showActivity != null && (showActivity instanceof MainActivity)) {
                    if (homeFragment.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) showActivity).logEvent("fo_home_native_show");
                    } else {
                        ((MainActivity) showActivity).logEvent("home_native_show");
                    }
                }
                FragmentActivity activity = this.activity;
                MaterialCardView materialCardView = homeFragment.getBinding().cardView;
                // If the binding's view is not a FrameLayout, this cast throws ClassCastException
                // before the ad is shown.
                FrameLayout admobNativeContainer = (FrameLayout) homeFragment.getBinding().overlayOne;
                // Variant 0 renders with NATIVE_8B into the main cardView and the overlayOne
                // container.
                NativeAdHelper.populateNativeAdView(nativeAd, activity, materialCardView, admobNativeContainer, NativeAdStyle.NATIVE_8B);
                return;
            case 1:
                HomeFragment homeFragment2 = this.fragment;
                FragmentActivity loadActivity2 = homeFragment2.getActivity();
                if (loadActivity2 != null && (loadActivity2 instanceof MainActivity)) {
                    if (homeFragment2.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) loadActivity2).logEvent("fo_home_native_load");
                    } else {
                        ((MainActivity) loadActivity2).logEvent("home_native_load");
                    }
                }
                FragmentActivity showActivity2 = homeFragment2.getActivity();
                if (showActivity2 != null && (showActivity2 instanceof MainActivity)) {
                    if (homeFragment2.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) showActivity2).logEvent("fo_home_native_show");
                    } else {
                        ((MainActivity) showActivity2).logEvent("home_native_show");
                    }
                }
                FragmentActivity activity2 = this.activity;
                // Variant 1 targets the toolbar's nativeAdCard and googleProgressLayout, still
                // with NATIVE_8B.
                MaterialCardView nativeContainerNew2 = (MaterialCardView) homeFragment2.getBinding().toolbar.nativeAdCard;
                FrameLayout admobNativeContainer2 = (FrameLayout) homeFragment2.getBinding().toolbar.googleProgressLayout;
                NativeAdHelper.populateNativeAdView(nativeAd, activity2, nativeContainerNew2, admobNativeContainer2, NativeAdStyle.NATIVE_8B);
                return;
            case 2:
                HomeFragment homeFragment3 = this.fragment;
                FragmentActivity loadActivity3 = homeFragment3.getActivity();
                if (loadActivity3 != null && (loadActivity3 instanceof MainActivity)) {
                    if (homeFragment3.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) loadActivity3).logEvent("fo_home_native_load");
                    } else {
                        ((MainActivity) loadActivity3).logEvent("home_native_load");
                    }
                }
                FragmentActivity showActivity3 = homeFragment3.getActivity();
                if (showActivity3 != null && (showActivity3 instanceof MainActivity)) {
                    if (homeFragment3.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) showActivity3).logEvent("fo_home_native_show");
                    } else {
                        ((MainActivity) showActivity3).logEvent("home_native_show");
                    }
                }
                FragmentActivity activity3 = this.activity;
                MaterialCardView nativeContainerNew3 = (MaterialCardView) homeFragment3.getBinding().toolbar.nativeAdCard;
                FrameLayout admobNativeContainer3 = (FrameLayout) homeFragment3.getBinding().toolbar.googleProgressLayout;
                // The style is the only difference from case 1: variant 2 uses NATIVE_7B with the
                // same toolbar views.
                NativeAdHelper.populateNativeAdView(nativeAd, activity3, nativeContainerNew3, admobNativeContainer3, NativeAdStyle.NATIVE_7B);
                return;
            default:
                // Any variant other than 0, 1 or 2 repeats case 2 exactly, including the NATIVE_7B
                // style.
                HomeFragment homeFragment4 = this.fragment;
                FragmentActivity loadActivity4 = homeFragment4.getActivity();
                if (loadActivity4 != null && (loadActivity4 instanceof MainActivity)) {
                    if (homeFragment4.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) loadActivity4).logEvent("fo_home_native_load");
                    } else {
                        ((MainActivity) loadActivity4).logEvent("home_native_load");
                    }
                }
                FragmentActivity showActivity4 = homeFragment4.getActivity();
                if (showActivity4 != null && (showActivity4 instanceof MainActivity)) {
                    if (homeFragment4.getPreferences().getOpenTime() == 0) {
                        ((MainActivity) showActivity4).logEvent("fo_home_native_show");
                    } else {
                        ((MainActivity) showActivity4).logEvent("home_native_show");
                    }
                }
                // The helper receives the constructor's activity, not the fragment's current one.
                FragmentActivity activity4 = this.activity;
                MaterialCardView nativeContainerNew4 = (MaterialCardView) homeFragment4.getBinding().toolbar.nativeAdCard;
                FrameLayout admobNativeContainer4 = (FrameLayout) homeFragment4.getBinding().toolbar.googleProgressLayout;
                NativeAdHelper.populateNativeAdView(nativeAd, activity4, nativeContainerNew4, admobNativeContainer4, NativeAdStyle.NATIVE_7B);
                return;
        }
    }
}
