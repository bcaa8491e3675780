package ads

/**
 * Told what became of a Yandex interstitial that InterstitialAdHolder was asked to show: it was
 * shown, the user closed it, or none was shown and the caller goes on at once (onComplete).
 */
interface AdEventCallback {
    fun onAdShown()

    fun onAdDismissed()

    fun onComplete()
}
