/*
 * Caches the single background image view of a dialer background row, so it is found once per
 * inflated view.
 */
package app.listeners;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class DialerBackgroundHolder extends RecyclerView.ViewHolder {

    public final ImageFilterView background;

    /**
     * Fails during construction if the row has no ivDialerBackground view.
     */
    public DialerBackgroundHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ivDialerBackground);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.background = (ImageFilterView) findViewById;
    }
}
