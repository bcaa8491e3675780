/*
 * Holds a constraint's latest state and its listeners, guarded by one lock. setState stores a
 * value only when it differs from the current one and passes a snapshot of the listeners to the
 * task executor for notification. Removing the last listener stops tracking, and subclasses supply
 * getValue, startTracking and stopTracking.
 */
package app.constraints;

import android.content.Context;

import androidx.appcompat.widget.j_2;
import androidx.appcompat.app.c_2;

import logging.Logger;

import listeners.ConstraintListener;

import tasks.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public abstract class ConstraintTracker {
    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
    public final Context appContext;
    public Object state;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    /**
     * Insertion-ordered set, so adding the same listener twice keeps one entry.
     */
    public final LinkedHashSet listeners = new LinkedHashSet();

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // Keeps the application context, so the tracker does not hold on to a shorter-lived caller
        // context.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public final void removeListener(ConstraintListener constraintListener) {
        synchronized (this.lock) {
            // Tracking stops only when a listener was actually removed and none remain; removing
            // an absent listener changes nothing.
            if (this.listeners.remove(constraintListener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(Object state) {
        synchronized (this.lock) {
            Object obj = this.state;
            // Same reference or equal values count as no change, so repeating a value, or null
            // after null, notifies no one.
            if (obj != state && (obj == null || !obj.equals(state))) {
                this.state = state;
                // A snapshot, so listeners added or removed later do not affect this notification.
                ArrayList arrayList = new ArrayList(this.listeners);
                ((Executor) ((c_2) this.taskExecutor).e).execute(new j_2(this, 6, arrayList));
            }
        }
    }

    public abstract Object getValue();

    public abstract void startTracking();

    public abstract void stopTracking();
}
