package app.listeners;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for one dialer background. ivDialerBackground must be an ImageFilterView, or the cast
 * throws.
 */
public final class DialerBackgroundHolder extends z1_2 {

    public final ImageFilterView background;

    public DialerBackgroundHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ivDialerBackground);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.background = (ImageFilterView) findViewById;
    }
}
