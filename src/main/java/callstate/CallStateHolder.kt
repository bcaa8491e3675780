package callstate

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the latest android.telecom.Call state of the tracked call (-1 before any call) for the
 * in-call screen to observe.
 */
class CallStateHolder {
    private val _state = MutableStateFlow(-1)
    val state: StateFlow<Int> get() = _state

    fun update(state: Int) {
        Log.i("CALL_STATE_LOG", "update: $state")
        _state.value = state
    }
}
