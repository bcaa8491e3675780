package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import app.announce.AnnounceViewModel;
import app.dialpad.viewmodel.DialPadViewModel;
import app.model.CustomAnnounceData;
import app.model.DialPadData;
import app.ui.binding.SearchResultsBinding;
import app.ui.listeners.LocationSearchFragment;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.Location;
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.WallpapersPreviewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Click handler whose kind sets the meaning of first and second. Kind 0 takes the adapter then
 * CustomAnnounceData; kind 1 takes a LocationHolder then the adapter; any other kind takes the
 * adapter then a WallPaperPreview.
 */
public final class ItemClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public final int position;

    /**
     * The caller must pass first and second in the order its kind expects, or onClick fails on a
     * cast.
     */
    public ItemClickListener2(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    /**
     * Single choice: a tap never leaves the box unchecked, and the clicked location ends up the
     * only one selected.
     */
    public static void onLocationClick(LocationHolder holder, MultiTypeAdapter adapter, int position, View view) {
        gc.n_2.y(holder, "$holder");
        gc.n_2.y(adapter, "this$0");
        CompoundButton checkBox = holder.checkBox;
        // If the box's own click has just cleared it, it is checked again.
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
        }
        if (!checkBox.isChecked()) return;
        List items = adapter.items;
        Iterable iterable = (Iterable) items;
        ArrayList list = new ArrayList<>(eh.l_2.S1(iterable, 10));
        // Every location is cleared before position is marked, so at most one stays selected.
        for (Location location : (Iterable<Location>) iterable) {
            location.setSelected(false);
            list.add(dh.w_2.a);
        }
        ((Location) items.get(position)).setSelected(true);
        checkBox.setChecked(true);
        // All rows are rebound so the cleared boxes redraw.
        adapter.notifyDataSetChanged();
        LocationListener listener = (LocationListener) adapter.listener;
        if (listener == null) return;
        // The fragment gets the object at position after it has been marked selected.
        Location location = (Location) items.get(position);
        ((LocationSearchFragment) listener).selectLocation(location);
    }

    public static void onCustomContactClick(CustomAnnounceData contactItem, MultiTypeAdapter adapter, View view) {
        gc.n_2.y(adapter, "this$0");
        gc.n_2.y(contactItem, "$contactItem");
        // With no listener the click does nothing at all.
        CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
        if (listener == null) return;
        CustomAnnounceFragment fragment = (CustomAnnounceFragment) listener;
        Log.i("CONTACT_ITEM_LOG", "onContactItemClick: " + contactItem.customName);
        AnnounceViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            // The contact is selected in the view model even when no navigation follows.
            viewModel.selectContact(contactItem);
        }
        g2.z_2 destination = r8.a0_2.v(fragment).e();
        // Navigation runs only while the current destination is customizeContactsFragment. From
        // any other destination, the tap just updates the view model.
        boolean onCustomizeScreen = destination != null && destination.i == R.id.customizeContactsFragment;
        if (onCustomizeScreen) {
            r8.a0_2.v(fragment).i(R.id.contactItemFragment, null);
        }
    }

    public static void onWallpaperClick(MultiTypeAdapter adapter, int position, WallPaperPreview categoryItem, View view) {
        gc.n_2.y(adapter, "this$0");
        gc.n_2.y(categoryItem, "$categoryItem");
        List list = adapter.items;
        Iterable iterable = (Iterable) list;
        ArrayList collection = new ArrayList<>(eh.l_2.S1(iterable, 10));
        // The clicked preview becomes the only selected one. This happens before the listener
        // check, so the list changes even with no listener.
        for (WallPaperPreview preview : (Iterable<WallPaperPreview>) iterable) {
            preview.setSelected(false);
            collection.add(dh.w_2.a);
        }
        ((WallPaperPreview) list.get(position)).setSelected(true);
        adapter.notifyDataSetChanged();
        WallpaperListener listener = (WallpaperListener) adapter.listener;
        if (listener == null) return;
        WallpapersPreviewFragment fragment = (WallpapersPreviewFragment) listener;
        DialPadViewModel viewModel = fragment.dialPadSettingsViewModel;
        if (viewModel == null) {
            gc.n_2.L1("dialPadSettingsViewModel");
            throw null;
        }
        String selectedName = ((DialPadData) viewModel.settingsState.getValue()).selectedWallpaperName;
        // Locale.ROOT keeps the case fold independent of device language, so "Ocean" and "ocean"
        // match.
        Locale locale = Locale.ROOT;
        String string = selectedName.toLowerCase(locale);
        gc.n_2.x(string, "toLowerCase(...)");
        String clickedName = categoryItem.getWallpaperName().toLowerCase(locale);
        gc.n_2.x(clickedName, "toLowerCase(...)");
        boolean alreadyApplied = gc.n_2.o(string, clickedName);
        // Only a different wallpaper enables saving and is stored as selectedWallpaper. Otherwise
        // the hint shows it as applied.
        if (!alreadyApplied) {
            fragment.updateSaveButtonState(true);
            SearchResultsBinding binding = fragment.getBinding();
            binding.hintText.setText(fragment.E(R.string.apply_now));
            fragment.selectedWallpaper = categoryItem;
        } else {
            fragment.updateSaveButtonState(false);
            SearchResultsBinding binding = fragment.getBinding();
            binding.hintText.setText(fragment.E(R.string.applied));
        }
        FragmentActivity activity = fragment.x();
        // Without an activity the preview image is not loaded, but the hint and save state are
        // already set.
        if (activity == null) return;
        v5.a_2 options = com.bumptech.glide.b_2.b(activity).e(activity).k().p();
        gc.n_2.x(options, "sizeMultiplier(...)");
        com.bumptech.glide.n_2 thumbnail = (com.bumptech.glide.n_2) options;
        ((com.bumptech.glide.n_2) ((com.bumptech.glide.n_2) com.bumptech.glide.b_2.b(activity).e(activity)
                .o(categoryItem.getWallpaperPath()).j(300, 300)).F(thumbnail).b()).B(fragment.getBinding().avatarImage);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ItemClickListener2.onCustomContactClick((CustomAnnounceData) this.second, (MultiTypeAdapter) this.first, view);
                return;
            }
            case 1: {
                ItemClickListener2.onLocationClick((LocationHolder) this.first, (MultiTypeAdapter) this.second, this.position, view);
                return;
            }
            default: {
                ItemClickListener2.onWallpaperClick((MultiTypeAdapter) this.first, this.position, (WallPaperPreview) this.second, view);
                return;
            }
        }
    }

    /**
     * Builds kind 2, with the adapter first and the clicked preview second.
     */
    public ItemClickListener2(MultiTypeAdapter adapter, int position, WallPaperPreview categoryItem) {
        this.kind = 2;
        this.first = adapter;
        this.position = position;
        this.second = categoryItem;
    }
}
