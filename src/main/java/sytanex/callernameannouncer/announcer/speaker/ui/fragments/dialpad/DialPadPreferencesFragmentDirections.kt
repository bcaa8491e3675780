package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import sytanex.callernameannouncer.announcer.speaker.R

/** The directions Safe Args generates for DialPadPreferencesFragment's actions. */
class DialPadPreferencesFragmentDirections private constructor() {
    companion object {
        fun actionDialPadPreferencesFragmentToContactsReadFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_dialPadPreferencesFragment_to_contactsReadFragment)
    }
}
