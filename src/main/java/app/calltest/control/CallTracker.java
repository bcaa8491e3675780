/*
 * Tracks one active call in a static field and mirrors its state into a static holder that
 * CallStateCallback also updates. Switching calls takes the callback off the previous call, puts
 * it on the new one and pushes the new call's current state at once, so the holder is right before
 * any change is reported.
 */
package app.calltest.control;

import android.telecom.Call;
import android.util.Log;

import callstate.CallStateHolder;

public final class CallTracker {
    public static final CallStateHolder stateLogger;
    public static Call activeCall;
    public final CallStateCallback callback;

    static {
        CallStateHolder holder = new CallStateHolder();
        stateLogger = holder;
    }

    public CallTracker() {
        super();
        this.callback = new CallStateCallback();
    }

    public final void setActiveCall(Call call) {
        Call activeCall = CallTracker.activeCall;
        final CallStateCallback callback = this.callback;
        if (activeCall != null) {
            activeCall.unregisterCallback(callback);
        }
        if (call != null) {
            try {
                call.registerCallback(callback);
                CallTracker.stateLogger.update(call.getState());
            } catch (Exception unused) {
                Log.i("TAG", "");
            }
        }
        // Stored even if registration threw, and a null call clears the active call.
        CallTracker.activeCall = call;
    }
}
