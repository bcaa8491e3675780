package ads

import com.google.android.gms.ads.nativead.NativeAd

/** Told when a native ad slot of NativeAdHelper that a screen waits on finishes loading. */
interface NativeAdCallback {
    fun onAdLoaded(nativeAd: NativeAd)

    fun onAdFailed(error: String)
}
