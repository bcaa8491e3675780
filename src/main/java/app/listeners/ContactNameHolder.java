/*
 * Caches the two text views of a contact row, a primary and a secondary line, for a RecyclerView
 * adapter to fill in.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;


import sytanex.callernameannouncer.announcer.speaker.R;

public final class ContactNameHolder extends RecyclerView.ViewHolder {

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Resolves both views from the row once; a missing id makes the not-null check throw before
     * the field is set.
     */
    public ContactNameHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.tvS1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.primaryText = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.tvD1);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.secondaryText = (TextView) findViewById2;
    }
}
