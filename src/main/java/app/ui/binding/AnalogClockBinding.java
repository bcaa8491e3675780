/*
 * Groups the views of the analog clock page, all supplied by the caller, and returns root from
 * getRoot as the ViewBinding interface requires.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.itbehrend.analogclockview.AnalogClockView;

/**
 * View binding of fragment_analog_clock (the timer screen's first clock page): the root card, the
 * clock face and its title.
 */
public final class AnalogClockBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final AnalogClockView clockTimer;
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView titleText;

    /**
     * Only stores the given views; nothing is inflated or looked up here, so the caller must pass
     * views taken from that layout.
     */
    public AnalogClockBinding(@NonNull ConstraintLayout root, @NonNull AnalogClockView clockTimer, @NonNull ConstraintLayout container,
                              @NonNull TextView titleText, int kind) {
        this.root = root;
        this.clockTimer = clockTimer;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
