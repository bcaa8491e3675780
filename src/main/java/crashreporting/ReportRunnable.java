/*
 * Runs one of four unrelated jobs, chosen by the kind number and the three untyped slots filled at
 * construction; each job casts the slots to the types it expects. Kind 0 sends a crash report and
 * then sleeps for a backoff delay derived from the sender's rate level. Kind 1 binds a schema
 * value to a target. Kind 2 flags slider tick marks that cannot fit the view's width. Any other
 * kind passes a view's width to a callback.
 */
package crashreporting;

import tasks.ResultSource;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import bindings.BindingTarget;

import schema.SchemaItem;

import widgets.SliderContext;

import common.Intrinsics;

import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import slider.SliderView;

import functions.Callback;

import binders.ValueBinder;

import errors.ErrorCollector;

import core.ReportEntry;

public final class ReportRunnable
implements Runnable {
    /**
     * Selects the branch in run; the slot objects must match the types that branch casts to, or
     * run throws ClassCastException.
     */
    public int kind;
    public final Object owner;
    public final Object payload;
    public final Object listener;

    public ReportRunnable(Object owner, Object payload, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Object owner = this.owner;
        Object payload = this.payload;
        Object listener = this.listener;
        switch (this.kind) {
            case 0: {
                ReportSender sender = (ReportSender)listener;
                ReportEntry entry = (ReportEntry)owner;
                sender.sendReport(entry, (ResultSource)payload);
                ((AtomicInteger)sender.stats.d).set(0);
                // Milliseconds per report at the maximum rate; with maxRate 10 this is 6000.
                double perReport = 60000.0 / sender.maxRate;
                double level = sender.computeRate();
                // back off by the current rate level, capped at one hour
                double delay = Math.min(3600000.0, Math.pow(sender.decayRate, level) * perReport);
                // Worked example: decayRate 2 and level 3 give 2^3 × 6000 = 48000 ms, logged as
                // 48.00 s; level 0 leaves the plain 6000 ms.
                String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0))
                        + " s for report: " + entry.identifier;
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // Blocks this thread for the whole delay, so nothing else runs on it until the
                    // backoff ends; the cast drops fractional milliseconds.
                    Thread.sleep((long)delay);
                }
                catch (InterruptedException e) {
                    // stop waiting early
                }
                return;
            }
            case 1: {
                ValueBinder binder = (ValueBinder)owner;
                String value = ((SchemaItem)payload).value;
                binder.bind((BindingTarget)listener, value);
                return;
            }
            case 2: {
                SliderView slider = (SliderView)payload;
                // Checked only when at least one tick drawable exists; a missing drawable counts
                // as width 0.
                if (slider.getActiveTickMarkDrawable() != null || slider.getInactiveTickMarkDrawable() != null) {
                    float range = slider.getMaxValue() - slider.getMinValue();
                    Drawable activeTickMark = slider.getActiveTickMarkDrawable();
                    int activeWidth = activeTickMark != null ? activeTickMark.getIntrinsicWidth() : 0;
                    Drawable inactiveTickMark = slider.getInactiveTickMarkDrawable();
                    int inactiveWidth = inactiveTickMark != null ? inactiveTickMark.getIntrinsicWidth() : 0;
                    // Overlap test: the wider tick mark times the value range must not exceed the
                    // view width; range 10 with a 24 px tick needs 240 px, so a 200 px wide slider
                    // fails.
                    if (Math.max(activeWidth, inactiveWidth) * range > slider.getWidth()) {
                        SliderContext context = (SliderContext)listener;
                        ErrorCollector collector = context.errorCollector;
                        // Without a collector the overlap is not recorded anywhere.
                        if (collector != null) {
                            boolean reported = false;
                            Iterator iterator = collector.errors.listIterator();
                            while (iterator.hasNext()) {
                                // Deduplicates by message, so repeated layout passes add the
                                // overlap error only once; scanning continues after a match
                                // without changing the outcome.
                                if (Intrinsics.areEqual(((Throwable)iterator.next()).getMessage(), "Slider ticks overlap each other.")) {
                                    reported = true;
                                }
                            }
                            if (!reported) {
                                ErrorCollector current = context.errorCollector;
                                if (current != null) {
                                    Throwable overlap = new Throwable("Slider ticks overlap each other.");
                                    current.errors.add(overlap);
                                    // Called after the add so anything observing the collector
                                    // sees the new error.
                                    current.notifyChanged();
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                ((Callback)payload).invoke(((View)listener).getWidth());
                return;
            }
        }
    }

    /**
     * The int argument is ignored; this delegates to the three-argument constructor and always
     * yields kind 0.
     */
    public ReportRunnable(ReportSender sender, ReportEntry entry, ResultSource source, int ignored) {
        this(sender, entry, source);
    }

    /**
     * Places the typed arguments in the slots that case 0 reads: sender in listener, entry in
     * owner, result source in payload.
     */
    public ReportRunnable(ReportSender sender, ReportEntry entry, ResultSource source) {
        this.kind = 0;
        this.listener = sender;
        this.owner = entry;
        this.payload = source;
    }
}
