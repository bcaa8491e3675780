/*
 * Caches the views of one custom-announce row: two text lines, a selection check box and an edit
 * image, all found once when the row is created.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;


import sytanex.callernameannouncer.announcer.speaker.R;

public final class CustomAnnounceHolder extends RecyclerView.ViewHolder {

    /**
     * Read by the click and long-click listeners, which use its visibility and checked state to
     * drive selection.
     */
    public final CheckBox checkBox;

    public final ImageView editImage;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Four lookups, each checked for null before its cast, so a layout missing any of these ids
     * fails when the holder is created rather than when it is bound.
     */
    public CustomAnnounceHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvS1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.checkBox);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.editIV);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.editImage = (ImageView) findViewById4;
    }
}
