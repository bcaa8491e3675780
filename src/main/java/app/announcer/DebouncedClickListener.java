/*
 * Runs action on a click unless less than intervalMillis has passed since the last handled click,
 * kept in the static, shared ClickState.lastClickTime, so one debounced view can block others.
 */
package app.announcer;

import android.os.SystemClock;
import android.view.View;

import common.ClickState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that ignores clicks arriving within the interval of the last handled click.
 */
public final class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public final Function0<Unit> action;

    public DebouncedClickListener(long intervalMillis, Function0<Unit> action) {
        this.intervalMillis = intervalMillis;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // elapsedRealtime is monotonic; with interval 1000, last click at 5000 and a click at
        // 5600, 600 < 1000 and the click is dropped.
        if (SystemClock.elapsedRealtime() - ClickState.lastClickTime < intervalMillis) return;
        action.invoke();
        // Stamped after the action returns, so the interval counts from when it finished.
        ClickState.lastClickTime = SystemClock.elapsedRealtime();
    }
}
