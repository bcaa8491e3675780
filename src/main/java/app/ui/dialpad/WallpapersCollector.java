package app.ui.dialpad;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.models.api.Category;
import sytanex.callernameannouncer.announcer.speaker.models.api.Data;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import state.ApiState;
import state.WallpapersFailure;
import state.WallpapersLoading;
import state.WallpapersSuccess;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Collects [ApiState] and updates categoryItems. */
public final class WallpapersCollector extends SuspendLambda implements Function2 {
    public final DialPadWallpapersFragment fragment;
    public Object result;

    public WallpapersCollector(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        this.fragment = fragment;
        super(2, continuation);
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
        gc.n_2.K1(o);
        final ApiState apiState = (ApiState)this.result;
        if (apiState instanceof WallpapersSuccess) {
            Log.i("WALLPAPER_TAG", "Wallpapers: Success");
            final List<Data> data = ((WallpapersSuccess)apiState).response.getData();
            ArrayList list;
            // A null list in the response gives an empty categoryItems rather than leaving the
            // previous one in place.
            if (data != null) {
                final Iterable<Data> iterable = data;
                final ArrayList<WallPaperPreview> collection = new ArrayList<>(eh.l_2.S1(iterable, 10));
                for (final Data item : iterable) {
                    // String.valueOf turns a null path into the text "null" instead of throwing.
                    final String string = String.valueOf(item.getWallpaper_path());
                    // Title and id are joined with no separator, so title "Sunset" with id 12
                    // gives "Sunset12". A null title appends "null".
                    final StringBuilder sb = new StringBuilder();
                    sb.append(item.getTitle());
                    sb.append(item.getId());
                    final String string2 = sb.toString();
                    final List<Category> categories = item.getCategories();
                    Category category;
                    String name;
                    // Name of the first category, or empty when there is none
                    if (categories == null || (category = (Category) eh.p_2.b3(categories)) == null
                            || (name = category.getName()) == null) {
                        name = "";
                    }
                    collection.add(new WallPaperPreview(string, string2, name, false, 8, null));
                }
                list = eh.p_2.E3(collection);
            }
            else {
                list = new ArrayList();
            }
            // categoryItems is replaced as a whole on each success, and no views are touched here.
            this.fragment.categoryItems = list;
        }
        else if (apiState instanceof WallpapersFailure) {
            // Failure and Loading only log, so categoryItems keeps its last successful value.
            Log.i("WALLPAPER_TAG", "Wallpapers: Failure");
        }
        else if (apiState instanceof WallpapersLoading) {
            Log.i("WALLPAPER_TAG", "Wallpapers: Loading");
        }
        return Unit.INSTANCE;
    }
}
