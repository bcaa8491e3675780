package app.ui.listeners2

import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import androidx.fragment.app.FragmentActivity
import app.paywall.PaywallAction
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment

/**
 * The SMS screen's save button (app.tasks.MultiTask kind 2, joined here out of that grab-bag):
 * with pending changes it saves after an interstitial (Yandex in the Russia zone, AdMob elsewhere),
 * otherwise it only says that nothing changed.
 */
class SmsSaveAction(
    private val fragment: SmsAnnouncerFragment,
    private val activity: FragmentActivity
) : () -> Unit {
    override fun invoke() {
        if (fragment.isAnnouncerEnabled) {
            if (ZoneUtils.isRussiaZone()) {
                InterstitialAdHolder.showAdIfAllowed(activity, true, PaywallAction(4, fragment))
            } else {
                InterstitialAdManager.showAndLoadInterstitial(activity, SmsAnnouncerResultLambda(fragment, 0))
            }
        } else {
            SnackbarUtils.showMessage(activity, R.string.no_changes_made, activity, 0)
        }
    }
}
