/*
 * Turns one untyped callback value into an action on the battery announcer fragment, chosen by the
 * kind fixed at construction.
 */
package app.ui.listeners2

import android.view.View
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment
import com.google.android.material.card.MaterialCardView

class BatteryCardHideAction(
    private val fragment: BatteryAnnouncerFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind) {
            0-> {
                // Kind 0 expects a String, since the cast throws on any other type, then saves the
                // settings.
                val cb = value as String
                fragment.saveSettings()

            }
            else-> {
                // Other kinds expect a Boolean; true hides the old native container, false leaves
                // it as it is.
                val cb = value as Boolean
                if (cb) {
                    fragment.binding.nativeContainerOld.root.visibility = View.GONE
                }
            }
        }
    }

}
