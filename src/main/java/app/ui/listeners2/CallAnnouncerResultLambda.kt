/*
 * Wraps the call announcer screen's callbacks in one Function1 whose behavior depends on mode. In
 * mode 1, invoke expects a Boolean and hides the old native container when it is true. In other
 * modes it passes the argument to onResult as a string. onResult in mode 0 only saves settings;
 * any other mode also logs a back event and leaves the screen.
 */
package app.ui.listeners2

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment

class CallAnnouncerResultLambda(
    val fragment: CallAnnouncerFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    fun onResult(data: String?) {
        when (mode) {
            0 -> {
                CallAnnouncerFragment.saveSettings(fragment)
            }
            else -> {
                CallAnnouncerFragment.saveSettings(fragment)
                val activity3 = fragment.activity
                if (activity3 is MainActivity) {
                    activity3.logEvent("call_announcer_back")
                }
                val currentDestination =
                    fragment.findNavController()
                        .currentDestination
                // Navigation only happens while the call announcer is the current destination, so
                // a late result does not pop another screen.
                if (currentDestination != null && currentDestination.id == R.id.callAnnouncerFragment) {
                    fragment.findNavController()
                        .navigateUp()
                }
            }
        }
    }

    override fun invoke(p: Any?) {
        when (mode) {
            1 -> {
                // A non-Boolean argument in mode 1 makes this cast throw ClassCastException; 8 is
                // View.GONE.
                val bool = p as Boolean
                if (bool) {
                    fragment.binding.nativeContainerOld
                        .root
                        .setVisibility(8)
                }
            }
            else -> {
                onResult(p as String?)
            }
        }
    }
}
