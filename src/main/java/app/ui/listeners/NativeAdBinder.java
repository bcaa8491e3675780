package app.ui.listeners;

import androidx.fragment.app.FragmentActivity;

import android.widget.FrameLayout;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew;

import com.google.android.material.card.MaterialCardView;

import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdStyle;
import nativeads.NativeAd;

/**
 * Callback that fills or hides the settings screen's native ad card. branch picks the case, but
 * every value behaves the same way.
 */
public final class NativeAdBinder implements NativeAdCallback {

    public final FragmentActivity activity;
    public final SettingsFragmentNew fragment;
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
                com.bumptech.glide.c_2.R(str);
                MaterialCardView rootView = (MaterialCardView) this.fragment.getBinding().nativeAdLayout.rootView;
                rootView.setVisibility(8);
                return;
            }
            default: {
                com.bumptech.glide.c_2.R(str);
                MaterialCardView rootView = (MaterialCardView) this.fragment.getBinding().nativeAdLayout.rootView;
                rootView.setVisibility(8);
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(NativeAd nativeAd) {
        switch (this.branch) {
            case 0: {
                com.bumptech.glide.c_2.S();
                NativeAd currentAd = NativeAdHelper.nativeAd;
                FragmentActivity it = this.activity;
                MaterialCardView nativeContainerNew = (MaterialCardView) this.fragment.getBinding().nativeAdLayout.nativeContainerNew;
                FrameLayout admobNativeContainer = (FrameLayout) this.fragment.getBinding().nativeAdLayout.admobNativeContainer;
                NativeAdHelper.populateNativeAdView(nativeAd, it, nativeContainerNew, admobNativeContainer, NativeAdStyle.NATIVE_7B);
                return;
            }
            default: {
                com.bumptech.glide.c_2.S();
                NativeAd currentAd = NativeAdHelper.nativeAd;
                FragmentActivity it = this.activity;
                MaterialCardView nativeContainerNew = (MaterialCardView) this.fragment.getBinding().nativeAdLayout.nativeContainerNew;
                FrameLayout admobNativeContainer = (FrameLayout) this.fragment.getBinding().nativeAdLayout.admobNativeContainer;
                NativeAdHelper.populateNativeAdView(nativeAd, it, nativeContainerNew, admobNativeContainer, NativeAdStyle.NATIVE_7B);
                return;
            }
        }
    }
}
