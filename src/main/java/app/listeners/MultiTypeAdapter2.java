package app.listeners;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.themes.LayoutItem;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter with three layouts, picked by the constructor: mode 0 binds strings as spinner rows,
 * mode 1 binds LayoutItem entries for MainActivity, and mode 2 binds Uri screenshots for
 * FeedbackFragment.
 */
public final class MultiTypeAdapter2 extends RecyclerView.Adapter {
    public final List items;
    public Object host;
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
     * Mode 0 takes no host, so host stays null.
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
                // Only the FeedbackFragment constructor sets mode 2, and it always supplies an
                // ArrayList, so this cast holds.
                return ((ArrayList) items).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder type made here for each mode must match the cast in onBindViewHolder.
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
                wallpaperSelectHolder.backgroundView.setImageResource(layoutItem.drawableId);
                // The check mark is shown (0) only on the checked item and is GONE (8) on every
                // other one.
                int i2 = !layoutItem.isChecked ? 8 : 0;
                wallpaperSelectHolder.checkButton.setVisibility(i2);
                wallpaperSelectHolder.itemView.setOnClickListener(new ClickDispatcher(i,this));
                return;
            default:
                ScreenshotViewHolder screenshotViewHolder = (ScreenshotViewHolder) viewHolder;
                Intrinsics.checkNotNullParameter(screenshotViewHolder, "holder");
                ImageFilterView imageFilterView = screenshotViewHolder.screenshotImage;
                // Position 0 is the "add" tile, so no image is loaded for it and the Uri at index
                // 0 is never read. The list still needs an entry there so that later Uris keep
                // their matching index.
                if (i != 0) {
                    imageFilterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    View itemView = screenshotViewHolder.itemView;
                    com.bumptech.glide.manager.m_2 retriever = com.bumptech.glide.b_2.b(itemView.getContext());
                    char[] utilChars = z5.n_2.a;
                    com.bumptech.glide.p_2 requestManager;
                    // Off the main thread the request is bound to the application context
                    if ((1 ^ (Looper.myLooper() == Looper.getMainLooper() ? 1 : 0)) != 0) {
                        requestManager = retriever.c(itemView.getContext().getApplicationContext());
                    } else {
                        if (itemView.getContext() == null) {
                            throw new NullPointerException("Unable to obtain a request manager for a view without a Context");
                        }
                        Activity activity = com.bumptech.glide.manager.m_2.a(itemView.getContext());
                        if (activity == null) {
                            requestManager = retriever.c(itemView.getContext().getApplicationContext());
                        } else if (activity instanceof FragmentActivity) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            q.b_2 viewToFragment = retriever.d;
                            // The map is cleared before it is filled and again after the walk, so
                            // it holds no views between binds.
                            viewToFragment.clear();
                            com.bumptech.glide.manager.m_2.b((List) fragmentActivity.p().c.f(), viewToFragment);
                            View contentView = fragmentActivity.findViewById(android.R.id.content);
                            Fragment fragment = null;
                            // Walk up the view tree to find the fragment hosting this view
                            for (; !itemView.equals(contentView); itemView = (View) itemView.getParent()) {
                                fragment = (Fragment) viewToFragment.getOrDefault(itemView, null);
                                // The walk stops at the first view mapped to a fragment, or where
                                // the parent is not a View. Otherwise it runs until it reaches the
                                // content view.
                                if (fragment != null || !(itemView.getParent() instanceof View)) {
                                    break;
                                }
                            }
                            viewToFragment.clear();
                            // If no fragment was found, the request is bound to the hosting
                            // activity.
                            requestManager = fragment != null ? retriever.d(fragment) : retriever.e(fragmentActivity);
                        } else {
                            requestManager = retriever.c(itemView.getContext().getApplicationContext());
                        }
                    }
                    Uri uri = (Uri) ((ArrayList) items).get(i);
                    com.bumptech.glide.n_2 requestBuilder = requestManager.k();
                    com.bumptech.glide.n_2 loadedBuilder = requestBuilder.D(uri);
                    (uri != null && "android.resource".equals(uri.getScheme()) ? requestBuilder.y(loadedBuilder) : loadedBuilder).B(imageFilterView);
                }
                View view = screenshotViewHolder.removeButton;
                // The add tile hides the remove button (8 is GONE) and shows the plus drawable
                // with 60 px padding on every side. Its click goes to ActionClickListener with
                // code 0.
                if (i == 0) {
                    view.setVisibility(8);
                    imageFilterView.setImageResource(R.drawable.plus);
                    int i3 = 60;
                    imageFilterView.setPadding(i3,i3,i3,i3);
                    imageFilterView.setOnClickListener(new ActionClickListener(0, this));
                }
                // This is set at every position, including 0, where the button is hidden.
                view.setOnClickListener(new ClickDispatcher(this,i,6));
                return;
        }
    }
}
