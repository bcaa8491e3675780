/*
 * Fills or hides the native-ad slot on one of seven announcer screens, chosen by `kind`. When a
 * load fails, the message is logged under "native_ad_log" and the ad card's root view is set to
 * GONE. When a load succeeds, the ad passed to the callback is handed to
 * `NativeAdHelper.populateNativeAdView` together with that screen's card and frame containers,
 * always in the NATIVE_7B style. Every branch casts the stored fragment, so it must match `kind`.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.NativeAdCallback;
import ads.NativeAdHelper;
import ads.NativeAdStyle;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.card.MaterialCardView;
import common.LayoutNativeMediumMediaNewBinding;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Native-ad callback that keeps a screen selector plus the activity and fragment whose ad views it
 * changes.
 */
public final class CustomAnnounceMainViewHolder implements NativeAdCallback {
    /**
     * Screen selector: 0 battery, 1 call, 2 do-not-disturb, 3 flash alerts, 4 SMS, 5 timer, and
     * any other value WA announcer.
     */
    public final int kind;
    public final FragmentActivity activity;
    public final Fragment fragment;

    /**
     * Stores the selector and both references; it does nothing with the ad itself.
     */
    public CustomAnnounceMainViewHolder(FragmentActivity fragmentActivity, Fragment fragment, int i) {
        NativeAd nativeAd = NativeAdHelper.innerAd;
        this.kind = i;
        this.activity = fragmentActivity;
        this.fragment = fragment;
    }

