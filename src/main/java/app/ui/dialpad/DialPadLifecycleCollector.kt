package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import com.bumptech.glide.d_2
import androidx.lifecycle.Lifecycle

// Runs the flow collection while the fragment is at least STARTED.
suspend fun dialPadLifecycleCollector(pad: FragmentDialPad) {
    d_2.c0(pad, Lifecycle.State.STARTED) {
        // Returns at once when the fragment has no contacts view model.
        dialPadFlowCollector(pad)
    }
}
