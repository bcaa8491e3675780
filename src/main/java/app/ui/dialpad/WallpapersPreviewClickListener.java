/*
 * Handles the buttons of the wallpaper preview screen. Kind 0 applies the selected wallpaper. It
 * looks for a file named after the trimmed wallpaper name in the DefaultThemes folder under the
 * app's external downloads directory. If the file exists, it writes the name and absolute path
 * into the view model's DialPadData and pops back past the preferences screen. If not, it shows
 * the download dialog and starts the download a second later when a network is available, or shows
 * a no-internet snackbar. Kind 1 navigates back. Any other kind dismisses the download dialog,
 * clears DialerThemesFragment.showFirstRun and pops the same way.
 */
package app.ui.dialpad;

import android.app.Dialog;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.InterstitialAdManager;
import app.dialpad.viewmodel.DialPadViewModel;
import app.model.DialPadData;
import app.tasks.SnackbarUtils;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.WallpapersPreviewFragment;

import java.io.File;

public final class WallpapersPreviewClickListener implements View.OnClickListener {
    // Selects which preview button this listener handles.
    public final int kind;
    public final WallpapersPreviewFragment fragment;

    public WallpapersPreviewClickListener(WallpapersPreviewFragment wallpapersPreviewFragment, int kind) {
        this.kind = kind;
        this.fragment = wallpapersPreviewFragment;
    }

    @Override
    public final void onClick(View v) {
        WallpapersPreviewFragment fragment = this.fragment;

        switch (kind) {
            case 0: {
                int defaultIndex = WallpapersPreviewFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // With no attached activity the click does nothing.
                if (activity != null) {
                    String name = kotlin.text.StringsKt.trim((CharSequence) fragment.selectedWallpaper.getWallpaperName()).toString();
                    // Example: a wallpaper name of " Ocean " is trimmed to "Ocean", giving the
                    // path DefaultThemes/Ocean under the downloads directory.
                    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "DefaultThemes" + File.separator + name);
                    // Only a file that already exists counts as downloaded; a null path sends the
                    // click to the download branch.
                    String selectedThemePath = file.exists() ? file.getAbsolutePath() : null;

                    if (selectedThemePath == null) {
                        // Not downloaded yet: start the download if online.
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                        if (InterstitialAdManager.isNetworkAvailable(activity)) {
                            // The dialog is shown at once and the download is posted to the main
                            // looper 1000 ms later, so the dialog is already up when the download
                            // starts.
                            fragment.showDownloadDialog(0);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> fragment.navigationHelper.startDownload(fragment.selectedWallpaper.getWallpaperPath(), name), 1000L);
                        } else {
                            SnackbarUtils.show(activity, R.string.no_internet, activity, 0);
                        }
                    } else {
                        DialPadViewModel viewModel = fragment.dialPadSettingsViewModel;
                        if (viewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialPadSettingsViewModel");
                            throw null;
                        }
                        DialPadData value = (DialPadData) viewModel.settingsState.getValue();
                        String wallpaperName = fragment.selectedWallpaper.getWallpaperName();
                        value.selectedWallpaperName = wallpaperName;
                        DialPadViewModel pathViewModel = fragment.dialPadSettingsViewModel;
                        if (pathViewModel == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialPadSettingsViewModel");
                            throw null;
                        }
                        DialPadData pathValue = (DialPadData) pathViewModel.settingsState.getValue();
                        // Name and path are written into the live DialPadData in place; nothing
                        // here sets a new value or saves it.
                        pathValue.selectedWallpaperPath = selectedThemePath;
                        androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(fragment).getCurrentDestination();
                        // Popping only while the current destination is still
                        // wallpapersPreviewFragment avoids popping from some other screen if
                        // navigation has already moved on.
                        boolean z = destination != null && destination.getId() == R.id.wallpapersPreviewFragment;
                        if (z) {
                            // inclusive true also removes dialPadPreferencesFragment, leaving
                            // whatever destination sits below it.
                            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack(R.id.dialPadPreferencesFragment, true);
                        }
                    }
                }
                return;
            }

            case 1: {
                int defaultIndex = WallpapersPreviewFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.navigateBackIfCurrent();
                return;
            }

            default: {
                int defaultIndex = WallpapersPreviewFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                // downloadDialog is null if it was never shown, so dismiss runs only when it is
                // set.
                Dialog dialog = fragment.downloadDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The static flag is cleared before navigating, so it reads false for any code
                // that checks it afterwards.
                DialerThemesFragment.showFirstRun = false;

                androidx.navigation.NavDestination destination = androidx.navigation.fragment.NavHostFragment.findNavController(fragment).getCurrentDestination();
                // Same destination check as in kind 0, so the pop happens only from the preview
                // screen.
                boolean z = destination != null && destination.getId() == R.id.wallpapersPreviewFragment;

                if (z) {
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment).popBackStack(R.id.dialPadPreferencesFragment, true);
                }
                return;
            }
        }
    }
}
