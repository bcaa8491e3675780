/*
 * Applies each emitted trending state to the fragment's pager, using the same create, invoke and
 * invokeSuspend sequence as the categories collector. On success, each item becomes a CategoryData
 * named by its title followed by its id, with its wallpaper path as the image. The list is saved
 * in trendingItems, and a copy goes into a new adapter on rvTrending. The dots indicator is then
 * bound, and the pager's decoration and page transformer are rebuilt. Failure and loading only
 * toggle the placeholder and the progress bar.
 */
package app.ui.dialpad;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.announcer.HorizontalMarginDecoration;
import app.listeners.MultiTypeAdapter;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData;
import sytanex.callernameannouncer.announcer.speaker.models.popular.Data;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import state.TrendingFailure;
import state.TrendingLoading;
import state.TrendingState;
import state.TrendingSuccess;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Collects [TrendingState] and updates the trending adapter, ViewPager2 setup, and loading state. */
public final class TrendingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment whose trendingItems, trendingAdapter and binding views each run updates; it is
     * shared by every copy made by create.
     */
    public final DialPadWallpapersFragment fragment;
    /**
     * State emitted for this run, set by create and cast in invokeSuspend.
     */
    public Object result;

    public TrendingCollector(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final TrendingCollector trendingCollector = new TrendingCollector(this.fragment, continuation);
        trendingCollector.result = o;
        return trendingCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Requires a Continuation as the second argument; the first argument becomes result on the
        // new copy.
        return ((TrendingCollector)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Returns normally for the Unit passed from invoke and throws only for a failed Result.
        ResultKt.throwOnFailure(o);
        final TrendingState trendingState = (TrendingState)this.result;
        if (trendingState instanceof TrendingSuccess) {
            Log.i("WALLPAPER_TAG", "Trending: Success");
            final Iterable<Data> iterable = (Iterable<Data>)((TrendingSuccess)trendingState).response.getData();
            final ArrayList<CategoryData> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (final Data data : iterable) {
                final StringBuilder sb = new StringBuilder();
                sb.append(data.getTitle());
                // Title and id are joined with no separator, so title Sunset and id 12 give
                // Sunset12; a null title is appended as the text null.
                sb.append(data.getId());
                collection.add(new CategoryData(sb.toString(), data.getWallpaper_path(), false));
            }
            final ArrayList mutableList = (ArrayList) CollectionsKt.toMutableList((Collection)collection);
            // trendingItems holds the original collection while the adapter gets the separate copy
            // made by toMutableList, so adding or removing items in one list does not affect the
            // other.
            this.fragment.trendingItems = collection;
            final FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                // The adapter is built only while an activity is present; otherwise the previous
                // trendingAdapter, possibly null, is the one set on the pager below.
                this.fragment.trendingAdapter = new MultiTypeAdapter(activity, mutableList, 8);
            }
            this.fragment.getBinding().rvTrending.setAdapter(this.fragment.trendingAdapter);
            final View trendingPlaceHolder = this.fragment.getBinding().trendingPlaceHolder;
            // mutableList.isEmpty() ^ true means not empty: the placeholder is GONE (8) when items
            // exist and VISIBLE (0) when the list is empty; the dots indicator below uses the
            // opposite choice.
            trendingPlaceHolder.setVisibility(mutableList.isEmpty() ^ true ? 8 : 0);
            this.fragment.getBinding().rvTrending.setOffscreenPageLimit(1);
            // Attach the dots indicator to the pager
            this.fragment.getBinding().dotsIndicator.setViewPager2(this.fragment.getBinding().rvTrending);
            final View dotsIndicator = this.fragment.getBinding().dotsIndicator;
            dotsIndicator.setVisibility(mutableList.isEmpty() ^ true ? 0 : 8);
            final MultiTypeAdapter trendingAdapter = this.fragment.trendingAdapter;
            if (trendingAdapter != null) {
                // Setting the fragment as the listener after the adapter is attached routes item
                // callbacks to it.
                trendingAdapter.listener = this.fragment;
            }
            final ViewPager2 rvTrending = this.fragment.getBinding().rvTrending;
            final float dimension = this.fragment.getResources().getDimension(R.dimen.viewpager_next_item_visible1);
            // The offset is the visible width of the next item plus the current item's horizontal
            // margin, both read in pixels from dimension resources. For example, 20px plus 16px
            // gives 36px for the transformer.
            final float n = this.fragment.getResources().getDimension(R.dimen.viewpager_current_item_horizontal_margin1) + dimension;
            final WallpaperPageTransformer defaultPageTransformer = new WallpaperPageTransformer(n);
            final FragmentActivity activity2 = this.fragment.getActivity();
            // Decoration and transformer are rebuilt only while an activity is present; when the
            // fragment is detached the pager keeps its earlier setup.
            if (activity2 != null) {
                final HorizontalMarginDecoration itemDecoration = new HorizontalMarginDecoration(activity2);
                // Clear existing decorations on the pager's inner list before adding the margin one
                while (rvTrending.getItemDecorationCount() > 0) {
                    // Removing index 0 until none remain keeps repeated success states from
                    // stacking margin decorations.
                    rvTrending.removeItemDecorationAt(0);
                }
                // The transformer is cleared before the decoration is added and set again only
                // after it.
                rvTrending.setPageTransformer((ViewPager2.PageTransformer)null);
                rvTrending.addItemDecoration(itemDecoration);
                rvTrending.setPageTransformer(defaultPageTransformer);
                rvTrending.setOffscreenPageLimit(1);
            }
            final View trendingProgressBar = this.fragment.getBinding().trendingProgressBar;
            // The progress bar is hidden after every success, attached or not.
            trendingProgressBar.setVisibility(8);
        }
        else if (trendingState instanceof TrendingFailure) {
            Log.i("WALLPAPER_TAG", "Trending: Failure");
            final View trendingPlaceHolder2 = this.fragment.getBinding().trendingPlaceHolder;
            // On failure the earlier adapter and items stay on the pager behind the placeholder.
            trendingPlaceHolder2.setVisibility(0);
            final View trendingProgressBar2 = this.fragment.getBinding().trendingProgressBar;
            trendingProgressBar2.setVisibility(8);
        }
        else if (trendingState instanceof TrendingLoading) {
            Log.i("WALLPAPER_TAG", "Trending: Loading");
            final View trendingPlaceHolder3 = this.fragment.getBinding().trendingPlaceHolder;
            // While loading, the placeholder is hidden and the progress bar is shown.
            trendingPlaceHolder3.setVisibility(8);
            final View trendingProgressBar3 = this.fragment.getBinding().trendingProgressBar;
            trendingProgressBar3.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
