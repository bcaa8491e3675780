/*
 * Combines seven constraint trackers, five broadcast-based ones plus battery and network, into one
 * listener for a set of work specs. replaceWorkSpecs detaches every tracker, gives each the new
 * specs and reattaches this object. Trackers then report changes through onConstraintsChanged,
 * which keeps the specs that no tracker holds back and passes them to the callback. All access to
 * the trackers is guarded by mLock.
 */
package constraints;

import android.content.Context;

import work.ApplicationComponent;
import trackers.BatteryTracker;
import trackers.BroadcastConstraintTracker;
import trackers.ConstraintTracker;
import trackers.ConstraintsListener;
import trackers.NetworkTracker;
import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;

public final class LocationAdapter implements ConstraintsListener {
    public static final String TAG = ApplicationComponent.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintsCallback callback;
    public final ConstraintTracker[] trackers;
    public final Object mLock;

    public LocationAdapter(Context context, TaskExecutor taskExecutor, ConstraintsCallback constraintsCallback) {
        // Only the application context is passed to the trackers, not the caller's context.
        Context context2 = context.getApplicationContext();
        this.callback = constraintsCallback;
        this.trackers =
                new ConstraintTracker[]{
                        new BroadcastConstraintTracker(context2, taskExecutor, 0),
                        new BroadcastConstraintTracker(context2, taskExecutor, 1),
                        new BroadcastConstraintTracker(context2, taskExecutor, 4),
                        new BroadcastConstraintTracker(context2, taskExecutor, 2),
                        new BroadcastConstraintTracker(context2, taskExecutor, 3),
                        new BatteryTracker(context2, taskExecutor),
                        new NetworkTracker(context2, taskExecutor)};
        this.mLock = new Object();
    }

    // Returns false as soon as one tracker holds the work spec back, true when none does.
    public final boolean isWorkConstrained(String workSpecId) {
        synchronized (this.mLock) {
            for (ConstraintTracker tracker : this.trackers) {
                Object state = tracker.currentState;
                // A tracker with no state yet cannot hold work back. Otherwise it must report its
                // state as constraining and also track this id.
                if (state != null && tracker.isConstrained(state) && tracker.workSpecIds.contains(workSpecId)) {
                    // The Object[] is passed as the whole varargs array, so the single %s receives
                    // the tracker's simple class name.
                    ApplicationComponent.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId, new Object[]{tracker.getClass().getSimpleName()}));
                    return false;
                }
            }
            return true;
        }
    }

    public final void onConstraintsChanged(ArrayList workSpecs) {
        // Java monitors are reentrant, so the nested isWorkConstrained calls can take mLock again
        // without blocking.
        synchronized (this.mLock) {
            ArrayList constrainedWorkSpecIds = new ArrayList();
            for (String workSpecId : (ArrayList<String>) workSpecs) {
                // isWorkConstrained returns true only when no tracker constrains the id, so
                // constrainedWorkSpecIds collects the specs whose constraints are met. For
                // example, with ids a and b where only b is held by the network tracker, the
                // callback receives [a].
                if (isWorkConstrained(workSpecId)) {
                    ApplicationComponent.get().debug(TAG, String.format("Constraints met for %s", new Object[]{workSpecId}));
                    constrainedWorkSpecIds.add(workSpecId);
                }
            }
            ConstraintsCallback constraintsCallback = this.callback;
            // A null callback is allowed; in that case the call does nothing beyond the debug
            // logging.
            if (constraintsCallback != null) {
                // The callback runs while mLock is still held.
                constraintsCallback.onAllConstraintsMet(constrainedWorkSpecIds);
            }
        }
    }

    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (this.mLock) {
            for (ConstraintTracker tracker : this.trackers) {
                // The first pass clears every tracker's listener before any spec set is changed.
                if (tracker.listener != null) {
                    tracker.listener = null;
                    tracker.notifyListener(null, tracker.currentState);
                }
            }
            for (ConstraintTracker tracker2 : this.trackers) {
                // Every tracker receives the same collection.
                tracker2.replace(workSpecs);
            }
            for (ConstraintTracker tracker3 : this.trackers) {
                // Because the first pass cleared every listener, each tracker is reattached here
                // and notified with its current state.
                if (tracker3.listener != this) {
                    tracker3.listener = this;
                    tracker3.notifyListener(this, tracker3.currentState);
                }
            }
        }
    }

    /**
     * Empties the spec set of each tracker that has one and tells that tracker's executor it was
     * reset; trackers that are already empty are left alone.
     */
    public final void reset() {
        synchronized (this.mLock) {
            for (ConstraintTracker tracker : this.trackers) {
                if (!tracker.workSpecIds.isEmpty()) {
                    tracker.workSpecIds.clear();
                    tracker.taskExecutor.onTrackerReset(tracker);
                }
            }
        }
    }
}
