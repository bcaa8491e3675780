package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

// Runs the flow collection while the fragment is at least STARTED.
suspend fun dialPadLifecycleCollector(pad: FragmentDialPad) {
    pad.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Returns at once when the fragment has no contacts view model.
        dialPadFlowCollector(pad)
    }
}
