/*
 * Keeps a TimePicker and the two View arguments that follow it in final fields set once by the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

public final class TimePickerBinding {
    @NonNull
    public final TimePicker timePicker;
    @NonNull
    public final View headerView;
    @NonNull
    public final View footerView;

    /**
     * Binds by position: the fourth argument goes to timePicker, the fifth to headerView and the
     * sixth to footerView.
     */
    public TimePickerBinding(@NonNull CardView cardView, @NonNull TextView activityHeader, @NonNull TextView activityFooter, @NonNull TimePicker timePicker, @NonNull View headerView, @NonNull View footerView, int i) {
        this.timePicker = timePicker;
        this.headerView = headerView;
        this.footerView = footerView;
    }
}
