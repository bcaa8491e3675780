/*
 * Keeps the name label and image view of one wallpaper category tile, which MultiTypeAdapter's
 * view type 0 fills with the category name and a loaded image.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class WallpaperCategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageFilterView backgroundView;

    public WallpaperCategoryViewHolder(View itemView) {
        super(itemView);

        View nameInflatedId = itemView.findViewById(R.id.tvName);
        this.nameView = (TextView) nameInflatedId;

        View backgroundInflatedId = itemView.findViewById(R.id.ivDialerBackground);
        // The view with this id must be an ImageFilterView, or the cast fails when the holder is
        // created.
        this.backgroundView = (ImageFilterView) backgroundInflatedId;
    }
}
