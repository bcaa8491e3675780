/*
 * Completes a pending result once the transport reports whether a report event was scheduled. A
 * scheduling error becomes the result's error; otherwise the report entry becomes the result. When
 * the report was sent soon after its sender was created, completion first blocks for up to two
 * seconds on a latch handed to a separately started thread.
 */
package crashreporting;

import tasks.ResultSource;

import androidx.appcompat.app.s0_2;

import transport.ScheduleCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import core.BackgroundExecutors;
import core.ReportEntry;

public final class ReportCallback
implements ScheduleCallback {
    public final ReportSender sender;
    public final ResultSource callback;
    /**
     * Set by the sender when the send happened within two seconds of the sender's creation; only
     * then does onScheduled block before completing.
     */
    public final boolean recent;
    public final ReportEntry report;

    public ReportCallback(ReportSender sender, ResultSource callback, boolean recent, ReportEntry report) {
        this.sender = sender;
        this.callback = callback;
        this.recent = recent;
        this.report = report;
    }

    @Override
    public final void onScheduled(Exception error) {
        ReportSender reportSender = this.sender;
        ResultSource source = this.callback;
        if (error != null) {
            source.setError(error);
        } else {
            if (this.recent) {
                // One count, so the wait below ends as soon as the latch reaches zero or the time
                // runs out, whichever comes first.
                CountDownLatch latch = new CountDownLatch(1);
                new Thread(new s0_2(reportSender, 16, latch)).start();
                TimeUnit unit = TimeUnit.SECONDS;
                ExecutorService executor = BackgroundExecutors.DEFAULT;
                // wait up to two seconds for the started thread, keeping the interrupt status
                long remaining = unit.toNanos(2L);
                long deadline = System.nanoTime() + remaining;
                boolean interrupted = false;
                try {
                    while (true) {
                        try {
                            latch.await(remaining, TimeUnit.NANOSECONDS);
                            break;
                        }
                        catch (InterruptedException e) {
                            interrupted = true;
                            // The deadline is fixed, so each retry waits only for what is left; a
                            // negative remainder makes await return at once, so interrupts never
                            // stretch the total past two seconds.
                            remaining = deadline - System.nanoTime();
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Reached after the wait whether or not the latch was released, so a timeout still
            // completes the result normally.
            source.setResult(this.report);
        }
    }
}
