package ads

/** Told the outcome of a Yandex interstitial load started by InterstitialAdHolder.loadAd. */
interface AdLoadCallback {
    fun onAdLoaded()

    /** No ad came of the load. */
    fun onAdDismissed()
}
