/*
 * Receives the outcome of a native ad load for the new settings screen and updates its toolbar
 * binding. On failure it hides the toolbar's cardRoot card. On success it passes the ad, the
 * activity, the nativeAdCard view and the googleProgressLayout frame to
 * NativeAdHelper.populateNativeAdView with the NATIVE_7B style. Both callbacks read the fragment's
 * binding at the moment they fire, not at construction.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import android.widget.FrameLayout;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew;

import com.google.android.material.card.MaterialCardView;

import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdStyle;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdBinder implements NativeAdCallback {

    /**
     * Held so onAdLoaded can give NativeAdHelper the activity it renders the ad with.
     */
    public final FragmentActivity activity;
    public final SettingsFragmentNew fragment;
    /**
     * Stored and switched on in both callbacks, but every branch runs the same steps, so its value
     * changes nothing now.
     */
    public final int branch;

    public NativeAdBinder(FragmentActivity fragmentActivity, SettingsFragmentNew settingsFragmentNew, int branch) {
        NativeAd currentAd = NativeAdHelper.nativeAd;
        this.activity = fragmentActivity;
        this.fragment = settingsFragmentNew;
        this.branch = branch;
    }

    @Override
    public final void onAdFailed(String str) {
        switch (this.branch) {
            case 0: {
                // Throws if the failure message is null, before any view is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
                MaterialCardView rootView = (MaterialCardView) this.fragment.getBinding().toolbar.cardRoot;
                // Only the card is hidden; the fragment is not told that loading failed.
                rootView.setVisibility(8);
                return;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "str");
                MaterialCardView rootView = (MaterialCardView) this.fragment.getBinding().toolbar.cardRoot;
                rootView.setVisibility(8);
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        switch (this.branch) {
            case 0: {
                NativeAd currentAd = NativeAdHelper.nativeAd;
                FragmentActivity it = this.activity;
                // The card and the frame layout are the two containers the helper fills, both
                // taken from the toolbar binding.
                MaterialCardView nativeContainerNew = (MaterialCardView) this.fragment.getBinding().toolbar.nativeAdCard;
                FrameLayout admobNativeContainer = (FrameLayout) this.fragment.getBinding().toolbar.googleProgressLayout;
                NativeAdHelper.populateNativeAdView(nativeAd, it, nativeContainerNew, admobNativeContainer, NativeAdStyle.NATIVE_7B);
                return;
            }
            default: {
                NativeAd currentAd = NativeAdHelper.nativeAd;
                FragmentActivity it = this.activity;
                MaterialCardView nativeContainerNew = (MaterialCardView) this.fragment.getBinding().toolbar.nativeAdCard;
                FrameLayout admobNativeContainer = (FrameLayout) this.fragment.getBinding().toolbar.googleProgressLayout;
                NativeAdHelper.populateNativeAdView(nativeAd, it, nativeContainerNew, admobNativeContainer, NativeAdStyle.NATIVE_7B);
                return;
            }
        }
    }
}
