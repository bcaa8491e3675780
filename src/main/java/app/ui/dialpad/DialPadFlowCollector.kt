/*
 * Collects the view model's contacts flow and hands each emission to DialPadFetchContinuation.
 * Returns at once if the view model is null.
 */
package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import kotlinx.coroutines.flow.collectLatest

suspend fun dialPadFlowCollector(pad: FragmentDialPad) {
    val contactsFlow = pad.contactsViewModel?.contactsFlow ?: return
    contactsFlow.collectLatest { DialPadFetchContinuation(pad, null).invoke(it, null) }
}
