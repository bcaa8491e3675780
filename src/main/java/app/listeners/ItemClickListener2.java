/*
 * Dispatches a row tap by kind: opening a custom-announce contact, picking a location, or picking
 * a wallpaper preview. The location and wallpaper handlers keep one item selected by clearing
 * every item's flag, setting the tapped one and redrawing the list. They then hand the choice to
 * the fragment behind the adapter's listener. The wallpaper handler also compares the choice with
 * the saved dial pad wallpaper to set the save button and hint, and loads the image into the
 * preview.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import viewmodel.AnnounceViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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

public final class ItemClickListener2 implements View.OnClickListener {

    /**
     * 0 means a custom contact, 1 a location, and any other value a wallpaper; it decides how
     * first and second are cast in onClick.
     */
    public final int kind;

    /**
     * The adapter for kinds 0 and 2, and the LocationHolder for kind 1.
     */
    public final Object first;

    /**
     * The CustomAnnounceData for kind 0, the adapter for kind 1, and the WallPaperPreview
     * otherwise.
     */
    public final Object second;

    public final int position;

    public ItemClickListener2(Object first, Object second, int position, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.position = position;
    }

    public static void onLocationClick(LocationHolder holder, MultiTypeAdapter adapter, int position, View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Tapping the row checks the box if it is not already checked, so tapping a checked row
        // re-selects it rather than clearing it.
        CompoundButton checkBox = holder.checkBox;
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
        }
        if (!checkBox.isChecked()) return;
        List items = adapter.items;
        Iterable iterable = (Iterable) items;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Every location is unselected first, so after the next step only the tapped index is
        // selected; for example, with three items and position 2, items 0 and 1 end false and item
        // 2 ends true.
        for (Location location : (Iterable<Location>) iterable) {
            location.setSelected(false);
            list.add(Unit.INSTANCE);
        }
        ((Location) items.get(position)).setSelected(true);
        checkBox.setChecked(true);
        // A full refresh is needed because rows other than the tapped one may have lost their
        // selection.
        adapter.notifyDataSetChanged();
        LocationListener listener = (LocationListener) adapter.listener;
        if (listener == null) return;
        // The listener is cast to LocationSearchFragment, and it receives the same Location object
        // that was just marked selected.
        Location location = (Location) items.get(position);
        ((LocationSearchFragment) listener).selectLocation(location);
    }

    public static void onCustomContactClick(CustomAnnounceData contactItem, MultiTypeAdapter adapter, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(contactItem, "$contactItem");
        CustomAnnounceListener listener = (CustomAnnounceListener) adapter.listener;
        if (listener == null) return;
        CustomAnnounceFragment fragment = (CustomAnnounceFragment) listener;
        Log.i("CONTACT_ITEM_LOG", "onContactItemClick: " + contactItem.customName);
        AnnounceViewModel viewModel = fragment.getViewModel();
        // The view model is told about the contact only if it exists; the navigation below happens
        // either way.
        if (viewModel != null) {
            viewModel.selectContact(contactItem);
        }
        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
        // Navigates only while the customize contacts screen is current, so a second tap after the
        // first navigation has changed the destination does not push contactItemFragment again.
        boolean onCustomizeScreen = destination != null && destination.getId() == R.id.customizeContactsFragment;
        if (onCustomizeScreen) {
            NavHostFragment.findNavController(fragment).navigate(R.id.contactItemFragment, null);
        }
    }

    public static void onWallpaperClick(MultiTypeAdapter adapter, int position, WallPaperPreview categoryItem, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(categoryItem, "$categoryItem");
        List list = adapter.items;
        Iterable iterable = (Iterable) list;
        ArrayList collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (WallPaperPreview preview : (Iterable<WallPaperPreview>) iterable) {
            preview.setSelected(false);
            collection.add(Unit.INSTANCE);
        }
        ((WallPaperPreview) list.get(position)).setSelected(true);
        adapter.notifyDataSetChanged();
        WallpaperListener listener = (WallpaperListener) adapter.listener;
        if (listener == null) return;
        WallpapersPreviewFragment fragment = (WallpapersPreviewFragment) listener;
        DialPadViewModel viewModel = fragment.dialPadSettingsViewModel;
        // A view model that was never assigned throws an UninitializedPropertyAccessException
        // here, so the fragment must set it before any wallpaper is tapped.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialPadSettingsViewModel");
            throw null;
        }
        String selectedName = ((DialPadData) viewModel.settingsState.getValue()).selectedWallpaperName;
        // Both names are lower-cased with Locale.ROOT, so the match ignores case and does not
        // depend on the device language; for example, a saved name Ocean and a tapped ocean count
        // as already applied.
        Locale locale = Locale.ROOT;
        String string = selectedName.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(string, "toLowerCase(...)");
        String clickedName = categoryItem.getWallpaperName().toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(clickedName, "toLowerCase(...)");
        boolean alreadyApplied = Intrinsics.areEqual(string, clickedName);
        // A new choice enables saving, shows the apply hint and is remembered as
        // selectedWallpaper; re-tapping the applied one disables saving and leaves
        // selectedWallpaper as it was.
        if (!alreadyApplied) {
            fragment.updateSaveButtonState(true);
            sytanex.callernameannouncer.announcer.speaker.databinding.FragmentWallpapersPreviewBinding binding = fragment.getBinding();
            binding.hintText.setText(fragment.getString(R.string.apply_now));
            fragment.selectedWallpaper = categoryItem;
        } else {
            fragment.updateSaveButtonState(false);
            sytanex.callernameannouncer.announcer.speaker.databinding.FragmentWallpapersPreviewBinding binding = fragment.getBinding();
            binding.hintText.setText(fragment.getString(R.string.applied));
        }
        FragmentActivity activity = fragment.getActivity();
        // A fragment that is no longer attached to an activity skips the preview load but keeps
        // the selection and button state set above.
        if (activity == null) return;
        // A request with a 0.1 size multiplier is passed as the thumbnail, and the main load is
        // sized to 300 by 300 and center-cropped into avatarImage.
        RequestBuilder options = Glide.with(activity).asDrawable().sizeMultiplier(0.1f);
        Intrinsics.checkNotNullExpressionValue(options, "sizeMultiplier(...)");
        RequestBuilder thumbnail = options;
        ((RequestBuilder) Glide.with(activity)
                .load(categoryItem.getWallpaperPath()).override(300, 300).thumbnail(thumbnail).centerCrop()).into(fragment.getBinding().avatarImage);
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
     * Shortcut for the wallpaper case: it fixes kind to 2 and stores the adapter as first.
     */
    public ItemClickListener2(MultiTypeAdapter adapter, int position, WallPaperPreview categoryItem) {
        this.kind = 2;
        this.first = adapter;
        this.position = position;
        this.second = categoryItem;
    }
}
