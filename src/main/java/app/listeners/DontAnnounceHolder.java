/*
 * Caches the two text lines and the selection check box of a don't-announce row for the adapter
 * and its click listeners.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;


import sytanex.callernameannouncer.announcer.speaker.R;

public final class DontAnnounceHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the view with id editIV, which must therefore be a CheckBox in this row's layout.
     */
    public final CheckBox checkBox;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Each view is found once and checked for null before it is cast.
     */
    public DontAnnounceHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvS1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.editIV);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById3;
    }
}
