package app.ui.listeners2

import androidx.fragment.app.FragmentActivity
import sytanex.callernameannouncer.announcer.speaker.MainActivity

/**
 * Replaces anonymous lambda callbacks that log interstitial events.
 *
 * kind: 0 = battery announcer, 1 = call announcer, 2 = dnd announcer,
 *       3 = flash alerts, 4 = sms announcer, 5 = time announcer,
 *       6 = wa announcer, 7 = customize contacts, else = dialer themes
 */
class InterstitialAdCallback(
    private val activity: FragmentActivity,
    private val kind: Int,
) : (String) -> Unit {

    /**
     * param is ignored and kind alone picks the event name. Every branch casts to MainActivity, so
     * any other FragmentActivity throws ClassCastException.
     */
    override fun invoke(param: String) {
        when (kind) {
            0 -> (activity as MainActivity).logEvent("battery_announcer_interstitial")
            1 -> (activity as MainActivity).logEvent("call_announcer_interstitial")
            2 -> (activity as MainActivity).logEvent("dnd_announcer_interstitial")
            3 -> (activity as MainActivity).logEvent("flash_alerts_interstitial")
            4 -> (activity as MainActivity).logEvent("sms_announcer_interstitial")
            5 -> (activity as MainActivity).logEvent("time_announcer_interstitial")
            6 -> (activity as MainActivity).logEvent("wa_announcer_interstitial")
            7 -> (activity as MainActivity).logEvent("customize_contacts_interstitial")
            else -> (activity as MainActivity).logEvent("dialer_themes_interstitial")
        }
    }
}
