package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for one clock option. tvClock must be a TextView and ivClock an ImageView, or the casts
 * throw.
 */
public final class ClockHolder extends z1_2 {

    public final ImageView clockIcon;

    public final TextView clockText;

    public ClockHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvClock);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.clockText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ivClock);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.clockIcon = (ImageView) findViewById2;
    }
}
