/*
 * Caches the background image and check button image of one wallpaper selection row, for reuse on
 * every bind.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class WallpaperSelectHolder extends RecyclerView.ViewHolder {

    public final ImageView backgroundView;

    public final ImageView checkButton;

    /**
     * Needs views with ids backgroundView1 and checkButton in the row; if either is missing, the
     * constructor throws before the holder can be used.
     */
    public WallpaperSelectHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.backgroundView1);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.backgroundView = (ImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.checkButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.checkButton = (ImageView) findViewById2;
    }
}
