package app.announcer;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Accepts at most two digits whose value lies between minValue and maxValue; otherwise shows a toast.
 */
public final class TimeInputFilter implements InputFilter {
    public final Context context;
    /**
     * The lower bound is fixed at 0; only the upper bound is configurable.
     */
    public final int minValue = 0;
    public final int maxValue;

    public TimeInputFilter(FragmentActivity fragmentActivity, int max) {
        maxValue = max;
        this.context = fragmentActivity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        try {
            // The check runs on the text as it would read after the edit. For
            // example, dest "2" with source "3" typed after it is checked as "23".
            String text = dest.subSequence(0, destStart) + "" + source.subSequence(start, end) + dest.subSequence(destEnd, dest.length());
            Context context = this.context;
            if (text.length() > 2) {
                Toast.makeText(context, context.getString(R.string.input_too_long), 0).show();
                return "";
            }
            // Text that is not a number throws here and is rejected by the empty replacement in
            // the catch.
            int parseInt = Integer.parseInt(text);
            boolean inRange = minValue <= parseInt && parseInt <= maxValue;
            // A null return tells the InputFilter contract to keep source unchanged. An empty
            // string drops it.
            source = null;
            if (!inRange) {
                Toast.makeText(context, context.getString(R.string.hour_must_be_between_0_to_23_minutes_and_seconds_must_be_between_0_to_59), 0).show();
                source = "";
            }
            return source;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
