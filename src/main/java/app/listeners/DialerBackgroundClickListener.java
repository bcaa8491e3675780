package app.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.model.ThemeModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCallWallpapers;

/**
 * Debounced tap on a dialer theme (MultiTypeAdapter view type 5, ThemeModel): opens the theme view
 * with the theme's file, as a tapped custom theme does (ClickDispatcher kind 2); on a contact's
 * call wallpapers the theme apply screen, with the same arguments.
 */
public final class DialerBackgroundClickListener implements Function0<Unit> {
    public final MultiTypeAdapter adapter;
    public final int position;
    public final int kind;

    public DialerBackgroundClickListener(MultiTypeAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (adapter.listener instanceof Fragment) {
            ThemeModel theme = (ThemeModel) adapter.items.get(position);
            Bundle args = new Bundle();
            // A theme not yet downloaded is fetched from its address (iD holds the wallpaper path).
            args.putString("filePath", theme.fileDownloaded ? theme.filePath : theme.iD);
            args.putString("fileName", theme.fileName);
            args.putBoolean("isDownloaded", theme.fileDownloaded);
            int destination = adapter.listener instanceof FragmentCallWallpapers ? R.id.themeApplyFragment : R.id.themeViewFragment;
            NavHostFragment.findNavController((Fragment) adapter.listener).navigate(destination, args);
        }
        return Unit.INSTANCE;
    }
}
