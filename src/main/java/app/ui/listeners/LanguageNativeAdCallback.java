/*
 * Receives the result of a native ad request for the onboarding language screen. On failure it
 * logs a fail event and hides the nativeContainerNew card. On load it logs load and show events,
 * then fills that card and its admobNativeContainer frame with the ad in the NATIVE_7B style.
 * Event names carry an fo_ prefix when the saved open time is 0, and both methods throw if the
 * fragment's binding is not set.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ads.NativeAdHelper;
import ads.NativeAdStyle;
import app.ui.binding.FragmentLanguageObBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.LanguageObFragment;
import com.google.android.material.card.MaterialCardView;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.gms.ads.nativead.NativeAd;

public final class LanguageNativeAdCallback implements ads.NativeAdCallback {

    public final LanguageObFragment fragment;
    public final FragmentActivity host;

    public LanguageNativeAdCallback(LanguageObFragment languageObFragment, FragmentActivity fragmentActivity) {
        NativeAd innerAd = NativeAdHelper.innerAd;
        this.fragment = languageObFragment;
        this.host = fragmentActivity;
    }

    @Override
    public void onAdFailed(String str) {
        Intrinsics.checkNotNullParameter(str, "error");
        FragmentActivity fact = this.fragment.getActivity();
        if (fact != null && fact instanceof MainActivity) {
            // Logging needs a MainActivity host. When the fragment has none, no event is sent, but
            // the container is still hidden below.
            if (this.fragment.getPreferences().getOpenTime() == 0) {
                ((MainActivity) fact).logEvent("fo_lang_native_fail");
            } else {
                ((MainActivity) fact).logEvent("lang_native_fail");
            }
        }

        FragmentLanguageObBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = binding.nativeContainerNew;
        Intrinsics.checkNotNullExpressionValue(root, "nativeContainerNew");
        // 8 is View.GONE, so the empty card takes no space in the layout.
        root.setVisibility(8);

    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        FragmentActivity fact = this.fragment.getActivity();
        if (fact != null && fact instanceof MainActivity) {
            if (this.fragment.getPreferences().getOpenTime() == 0) {
                ((MainActivity) fact).logEvent("fo_lang_native_load");
            } else {
                ((MainActivity) fact).logEvent("lang_native_load");
            }
        }

        // The host is looked up again, so the show event follows the same attachment and open-time
        // rules as the load event.
        fact = this.fragment.getActivity();
        if (fact != null && fact instanceof MainActivity) {
            if (this.fragment.getPreferences().getOpenTime() == 0) {
                ((MainActivity) fact).logEvent("fo_lang_native_show");
            } else {
                ((MainActivity) fact).logEvent("lang_native_show");
            }
        }

        NativeAd innerAd = NativeAdHelper.innerAd;

        // Rendering uses the activity passed to the constructor, while the logging above uses the
        // fragment's current activity.
        FragmentActivity act = this.host;
        Intrinsics.checkNotNullExpressionValue(act, "$act");
        FragmentLanguageObBinding binding = this.fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialCardView cardView = binding.nativeContainerNew;
        Intrinsics.checkNotNullExpressionValue(cardView, "nativeContainerNew");
        FragmentLanguageObBinding binding2 = this.fragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        FrameLayout frameLayout = binding2.admobNativeContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "admobNativeContainer");
        // Hands the ad, the host activity, the card and its frame to NativeAdHelper, which lays
        // the ad out in the NATIVE_7B style.
        NativeAdHelper.populateNativeAdView(nativeAd, act, cardView, frameLayout, NativeAdStyle.NATIVE_7B);
    }


}
