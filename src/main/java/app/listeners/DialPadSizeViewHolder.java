/*
 * Caches the size label and delete icon of one RecyclerView row, looked up once when the holder is
 * built, so binding code reaches them without searching the view tree again.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialPadSizeViewHolder extends RecyclerView.ViewHolder {
    public final TextView dialPadSizeText;
    public final ImageView deleteIcon;

    public DialPadSizeViewHolder(View view) {
        super(view);
        // The Intrinsics check throws if the inflated layout lacks this id, so a wrong layout
        // fails when the holder is created rather than at bind time.
        View findViewById = view.findViewById(R.id.tvDialPadSize);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.dialPadSizeText = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.ivDelete);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.deleteIcon = (ImageView) findViewById2;
    }
}
