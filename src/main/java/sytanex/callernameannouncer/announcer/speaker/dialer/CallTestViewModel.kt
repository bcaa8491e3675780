package sytanex.callernameannouncer.announcer.speaker.dialer

import androidx.lifecycle.ViewModel

/** State of the in-call screen: the picture shown behind the caller (empty = default). */
class CallTestViewModel : ViewModel() {
    var photoUri: String? = null
}
