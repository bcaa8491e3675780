/*
 * Keeps the single image view of a dialer background tile so MultiTypeAdapter's view type 5 can
 * load a thumbnail into it and attach a click handler.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;

public final class DialerBackgroundViewHolder extends RecyclerView.ViewHolder {
    public final ImageView backgroundView;

    public DialerBackgroundViewHolder(View itemView) {
        super(itemView);

        View backgroundById = itemView.findViewById(R.id.ivDialerBackground);
        this.backgroundView = (ImageView) backgroundById;
    }
}
