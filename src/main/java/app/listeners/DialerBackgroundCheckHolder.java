package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Background tile with a checked marker. ivDialerBackground must be an ImageFilterView and
 * ivChecked an ImageView.
 */
public final class DialerBackgroundCheckHolder extends z1_2 {

    public final ImageFilterView background;

    public final ImageView checkedIcon;

    public DialerBackgroundCheckHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ivDialerBackground);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.background = (ImageFilterView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ivChecked);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.checkedIcon = (ImageView) findViewById2;
    }
}
