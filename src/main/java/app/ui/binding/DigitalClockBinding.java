package app.ui.binding;

import android.widget.DigitalClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_digital_clock (the timer screen's second clock page). The fields are the
 * ones DigitalClockFragment reads: rootLayout and card (both the root), tvDate, tvDay, tvTime (the clock), tvTitleTime.
 */
public final class DigitalClockBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ConstraintLayout card;
    @NonNull public final TextView tvDate;
    @NonNull public final TextView tvDay;
    @NonNull public final DigitalClock tvTime;
    @NonNull public final TextView tvTitleTime;

    public DigitalClockBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull TextView tvDate,
                               @NonNull TextView tvDay, @NonNull DigitalClock tvTime, @NonNull TextView tvTitleTime, int kind) {
        this.rootLayout = root;
        this.card = container;
        this.tvDate = tvDate;
        this.tvDay = tvDay;
        this.tvTime = tvTime;
        this.tvTitleTime = tvTitleTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
