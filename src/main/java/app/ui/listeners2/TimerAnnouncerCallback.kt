/*
 * Handles callbacks of the timer announcer screen, chosen by kind. Kind 1 takes a Boolean and
 * hides the old native container card when it is true. Every other kind expects a String and saves
 * the fragment's settings; kinds other than 0 also log a back event and navigate up.
 */
package app.ui.listeners2

import android.view.View
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import com.google.android.material.card.MaterialCardView
import navigation.NavigationHelper

/**
 * Callbacks of [TimerAnnouncerFragment]:
 * - kind 0, anything else = Function1<String, Unit> (save settings / back press)
 * - kind 1 = Function1<Boolean, Unit> (hides the card container when true)
 */
class TimerAnnouncerCallback(
    private val fragment: TimerAnnouncerFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val invoke = p1 as Boolean
                if (invoke) {
                    // The container's root must be a MaterialCardView for this cast to succeed.
                    val layout = fragment.binding.nativeContainerOld.root as MaterialCardView
                    layout.visibility = View.GONE
                }
            }
            else -> handleResult(p1 as String)
        }
    }

    private fun handleResult(p1: String) {
        when (kind) {
            0 -> {
                TimerAnnouncerFragment.saveSettings(fragment)
            }
            else -> {
                TimerAnnouncerFragment.saveSettings(fragment)
                fragment.activity?.let { activity -> (activity as? MainActivity)?.logEvent("timer_announcer_back") }
                val navController = NavigationHelper.findNavController(fragment)
                // Navigating up only while the controller is still on this screen avoids popping
                // another destination. The logging above is skipped when the host is not
                // MainActivity.
                if (navController.currentDestination?.id == R.id.timerAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment).navigateUp()
                }
            }
        }
    }
}