    /**
     * All branches do the same two steps for their own fragment class: log the failure message,
     * then hide the ad card.
     */
    @Override // ads.NativeAdCallback
    public final void onAdFailed(String message) {
        switch (this.kind) {
            case 0:
                Log.i("native_ad_log", message);
                // Visibility 8 is View.GONE, so the empty card takes no layout space. The null
                // check throws with "getRoot(...)" if the binding has no root.
                View mediumNativeAdContainer = (MaterialCardView) ((BatteryAnnouncerFragment) this.fragment).getBinding().nativeLayout.root;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer, "getRoot(...)");
                mediumNativeAdContainer.setVisibility(8);
                return;
            case 1:
                Log.i("native_ad_log", message);
                // The call and do-not-disturb fragments reach the same layout through an explicit
                // cast to LayoutNativeMediumMediaNewBinding; the result is the same card root.
                View callAnnouncerNativeAdContainer = (MaterialCardView) ((LayoutNativeMediumMediaNewBinding) ((CallAnnouncerFragment) this.fragment).getBinding().nativeLayout).root;
                Intrinsics.checkNotNullExpressionValue(callAnnouncerNativeAdContainer, "getRoot(...)");
                callAnnouncerNativeAdContainer.setVisibility(8);
                return;
            case 2:
                Log.i("native_ad_log", message);
                LayoutNativeMediumMediaNewBinding layoutNativeMediumMediaNewBinding = (LayoutNativeMediumMediaNewBinding) ((DoNotDisturbFragment) this.fragment).getBinding().nativeLayout;
                View mediumNativeAdContainer2 = (MaterialCardView) layoutNativeMediumMediaNewBinding.root;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer2, "getRoot(...)");
                mediumNativeAdContainer2.setVisibility(8);
                return;
            case 3:
                Log.i("native_ad_log", message);
                View mediumNativeAdContainer3 = (MaterialCardView) ((FlashAlertsFragment) this.fragment).getBinding().nativeLayout.root;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer3, "getRoot(...)");
                mediumNativeAdContainer3.setVisibility(8);
                return;
            case 4:
                Log.i("native_ad_log", message);
                View nativeContainerParent = (MaterialCardView) ((SmsAnnouncerFragment) this.fragment).getBinding().nativeLayout.root;
                Intrinsics.checkNotNullExpressionValue(nativeContainerParent, "getRoot(...)");
                nativeContainerParent.setVisibility(8);
                return;
            case 5:
                Log.i("native_ad_log", message);
                View mediumNativeAdParent = (MaterialCardView) ((TimerAnnouncerFragment) this.fragment).getBinding().nativeLayout.root;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdParent, "getRoot(...)");
                mediumNativeAdParent.setVisibility(8);
                return;
            // Any `kind` outside 0 to 5 falls here and is treated as the WA announcer screen.
            default:
                Log.i("native_ad_log", message);
                View root = (MaterialCardView) ((WAAnnouncerFragment) this.fragment).getBinding().nativeLayout.root;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                root.setVisibility(8);
                return;
        }
    }

    /**
     * Each branch finds the fragment's outer card and inner FrameLayout, checks that both are
     * non-null, and then passes them with the `nativeAd` argument to the helper. The helper's
     * static `innerAd` is read into a local but is never passed on.
     */
    @Override // ads.NativeAdCallback
    public final void onAdLoaded(NativeAd nativeAd) {
        switch (this.kind) {
            case 0:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd2 = NativeAdHelper.innerAd;
                FragmentActivity it = this.activity;
                // Throws NullPointerException with "$it" when the activity is null, before any
                // view lookup or population.
                Intrinsics.checkNotNullExpressionValue(it, "$it");
                BatteryAnnouncerFragment batteryAnnouncerFragment = (BatteryAnnouncerFragment) this.fragment;
                MaterialCardView mediumNativeAdContainer = (MaterialCardView) batteryAnnouncerFragment.getBinding().nativeLayout.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer, "nativeContainerNew");
                FrameLayout mediumNativeAdContainer2 = (FrameLayout) batteryAnnouncerFragment.getBinding().nativeLayout.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer2, "admobNativeContainer");
                // The card is passed as the outer container and the FrameLayout as the slot the ad
                // view goes into; NATIVE_7B is the style for all seven screens.
                NativeAdHelper.populateNativeAdView(nativeAd, it, mediumNativeAdContainer, mediumNativeAdContainer2, NativeAdStyle.NATIVE_7B);
                return;
            case 1:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd3 = NativeAdHelper.innerAd;
                FragmentActivity it2 = this.activity;
                Intrinsics.checkNotNullExpressionValue(it2, "$it");
                CallAnnouncerFragment callAnnouncerFragment = (CallAnnouncerFragment) this.fragment;
                // The binding is cast for the card lookup and cast again for the frame lookup;
                // both casts resolve to the same nativeLayout object.
                LayoutNativeMediumMediaNewBinding layoutNativeMediumMediaNewBinding = (LayoutNativeMediumMediaNewBinding) callAnnouncerFragment.getBinding().nativeLayout;
                MaterialCardView mediumNativeAdContainer3 = (MaterialCardView) layoutNativeMediumMediaNewBinding.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer3, "nativeContainerNew");
                FrameLayout frameLayout = (FrameLayout) ((LayoutNativeMediumMediaNewBinding) callAnnouncerFragment.getBinding().nativeLayout).admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, it2, mediumNativeAdContainer3, frameLayout, NativeAdStyle.NATIVE_7B);
                return;
            case 2:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd4 = NativeAdHelper.innerAd;
                FragmentActivity fragmentActivity = this.activity;
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$it");
                DoNotDisturbFragment doNotDisturbFragment = (DoNotDisturbFragment) this.fragment;
                LayoutNativeMediumMediaNewBinding layoutNativeMediumMediaNewBinding2 = (LayoutNativeMediumMediaNewBinding) doNotDisturbFragment.getBinding().nativeLayout;
                MaterialCardView mediumNativeAdContainer4 = (MaterialCardView) layoutNativeMediumMediaNewBinding2.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer4, "nativeContainerNew");
                FrameLayout frameLayout2 = (FrameLayout) ((LayoutNativeMediumMediaNewBinding) doNotDisturbFragment.getBinding().nativeLayout).admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, fragmentActivity, mediumNativeAdContainer4, frameLayout2, NativeAdStyle.NATIVE_7B);
                return;
            case 3:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd5 = NativeAdHelper.innerAd;
                FragmentActivity it3 = this.activity;
                Intrinsics.checkNotNullExpressionValue(it3, "$it");
                FlashAlertsFragment flashAlertsFragment = (FlashAlertsFragment) this.fragment;
                MaterialCardView mediumNativeAdContainer5 = (MaterialCardView) flashAlertsFragment.getBinding().nativeLayout.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer5, "nativeContainerNew");
                FrameLayout mediumNativeAdContainer6 = (FrameLayout) flashAlertsFragment.getBinding().nativeLayout.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer6, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, it3, mediumNativeAdContainer5, mediumNativeAdContainer6, NativeAdStyle.NATIVE_7B);
                return;
            case 4:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd6 = NativeAdHelper.innerAd;
                FragmentActivity it4 = this.activity;
                Intrinsics.checkNotNullExpressionValue(it4, "$it");
                SmsAnnouncerFragment smsAnnouncerFragment = (SmsAnnouncerFragment) this.fragment;
                // The SMS and timer fragments expose nativeLayout already typed as
                // LayoutNativeMediumMediaNewBinding, so no cast is needed there.
                LayoutNativeMediumMediaNewBinding layoutNativeMediumMediaNewBinding3 = smsAnnouncerFragment.getBinding().nativeLayout;
                MaterialCardView nativeContainer = (MaterialCardView) layoutNativeMediumMediaNewBinding3.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(nativeContainer, "nativeContainerNew");
                FrameLayout admobNativeContainer = (FrameLayout) smsAnnouncerFragment.getBinding().nativeLayout.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(admobNativeContainer, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, it4, nativeContainer, admobNativeContainer, NativeAdStyle.NATIVE_7B);
                return;
            case 5:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd7 = NativeAdHelper.innerAd;
                FragmentActivity it5 = this.activity;
                Intrinsics.checkNotNullExpressionValue(it5, "$it");
                TimerAnnouncerFragment timerAnnouncerFragment = (TimerAnnouncerFragment) this.fragment;
                LayoutNativeMediumMediaNewBinding layoutNativeMediumMediaNewBinding4 = timerAnnouncerFragment.getBinding().nativeLayout;
                MaterialCardView nativeContainer2 = (MaterialCardView) layoutNativeMediumMediaNewBinding4.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(nativeContainer2, "nativeContainerNew");
                FrameLayout admobNativeContainer2 = (FrameLayout) timerAnnouncerFragment.getBinding().nativeLayout.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(admobNativeContainer2, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, it5, nativeContainer2, admobNativeContainer2, NativeAdStyle.NATIVE_7B);
                return;
            // Default branch for every selector other than 0 to 5, populating the WA announcer's
            // ad slot.
            default:
                Log.i("native_ad_log", "onAdLoaded");
                NativeAd nativeAd8 = NativeAdHelper.innerAd;
                FragmentActivity it6 = this.activity;
                Intrinsics.checkNotNullExpressionValue(it6, "$it");
                WAAnnouncerFragment wAAnnouncerFragment = (WAAnnouncerFragment) this.fragment;
                MaterialCardView mediumNativeAdContainer7 = (MaterialCardView) wAAnnouncerFragment.getBinding().nativeLayout.nativeContainerNew;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer7, "nativeContainerNew");
                FrameLayout mediumNativeAdContainer8 = (FrameLayout) wAAnnouncerFragment.getBinding().nativeLayout.admobNativeContainer;
                Intrinsics.checkNotNullExpressionValue(mediumNativeAdContainer8, "admobNativeContainer");
                NativeAdHelper.populateNativeAdView(nativeAd, it6, mediumNativeAdContainer7, mediumNativeAdContainer8, NativeAdStyle.NATIVE_7B);
                return;
        }
    }
}
