/*
 * Turns each state emitted by a wallpapers flow into the default-themes screen of
 * DefaultThemesFragment, writing straight into the fragment's themes, filteredThemes, themeList
 * and themeAdapter fields. On success the response data is split into two parallel lists: one of
 * (wallpaper path, title plus id) pairs and one of thumbnail paths. These are zipped into
 * ThemeModel entries. Each entry is then checked against a file in the DefaultThemes folder under
 * the app's external Downloads directory, and rebuilt with a local path and a true flag when that
 * file exists. The new adapter is installed on rvDefaultThemes with the fragment as its listener,
 * and the three views' visibility is set from whether the list ended up empty.
 */
package app.ui.themes;

import android.content.Context;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.state.WallpapersFailure;
import app.state.WallpapersLoading;
import app.state.WallpapersState;
import app.state.WallpapersSuccess;

import app.listeners.MultiTypeAdapter;
import app.model.ThemeModel;

import sytanex.callernameannouncer.announcer.speaker.models.api.Data;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DefaultThemesFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Renders each WallpapersState for the default themes list. Loading shows the spinner, failure shows the
 * "not found" text, and success rebuilds the theme list and adapter.
 */
public final class DefaultThemesStateHandler implements FlowCollector<WallpapersState> {
    /**
     * The fragment whose fields and view binding every branch of emit() reads and overwrites; the
     * handler keeps no state of its own.
     */
    public final DefaultThemesFragment fragment;

    public DefaultThemesStateHandler(DefaultThemesFragment defaultThemesFragment) {
        this.fragment = defaultThemesFragment;
    }

