/*
 * Holds the clock icon and clock text views of one RecyclerView row, so an adapter can bind them
 * without looking them up again on each bind.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class ClockHolder extends RecyclerView.ViewHolder {

    public final ImageView clockIcon;

    public final TextView clockText;

    /**
     * Looks up both views once, when the row is created; each lookup throws a NullPointerException
     * if the inflated row layout lacks that id.
     */
    public ClockHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvClock);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.clockText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ivClock);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.clockIcon = (ImageView) findViewById2;
    }
}
