package app.listeners;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for a custom-announce row that has both a check box and an edit image.
 */
public final class CustomAnnounceHolder extends z1_2 {

    public final CheckBox checkBox;

    public final ImageView editImage;

    public final TextView primaryText;

    public final TextView secondaryText;

    public CustomAnnounceHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvS1);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        gc.n_2.x(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
        // Unlike DontAnnounceHolder, the box has its own checkBox id and editIV is an ImageView.
        // Keep the casts matching the layout.
        View findViewById3 = itemView.findViewById(R.id.checkBox);
        gc.n_2.x(findViewById3, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.editIV);
        gc.n_2.x(findViewById4, "findViewById(...)");
        this.editImage = (ImageView) findViewById4;
    }
}
