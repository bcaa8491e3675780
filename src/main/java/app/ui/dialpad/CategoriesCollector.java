/*
 * Handles one emitted categories state per run. create makes a fresh copy bound to the same
 * fragment and stores the emitted value in result, invoke builds that copy and runs invokeSuspend,
 * and invokeSuspend branches on the state's type. On success, each response item becomes a
 * CategoryData, entries named live are dropped, and a new adapter is stored in the fragment's
 * categoriesAdapter and set on rvCategories. Failure shows the placeholder and loading shows the
 * progress bar. Any other value, including null, matches no branch and changes nothing.
 */
package app.ui.dialpad;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.listeners.MultiTypeAdapter;

import sytanex.callernameannouncer.announcer.speaker.models.CategoryData;
import sytanex.callernameannouncer.announcer.speaker.models.category.Data;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import state.CategoriesFailure;
import state.CategoriesLoading;
import state.CategoriesState;
import state.CategoriesSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Collects [CategoriesState] and updates the categories adapter + load progress bar. */
public final class CategoriesCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment whose binding views and categoriesAdapter field each run writes to; create passes
     * it unchanged to every copy.
     */
    public final DialPadWallpapersFragment fragment;
    /**
     * State emitted for this run; create sets it before invokeSuspend casts it to CategoriesState.
     */
    public Object result;

    public CategoriesCollector(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final CategoriesCollector categoriesCollector = new CategoriesCollector(this.fragment, continuation);
        categoriesCollector.result = o;
        return categoriesCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The second argument must be a Continuation or the cast throws; the emitted value reaches
        // invokeSuspend only through result.
        return ((CategoriesCollector)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only if the resumed value is a failed Result; the Unit passed from invoke lets it
        // return normally.
        ResultKt.throwOnFailure(o);
        final CategoriesState categoriesState = (CategoriesState)this.result;
        if (categoriesState instanceof CategoriesSuccess) {
            Log.i("WALLPAPER_TAG", "Categories: Success");
            final Iterable<Data> data = (Iterable<Data>)((CategoriesSuccess)categoriesState).response.getData();
            final DialPadWallpapersFragment fragment = this.fragment;
            // collectionSizeOrDefault gives the real size when data is a Collection and 10
            // otherwise, and is used only as the initial capacity.
            final ArrayList<CategoryData> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
            for (final Data data2 : data) {
                // Each item is mapped from its name and thumbnail, with the third constructor
                // argument always false.
                collection.add(new CategoryData(data2.getName(), data2.getThumbnail(), false));
            }
            // Leave out the "live" category
            final ArrayList<CategoryData> filtered = new ArrayList<>();
            for (final CategoryData categoryData : collection) {
                final Locale root = Locale.ROOT;
                // Both sides are lowercased with Locale.ROOT, so the match does not depend on the
                // device locale. For example, Live and LIVE are dropped, but Live Wallpapers is
                // kept because the comparison is whole-string equality.
                final String lowerCase = categoryData.getCategoryName().toLowerCase(root);
                final String lowerCase2 = "live".toLowerCase(root);
                if (!Intrinsics.areEqual(lowerCase, lowerCase2)) {
                    filtered.add(categoryData);
                }
            }
            // The adapter receives this new mutable copy, not the filtered list itself.
            final List list = CollectionsKt.toMutableList((java.util.Collection) filtered);
            final FragmentActivity activity = fragment.getActivity();
            // getActivity is null when the fragment is detached; then no adapter is built, and the
            // earlier categoriesAdapter, which may be null, is the one set on the list below.
            if (activity != null) {
                fragment.categoriesAdapter = new MultiTypeAdapter(activity, list, 0);
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 1);
                fragment.getBinding().rvCategories.setLayoutManager(gridLayoutManager);
            }
            final View categoriesPlaceHolder = fragment.getBinding().categoriesPlaceHolder;
            // The placeholder is VISIBLE (0) only when nothing is left after filtering, and GONE
            // (8) otherwise; a response holding only a live category therefore shows it.
            categoriesPlaceHolder.setVisibility(list.isEmpty() ? 0 : 8);
            fragment.getBinding().rvCategories.setAdapter(fragment.categoriesAdapter);
            final MultiTypeAdapter categoriesAdapter = fragment.categoriesAdapter;
            if (categoriesAdapter != null) {
                // The listener is assigned after the adapter is attached, so item callbacks go to
                // the fragment.
                categoriesAdapter.listener = fragment;
            }
            // Returns to the first item so a refreshed list does not keep the old scroll offset.
            fragment.getBinding().rvCategories.scrollToPosition(0);
            final View categoriesProgressBar = fragment.getBinding().categoriesProgressBar;
            // The progress bar is hidden on every success, whether or not an activity was present.
            categoriesProgressBar.setVisibility(8);
        }
        else if (categoriesState instanceof CategoriesFailure) {
            Log.i("WALLPAPER_TAG", "Categories: Failure");
            final View categoriesPlaceHolder = this.fragment.getBinding().categoriesPlaceHolder;
            // On failure the adapter is left as it was, so any earlier categories stay in the list
            // behind the placeholder.
            categoriesPlaceHolder.setVisibility(0);
            final View categoriesProgressBar3 = this.fragment.getBinding().categoriesProgressBar;
            categoriesProgressBar3.setVisibility(8);
        }
        else if (categoriesState instanceof CategoriesLoading) {
            Log.i("WALLPAPER_TAG", "Categories: Loading");
            final View categoriesPlaceHolder2 = this.fragment.getBinding().categoriesPlaceHolder;
            // While loading, the placeholder is hidden and only the progress bar shows.
            categoriesPlaceHolder2.setVisibility(8);
            final View categoriesProgressBar4 = this.fragment.getBinding().categoriesProgressBar;
            categoriesProgressBar4.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
