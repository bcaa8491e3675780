package app.ui.binding;

import android.widget.DigitalClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of fragment_digital_clock (the timer screen's second clock page). The short field
 * names are the ones DigitalClockFragment reads: c root, d card, e date, f day, g clock, h title.
 */
public final class DigitalClockBinding implements ViewBinding {
    @NonNull public final ConstraintLayout c;
    @NonNull public final ConstraintLayout d;
    @NonNull public final TextView e;
    @NonNull public final TextView f;
    @NonNull public final DigitalClock g;
    @NonNull public final TextView h;

    public DigitalClockBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container, @NonNull TextView tvDate,
                               @NonNull TextView tvDay, @NonNull DigitalClock tvTime, @NonNull TextView tvTitleTime, int kind) {
        this.c = root;
        this.d = container;
        this.e = tvDate;
        this.f = tvDay;
        this.g = tvTime;
        this.h = tvTitleTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return c;
    }
}
