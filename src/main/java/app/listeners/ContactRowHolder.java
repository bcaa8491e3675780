package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for a contact row. In this layout editIV must be a CheckBox, or the cast throws
 * ClassCastException.
 */
public final class ContactRowHolder extends z1_2 {

    public final CheckBox checkBox;

    public final TextView primaryText;

    public final TextView secondaryText;

    public ContactRowHolder(View itemView) {
        super(itemView);
        // The casts below must match the view types in the row layout.
        View findViewById = itemView.findViewById(R.id.tvS1);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.editIV);
        gc.n_2.x(findViewById3, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById3;
    }
}
