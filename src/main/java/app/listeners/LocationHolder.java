package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for a location row. swSelected must be an AppCompatCheckBox in the layout, or the cast
 * throws.
 */
public final class LocationHolder extends z1_2 {

    public final AppCompatCheckBox checkBox;

    public final TextView locationName;

    public LocationHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.locationName);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.locationName = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.swSelected);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.checkBox = (AppCompatCheckBox) findViewById2;
    }
}
