/*
 * A single RecyclerView adapter drives three kinds of list, picked by the constructor through the
 * final mode field. Mode 0 shows strings as spinner rows. Mode 1 shows LayoutItem entries as image
 * tiles with a check mark, for a MainActivity host. Every other mode shows screenshot Uris for a
 * FeedbackFragment host. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the
 * same mode, so the holder type created matches the cast in bind. Row clicks go to ClickDispatcher
 * or ActionClickListener objects built with this adapter and, where given, the row position.
 */
package app.listeners;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.themes.LayoutItem;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter {
    public final List items;
    /**
     * Holds the MainActivity in mode 1 or the FeedbackFragment in mode 2, and stays null in mode
     * 0.
     */
    public Object host;
    /**
     * Set once by the constructor used: 0, 1 or 2. Values other than 0 and 1 fall into each
     * switch's default branch.
     */
    public final int mode;

    public MultiTypeAdapter2(MainActivity mainActivity, List list) {
        mode = 1;
        Intrinsics.checkNotNullParameter(list, "layoutList");
        host = mainActivity;
        items = list;
    }

    public MultiTypeAdapter2(ArrayList arrayList, FeedbackFragment feedbackFragment) {
        mode = 2;
        Intrinsics.checkNotNullParameter(arrayList, "list");
        Intrinsics.checkNotNullParameter(feedbackFragment, "fragment");
        items = arrayList;
        host = feedbackFragment;
    }

    /**
     * Spinner mode keeps no host and does no null check on the list.
     */
    public MultiTypeAdapter2(List list) {
        mode = 0;
        items = list;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                // The mode 2 constructor takes only an ArrayList, so this cast holds there.
                return ((ArrayList) items).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_spinner_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate);
                return new SpinnerHolder(inflate);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_gestures_item, viewGroup, false);
                Intrinsics.checkNotNull(inflate2);
                return new WallpaperSelectHolder(inflate2);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.first_item_ss, viewGroup, false);
                Intrinsics.checkNotNull(inflate3);
                return new ScreenshotViewHolder(inflate3);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (mode) {
            case 0:
                SpinnerHolder spinnerHolder = (SpinnerHolder) viewHolder;
                Intrinsics.checkNotNullParameter(spinnerHolder, "holder");
                spinnerHolder.spinnerText.setText((CharSequence) items.get(i));
                spinnerHolder.itemView.setOnClickListener(new ClickDispatcher(this,i,1));
                return;
            case 1:
                WallpaperSelectHolder wallpaperSelectHolder = (WallpaperSelectHolder) viewHolder;
                Intrinsics.checkNotNullParameter(wallpaperSelectHolder, "holder");
                LayoutItem layoutItem = (LayoutItem) items.get(i);
                wallpaperSelectHolder.backgroundView.setImageResource(layoutItem.drawableID);
                // 8 is View.GONE and 0 is View.VISIBLE, so the check mark shows only on checked
                // items.
                int i2 = !layoutItem.isChecked ? 8 : 0;
                wallpaperSelectHolder.checkButton.setVisibility(i2);
                wallpaperSelectHolder.itemView.setOnClickListener(new ClickDispatcher(i,this));
                return;
            default:
                ScreenshotViewHolder screenshotViewHolder = (ScreenshotViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(screenshotViewHolder, "holder");
                ImageFilterView imageFilterView = screenshotViewHolder.screenshotImage;
                // Position 0 is kept as an "add" tile, and its list entry is never loaded. Other
                // rows reset scale type, padding, remove button and click listener first. A
                // recycled holder may last have shown the add tile, and without this reset those
                // settings would carry over.
                if (i != 0) {
                    imageFilterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    screenshotViewHolder.removeButton.setVisibility(0);
                    imageFilterView.setPadding(0, 0, 0, 0);
                    imageFilterView.setOnClickListener(null);
                    View itemView = screenshotViewHolder.itemView;
                    Uri uri = (Uri) ((ArrayList) items).get(i);
                    Glide.with(itemView).load(uri).into(imageFilterView);
                }
                View view = screenshotViewHolder.removeButton;
                // The add tile hides the remove button, shows the plus drawable with 60 pixels of
                // padding on every side, and sends taps to ActionClickListener. For a list of
                // three entries, the user sees the add tile and then two screenshots.
                if (i == 0) {
                    view.setVisibility(8);
                    imageFilterView.setImageResource(R.drawable.plus);
                    int i3 = 60;
                    imageFilterView.setPadding(i3,i3,i3,i3);
                    imageFilterView.setOnClickListener(new ActionClickListener(0, this));
                }
                // The remove listener is set at every position, including 0 where the button is
                // hidden.
                view.setOnClickListener(new ClickDispatcher(this,i,6));
                return;
        }
    }
}