    @Override
    public final Object emit(WallpapersState apiState, Continuation<? super Unit> continuation) {
        // The body runs at once; it has no suspension points.
        List list;
        String str2;
        ThemeModel themeModel;
        // Any state that is none of the three known types falls through and changes nothing.
        if (apiState instanceof WallpapersSuccess) {
            WallpapersSuccess wallpapersSuccess = (WallpapersSuccess) apiState;
            List data = wallpapersSuccess.getResponse().getData();
            List list2 = null;
            if (data != null) {
                Iterable<Data> iterable = data;
                // collectionSizeOrDefault presizes the list to the data size, falling back to 10
                // only for an iterable that is not a Collection.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Data data2 : iterable) {
                    // String.valueOf turns a null path into the text null rather than failing.
                    String valueOf = String.valueOf(data2.getWallpaper_path());
                    StringBuilder sb = new StringBuilder();
                    sb.append(data2.getTitle());
                    // Title and id are joined with no separator, so title Ocean with id 7 becomes
                    // Ocean7; a missing title is appended as the text null.
                    sb.append(data2.getId());
                    arrayList.add(new Pair(valueOf, sb.toString()));
                }
                list = (List) arrayList;
            } else {
                list = null;
            }
            // A null data list leaves themes null, which the emptiness checks below treat the same
            // as an empty list.
            this.fragment.themes = list;
            List data3 = wallpapersSuccess.getResponse().getData();
            if (data3 != null) {
                Iterable<Data> iterable2 = data3;
                Collection arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Data data4 : iterable2) {
                    arrayList2.add(String.valueOf(data4.getThumbnail_path()));
                }
                list2 = (List) arrayList2;
            }
            this.fragment.filteredThemes = list2;
            // The adapter is dropped before rebuilding, so if the fragment has no activity it
            // stays null and the RecyclerView below is given a null adapter.
            this.fragment.themeAdapter = null;
            // themeList is cleared in place, and the adapter built below receives this same list
            // object.
            this.fragment.themeList.clear();
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null) {
                ArrayList arrayList3 = new ArrayList();
                List list3 = this.fragment.themes;
                if (!(list3 == null || list3.isEmpty())) {
                    List list4 = this.fragment.filteredThemes;
                    if (!(list4 == null || list4.isEmpty())) {
                        // Pair each wallpaper entry with its thumbnail while both lists have items
                        for (int i = 0; i < this.fragment.themes.size(); i++) {
                            List list5 = this.fragment.filteredThemes;
                            Intrinsics.checkNotNull(list5);
                            // The loop stops at the shorter list, so five themes with three
                            // thumbnails yield three models.
                            if (i >= list5.size()) {
                                break;
                            }
                            List list6 = this.fragment.themes;
                            Intrinsics.checkNotNull(list6);
                            String str5 = (String) ((Pair) list6.get(i)).getFirst();
                            List list7 = this.fragment.themes;
                            Intrinsics.checkNotNull(list7);
                            String str6 = (String) ((Pair) list7.get(i)).getSecond();
                            List list8 = this.fragment.filteredThemes;
                            Intrinsics.checkNotNull(list8);
                            // The local-path slot starts empty and the downloaded flag false; the
                            // second pass fills them in where a file exists.
                            arrayList3.add(new ThemeModel(str5, str6, "", (String) list8.get(i), false));
                        }
                    }
                }
                int i2 = 0;
                for (Object next : arrayList3) {
                    int i3 = i2 + 1;
                    // i2 only counts entries for this overflow guard and is not used otherwise.
                    if (i2 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ThemeModel themeModel2 = (ThemeModel) next;
                    String str7 = themeModel2.fileName;
                    // checkNotNull throws if a draft model has no fileName, before any file
                    // lookup.
                    Intrinsics.checkNotNull(str7);
                    StringBuilder sb2 = new StringBuilder();
                    Context context = this.fragment.getContext();
                    // With no fragment context the prefix becomes the text null, so the lookup no
                    // longer points into the app's Downloads directory.
                    sb2.append(context != null ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null);
                    String str8 = File.separator;
                    sb2.append(str8);
                    sb2.append("DefaultThemes");
                    sb2.append(str8);
                    sb2.append(str7);
                    // Mark themes that are already downloaded with their local path
                    if (new File(sb2.toString()).exists()) {
                        String str9 = themeModel2.iD;
                        String str10 = themeModel2.fileName;
                        Intrinsics.checkNotNull(str10);
                        StringBuilder sb3 = new StringBuilder();
                        // The stored path is built from the activity rather than the fragment
                        // context, then made absolute.
                        sb3.append(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                        sb3.append(str8);
                        sb3.append("DefaultThemes");
                        sb3.append(str8);
                        sb3.append(str10);
                        str2 = sb3.toString();
                        String absolutePath = new File(str2).getAbsolutePath();
                        themeModel = new ThemeModel(str9, str10, absolutePath, themeModel2.thumbnailAddress, true);
                    } else {
                        String str11 = themeModel2.iD;
                        String str12 = themeModel2.fileName;
                        themeModel = new ThemeModel(str11, str12, "", themeModel2.thumbnailAddress, false);
                    }
                    // themeList receives the rebuilt models in response order; the drafts in
                    // arrayList3 are discarded.
                    this.fragment.themeList.add(themeModel);
                    i2 = i3;
                }
                DefaultThemesFragment defaultThemesFragment = this.fragment;
                defaultThemesFragment.themeAdapter = new MultiTypeAdapter(activity, (ArrayList) defaultThemesFragment.themeList);
            }
            this.fragment.getBinding().rvDefaultThemes.setAdapter(this.fragment.themeAdapter);
            MultiTypeAdapter multiTypeAdapter = this.fragment.themeAdapter;
            if (multiTypeAdapter != null) {
                // The fragment becomes the adapter's listener only after the adapter is attached,
                // and only when one was built.
                multiTypeAdapter.listener = this.fragment;
            }
            // An empty list here covers null data, an empty response, missing thumbnails and a
            // fragment without an activity.
            if (this.fragment.themeList.isEmpty()) {
                ProgressBar progressBar = this.fragment.getBinding().progressBar;
                // Both outcomes give the progress bar the same value and differ only in which
                // values the list and the not-found text receive.
                progressBar.setVisibility(8);
                RecyclerView recyclerView = this.fragment.getBinding().rvDefaultThemes;
                recyclerView.setVisibility(4);
                TextView textView = this.fragment.getBinding().tvNoFound;
                textView.setVisibility(0);
            } else {
                ProgressBar progressBar2 = this.fragment.getBinding().progressBar;
                progressBar2.setVisibility(8);
                RecyclerView recyclerView2 = this.fragment.getBinding().rvDefaultThemes;
                recyclerView2.setVisibility(0);
                TextView textView2 = this.fragment.getBinding().tvNoFound;
                textView2.setVisibility(8);
            }
        } else if (apiState instanceof WallpapersFailure) {
            // Failure sets the same three values as the empty-success branch above.
            ProgressBar progressBar3 = this.fragment.getBinding().progressBar;
            progressBar3.setVisibility(8);
            RecyclerView recyclerView3 = this.fragment.getBinding().rvDefaultThemes;
            recyclerView3.setVisibility(4);
            TextView textView3 = this.fragment.getBinding().tvNoFound;
            textView3.setVisibility(0);
        } else if (apiState instanceof WallpapersLoading) {
            // Loading is the only branch that sets the progress bar to 0; the list gets 4 as in
            // failure, and the not-found text gets 8 as in non-empty success.
            ProgressBar progressBar4 = this.fragment.getBinding().progressBar;
            progressBar4.setVisibility(0);
            RecyclerView recyclerView4 = this.fragment.getBinding().rvDefaultThemes;
            recyclerView4.setVisibility(4);
            TextView textView4 = this.fragment.getBinding().tvNoFound;
            textView4.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
