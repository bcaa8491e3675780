/*
 * Caches the background image and the theme-detail Group of one dialer theme row, looked up once
 * at construction. DialerImagesAdapter reads both fields when it binds a row.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialerThemeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundImage;
    public final Group themeDetailGroup;

    public DialerThemeViewHolder(View itemView) {
        super(itemView);
        // The Intrinsics check throws at construction if the layout lacks this id, so an item
        // layout without it fails before any bind.
        View findViewById = itemView.findViewById(R.id.ivDialerBackground);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.backgroundImage = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.groupThemeDetail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.themeDetailGroup = (Group) findViewById2;
    }
}
