/*
 * Reacts to the splash interstitial's load result, which arrives as a String through
 * Function1.invoke. For "ad_loaded" it logs a load event and, if navigation is still on the splash
 * destination, calls showAndMove on the fragment. Any other string counts as a failure and only
 * logs a fail event. The event names get the "fo_" prefix when preferences.getOpenTime() returns
 * 0. The two modes differ only in their debug log text.
 */
package app.ui.listeners

import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew
import androidx.navigation.fragment.NavHostFragment

/**
 * Implemented as Function1 so it can be passed wherever a (String) -> Unit callback is expected.
 */
class SplashAdCallback2(
    private val fragment: SplashFragmentNew,
    private val mode: Int
) : Function1<String, Unit> {

    private fun call(state: String) {
        when (mode) {
            0 -> {
                Log.d("CONSENT_TAG", "adCallBack: $state")
                if (state == "ad_loaded") {
                    (fragment.activity as? MainActivity)?.let { main ->
                        if (fragment.preferences.getOpenTime() == 0) main.logEvent("fo_splash_int_load") else main.logEvent("splash_int_load")
                    }
                    // The current destination is checked so that showAndMove runs only while
                    // splashFragmentNew is the destination shown.
                    val dest = NavHostFragment.findNavController(fragment).currentDestination
                    if (dest != null && dest.id == R.id.splashFragmentNew) {
                        Log.d("CONSENT_TAG", "showAndMove: ")
                        fragment.showAndMove()
                    }
                } else {
                    (fragment.activity as? MainActivity)?.let { main ->
                        if (fragment.preferences.getOpenTime() == 0) main.logEvent("fo_splash_int_fail") else main.logEvent("splash_int_fail")
                    }
                }
            }
            else -> {
                Log.d("CONSENT_TAG", "adCallBack: $state 1")
                if (state == "ad_loaded") {
                    (fragment.activity as? MainActivity)?.let { main ->
                        if (fragment.preferences.getOpenTime() == 0) main.logEvent("fo_splash_int_load") else main.logEvent("splash_int_load")
                    }
                    // Same destination guard as mode 0; only the log text differs.
                    val dest = NavHostFragment.findNavController(fragment).currentDestination
                    if (dest != null && dest.id == R.id.splashFragmentNew) {
                        Log.d("CONSENT_TAG", "showAndMove: 2")
                        fragment.showAndMove()
                    }
                } else {
                    (fragment.activity as? MainActivity)?.let { main ->
                        if (fragment.preferences.getOpenTime() == 0) main.logEvent("fo_splash_int_fail") else main.logEvent("splash_int_fail")
                    }
                }
            }
        }
    }

    /**
     * Forwards to call; the mode was fixed when the object was constructed.
     */
    override fun invoke(s: String) {
        call(s)
        return
    }
}
