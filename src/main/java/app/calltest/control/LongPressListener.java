/*
 * Long-press handler whose kind picks the action: kind 0 appends a plus sign to the dial input,
 * kind 1 empties it, and any other kind hands the press to a wrapped function that decides whether
 * it was consumed.
 */
package app.calltest.control;

import android.view.View;
import android.widget.EditText;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import calltest.CallTestCompanion;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class LongPressListener implements View.OnLongClickListener {
    public final int kind;
    public final Object data;

    /**
     * data must match kind: a CallTestActivity for 0 and 1, and a Function1 returning a Boolean for
     * any other kind. Otherwise the cast fails.
     */
    public LongPressListener(int kind, Object data) {
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                CallTestActivity activity = (CallTestActivity) data;
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.appendDigit('+');
                // Returning true consumes the long press, so no ordinary click is delivered for
                // it.
                return true;
            }
            case 1: {
                CallTestActivity activity = (CallTestActivity) data;
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((EditText) activity.getBinding().dialInput).getText().clear();
                return true;
            }
            default: {
                Function1 callback = (Function1) data;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                // The function receives the pressed view; its Boolean result is unboxed here, so a
                // null result throws.
                return (Boolean) callback.invoke(view);
            }
        }
    }
}
