package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.z1_2;

import sytanex.callernameannouncer.announcer.speaker.R;

/**
 * Holder for one spinner entry. spinnerText must be a TextView.
 */
public final class SpinnerHolder extends z1_2 {

    public final TextView spinnerText;

    public SpinnerHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.spinnerText);
        gc.n_2.x(findViewById, "findViewById(...)");
        this.spinnerText = (TextView) findViewById;
    }
}
