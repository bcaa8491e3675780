package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for a two-line contact row with no check box. Only tvS1 and tvD1 must exist.
 */
public final class ContactNameHolder extends z1_2 {

    public final TextView primaryText;

    public final TextView secondaryText;

    public ContactNameHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvS1);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
    }
}
