package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import e5.a_2

suspend fun dialPadFlowCollector(pad: FragmentDialPad) {
    // Without a contacts view model there is nothing to collect, so the call returns at once.
    val contactsFlow = pad.contactsViewModel?.contactsFlow ?: return
    a_2.q(contactsFlow, DialPadFetchContinuation(pad))
}
