/*
 * Pairs a root ConstraintLayout with its title TextView so both travel and are read as one fixed
 * object.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    public HeaderBinding(
            ConstraintLayout rootLayout,
            TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
