/*
 * Tracks a constraint through broadcasts. Starting registers a receiver on the application context
 * with the subclass's intent filter, and stopping unregisters that same receiver. Subclasses
 * supply the filter and handle each received intent in onBroadcastReceived.
 */
package app.constraints;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.f0_2;

import logging.Logger;

import tasks.TaskExecutor;

public abstract class BroadcastConstraintTracker extends ConstraintTracker {
    public static final String TAG = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
    public final f0_2 receiver;

    public BroadcastConstraintTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        this.receiver = new f0_2(1, this);
    }

    public abstract void onBroadcastReceived(Intent intent);

    @Override
    public final void startTracking() {
        Logger.get().debug(TAG, String.format("%s: registering receiver", getClass().getSimpleName()), new Throwable[0]);
        // getIntentFilter is asked again on every start. stopTracking must follow a matching
        // start, because unregistering a receiver that was never registered throws.
        this.appContext.registerReceiver(this.receiver, getIntentFilter());
    }

    @Override
    public final void stopTracking() {
        Logger.get().debug(TAG, String.format("%s: unregistering receiver", getClass().getSimpleName()), new Throwable[0]);
        this.appContext.unregisterReceiver(this.receiver);
    }

    public abstract IntentFilter getIntentFilter();
}
