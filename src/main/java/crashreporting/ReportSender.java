/*
 * Sends crash report entries through an event transport while tracking a backoff level from how
 * full its bounded executor queue is. sendReport wraps the entry's report in a highest-priority
 * event and hands completion to a ReportCallback. computeRate raises or lowers the level by
 * elapsed time steps, and callers use that level to size the delay after each send.
 */
package crashreporting;

import tasks.ResultSource;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.internal.measurement.w5_2;

import delivery.EventTransport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.CrashReport;

import settings.QueueSettings;

import transport.Priority;
import transport.TransportEvent;

import core.ReportEntry;

public final class ReportSender {
    public final double maxRate;
    public final double decayRate;
    public final long intervalMillis;
    public final EventTransport transport;
    public final w5_2 stats;
    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public int level;
    public final int queueCapacity;
    public final long startTime;
    public long lastUpdate;

    public ReportSender(EventTransport transport, QueueSettings settings, w5_2 stats) {
        double rate = settings.rate;
        long step = settings.stepSeconds;
        this.maxRate = rate;
        this.decayRate = settings.base;
        this.intervalMillis = step * 1000;
        this.transport = transport;
        this.stats = stats;
        this.startTime = SystemClock.elapsedRealtime();
        // The truncated rate is also the queue capacity; ArrayBlockingQueue rejects a capacity
        // below 1, so a rate under 1 fails here.
        int capacity = (int)rate;
        this.queueCapacity = capacity;
        this.queue = new ArrayBlockingQueue(capacity);
        // A single worker thread over this bounded queue; computeRate raises the level only while
        // this queue is full.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.queue);
        this.level = 0;
        this.lastUpdate = 0L;
    }

    public final int computeRate() {
        long last = this.lastUpdate;
        if (last == 0L) {
            this.lastUpdate = System.currentTimeMillis();
        }
        // Whole intervals since the last level change; with a 60 s step, 150 s gives 2.
        int steps = (int)((System.currentTimeMillis() - this.lastUpdate) / this.intervalMillis);
        boolean full = this.queue.size() == this.queueCapacity;
        // A full queue adds steps up to 100, otherwise steps are subtracted down to 0; level 3
        // with 2 steps gives 5 when full, 1 when not.
        steps = full ? Math.min(100, this.level + steps) : Math.max(0, this.level - steps);
        if (this.level != steps) {
            this.level = steps;
            // The timestamp moves only when the level changes, so elapsed time keeps accumulating
            // across calls that leave the level unchanged.
            this.lastUpdate = System.currentTimeMillis();
        }
        return steps;
    }

    public final void sendReport(ReportEntry entry, ResultSource source) {
        String message = "Sending report through Google DataTransport: " + entry.identifier;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
        // True within two seconds of construction, which makes the callback wait before
        // completing.
        boolean recent = SystemClock.elapsedRealtime() - this.startTime < 2000L;
        Priority priority = Priority.HIGHEST;
        CrashReport report = entry.report;
        TransportEvent event = new TransportEvent(report, priority, null);
        ReportCallback callback = new ReportCallback(this, source, recent, entry);
        this.transport.schedule(event, callback);
    }
}
