/*
 * A no-argument callback whose integer mode picks its action. Mode 0 navigates back from the
 * fragment. Any other mode shows an interstitial ad once at least one contact is selected, and the
 * device's zone decides which ad path is used. invoke only forwards to onAction.
 */
package app.announcer.coroutines

import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.callbacks.BooleanCallbackAdapter
import app.paywall.PaywallAction
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

class ContactsActionLambda(
    private val fragment: ContactsDontAnnounceFragment,
    private val handleContactsAction: Int
) : () -> Unit {

    fun onAction() {
        // Mode 0 returns after navigating; every other value falls through to the ad path below.
        when (handleContactsAction) {
            0 -> {
                ContactsDontAnnounceFragment.navigateBackIfCurrent(fragment)
                return
            }
        }
        val activity = fragment.activity ?: return
        // With no fragment activity, or no contact selected, nothing happens.
        fragment.contacts.find { it.isSelected } ?: return
        // Both ad routes get the activity and a callback object bound to this fragment, each with
        // its own numeric code.
        if (ZoneUtils.isRussiaZone()) {
            InterstitialAdHolder.showAdIfAllowed(
                activity,
                true,
                PaywallAction(7, fragment)
            )
        } else {
            InterstitialAdManager.showAndLoadInterstitial(
                activity,
                BooleanCallbackAdapter(12, fragment)
            )
        }
    }

    override fun invoke() {
        onAction()
    }
}
