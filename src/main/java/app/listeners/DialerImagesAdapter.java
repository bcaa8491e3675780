/*
 * Shows a list of image references as dialer theme tiles. onCreateViewHolder inflates
 * dialer_item_layout into a DialerThemeViewHolder. onBindViewHolder loads the entry for the
 * position through Glide, center-cropped into the background image, and reveals the theme detail
 * group. Each tile's click goes to a ClickDispatcher built with this adapter, the bound position
 * and id 2.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import sytanex.callernameannouncer.announcer.speaker.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DialerImagesAdapter extends RecyclerView.Adapter {
    /**
     * Entries are cast to String when bound, so an entry of any other type throws
     * ClassCastException.
     */
    public final List images;

    public DialerImagesAdapter(List imagesList) {
        super();
        Intrinsics.checkNotNullParameter(imagesList, "imagesList");
        this.images = imagesList;
    }

    @Override
    public final int getItemViewType(int i) {
        // Returning the position makes every row its own view type, so RecyclerView never reuses a
        // holder from one position for another; all rows still inflate the same layout.
        return i;
    }

    @Override
    public final int getItemCount() {
        return images.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DialerThemeViewHolder holder = (DialerThemeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        String dataItem = (String) images.get(position);
        RequestBuilder<Drawable> glideRequest = Glide.with(holder.itemView.getContext()).load(dataItem).centerCrop();
        ImageView targetImageView = holder.backgroundImage;
        glideRequest.into(targetImageView);
        // Zero is View.VISIBLE.
        holder.themeDetailGroup.setVisibility(0);
        targetImageView.setOnClickListener(new ClickDispatcher(this, position, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflatedView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialer_item_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflatedView, "inflate(...)");
        return new DialerThemeViewHolder(inflatedView);
    }
}
