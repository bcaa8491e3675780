package app.listeners;

import android.view.View;

import java.util.List;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.themes.LayoutItem;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.models.CategoryData;
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions;

/**
 * Row clicks of MultiTypeAdapter lists keyed by position. Kind 0 (view type 4): a call-action frame
 * is chosen, exactly one frame is checked and the screen remembers its index; kind 4 (view type 8,
 * trending wallpapers): a trending wallpaper of the wallpapers screen (its name is title + id and
 * its image the wallpaper path, as a WallPaperPreview's) opens the preview over the trending list,
 * the tapped one selected.
 */
public final class PositionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int position;
    public final int kind;

    public PositionClickListener(MultiTypeAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        List items = adapter.items;
        if (kind == 0) {
            for (Object item : items) {
                ((LayoutItem) item).isChecked = false;
            }
            ((LayoutItem) items.get(position)).isChecked = true;
            adapter.notifyDataSetChanged();
            if (adapter.listener instanceof FragmentCustomCallActions) {
                ((FragmentCustomCallActions) adapter.listener).setSelectedTheme(String.valueOf(position));
            }
        } else if (adapter.listener instanceof DialPadWallpapersFragment) {
            DialPadWallpapersFragment fragment = (DialPadWallpapersFragment) adapter.listener;
            List<WallPaperPreview> cached = fragment.dialPadSettingsViewModel.cachedItems;
            cached.clear();
            for (int i = 0; i < items.size(); i++) {
                CategoryData item = (CategoryData) items.get(i);
                cached.add(new WallPaperPreview(item.getCategoryImage(), item.getCategoryName(), "", i == position));
            }
            NavController navController = NavHostFragment.findNavController(fragment);
            if (navController.getCurrentDestination() != null
                    && navController.getCurrentDestination().getId() == R.id.dialPadWallpapersFragment) {
                navController.navigate(R.id.action_dialPadWallpapersFragment_to_wallpapersPreviewFragment, null);
            }
        }
    }
}
