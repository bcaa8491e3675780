/*
 * Caches a dialer background image and its checked marker for one row of a selectable background
 * list.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class DialerBackgroundCheckHolder extends RecyclerView.ViewHolder {

    public final ImageFilterView background;

    public final ImageView checkedIcon;

    /**
     * Both views are found once; a missing id throws during construction, and the background must
     * be an ImageFilterView for the cast to hold.
     */
    public DialerBackgroundCheckHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.ivDialerBackground);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.background = (ImageFilterView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.ivChecked);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.checkedIcon = (ImageView) findViewById2;
    }
}
