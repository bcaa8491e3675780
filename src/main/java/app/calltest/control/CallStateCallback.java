/*
 * Forwards each call state change reported by telecom to the shared state holder in CallTracker.
 */
package app.calltest.control;

import android.telecom.Call;

public final class CallStateCallback extends Call.Callback {
    @Override
    public final void onStateChanged(Call call, int state) {
        super.onStateChanged(call, state);
        CallTracker.stateLogger.update(state);
    }
}
