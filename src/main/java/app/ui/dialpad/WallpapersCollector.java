/*
 * Converts each emitted wallpapers state into a list of WallPaperPreview objects and stores it in
 * the fragment's wallpapers field. It uses the same create, invoke and invokeSuspend sequence as
 * the other collectors, with the emitted state held in result. Only a success state changes data;
 * the other states only write a log line.
 */
package app.ui.dialpad;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.models.api.Category;
import sytanex.callernameannouncer.announcer.speaker.models.api.Data;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import app.state.WallpapersState;
import app.state.WallpapersFailure;
import app.state.WallpapersLoading;
import app.state.WallpapersSuccess;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Collects [WallpapersState] and updates the fragment's wallpapers. */
public final class WallpapersCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment whose wallpapers field a success replaces; create passes it to each copy.
     */
    public final DialPadWallpapersFragment fragment;
    /**
     * State emitted for this run, set by create before invokeSuspend casts it to WallpapersState.
     */
    public Object result;

    public WallpapersCollector(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final WallpapersCollector wallpapersCollector = new WallpapersCollector(this.fragment, continuation);
        wallpapersCollector.result = o;
        return wallpapersCollector;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((WallpapersCollector)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // A null or unrecognised state matches no branch, so the function just returns Unit.
        final WallpapersState apiState = (WallpapersState)this.result;
        if (apiState instanceof WallpapersSuccess) {
            Log.i("WALLPAPER_TAG", "Wallpapers: Success");
            final List<Data> data = ((WallpapersSuccess)apiState).getResponse().getData();
            ArrayList list;
            // A null list in the response gives an empty wallpapers list rather than leaving the
            // previous one in place.
            if (data != null) {
                final Iterable<Data> iterable = data;
                // The initial capacity is the data size when it is a Collection, otherwise 10.
                final ArrayList<WallPaperPreview> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (final Data item : iterable) {
                    // String.valueOf turns a null wallpaper path into the text null instead of
                    // throwing.
                    final String string = String.valueOf(item.getWallpaper_path());
                    final StringBuilder sb = new StringBuilder();
                    sb.append(item.getTitle());
                    sb.append(item.getId());
                    // Title and id with no separator, e.g. title Sunset and id 12 give Sunset12,
                    // the same naming that trending items use.
                    final String string2 = sb.toString();
                    final List<Category> categories = item.getCategories();
                    Category category;
                    String name;
                    // Name of the first category, or empty when there is none
                    if (categories == null || (category = (Category) CollectionsKt.firstOrNull(categories)) == null
                            || (name = category.getName()) == null) {
                        name = "";
                    }
                    // Each preview is built from path, title-plus-id key and category name, with
                    // the last argument always false.
                    collection.add(new WallPaperPreview(string, string2, name, false));
                }
                // The fragment receives this new mutable copy, not the mapped list itself.
                list = (ArrayList) CollectionsKt.toMutableList((java.util.Collection) collection);
            }
            else {
                // A new empty list, so the fragment's field is never left null after a success.
                list = new ArrayList();
            }
            // wallpapers is replaced as a whole on each success, and no views are touched here.
            this.fragment.wallpapers = list;
        }
        else if (apiState instanceof WallpapersFailure) {
            // Failure and Loading only log, so wallpapers keeps its last successful value.
            Log.i("WALLPAPER_TAG", "Wallpapers: Failure");
        }
        else if (apiState instanceof WallpapersLoading) {
            // Loading also leaves wallpapers unchanged, so a reload keeps the old list until
            // success arrives.
            Log.i("WALLPAPER_TAG", "Wallpapers: Loading");
        }
        return Unit.INSTANCE;
    }
}
