/*
 * Wraps a save of the settings screen as a one-argument callback whose String is ignored; action 0
 * only saves, any other action also navigates up from the settings screen.
 */
package app.ui.listeners

import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.AnnouncerSettingsFragment

class PreferenceChangeLambda(private val fragment: AnnouncerSettingsFragment, private val action: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        when (action) {
            0 -> fragment.saveSettings()
            else -> { fragment.saveSettings()
                // Leave the settings screen only while it is still the current destination
                fragment.findNavController().run {
                    if (currentDestination?.id == R.id.announcerSettingsFragment) navigateUp()
                }
            }
        }
    }
}
