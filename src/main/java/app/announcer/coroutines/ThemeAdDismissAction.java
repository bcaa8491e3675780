/*
 * Runs once a rewarded ad flow ends on a theme screen. If RewardedAds.shown is true, it starts the
 * theme download or warns that there is no network. Mode 0 treats the fragment as a
 * ThemeApplyFragment and starts only when its selected wallpaper differs from its file path. Any
 * other mode treats it as a ThemeViewFragment and always starts. RewardedAds.shown is reset
 * afterwards, so a second call without a new reward does nothing but set
 * MainActivity.isFirstLaunch.
 */
package app.announcer.coroutines;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ads.AdCompletionListener;
import ads.InterstitialAdManager;
import ads.RewardedAds;
import app.tasks.SnackbarUtils;
import app.ui.listeners.BaseHiltFragment;
import app.ui.themes.ThemeViewRunnable;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment;

public final class ThemeAdDismissAction implements AdCompletionListener {
    /**
     * Must match the fragment's type: 0 casts to ThemeApplyFragment and anything else to
     * ThemeViewFragment. A mismatch throws ClassCastException.
     */
    public final int mode;
    public final FragmentActivity activity;
    public final Fragment fragment;

    public ThemeAdDismissAction(FragmentActivity fragmentActivity, BaseHiltFragment fragment, int i) {
        this.mode = i;
        this.activity = fragmentActivity;
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        int i = this.mode;
        Fragment fragment = this.fragment;
        FragmentActivity fragmentActivity = this.activity;
        switch (i) {
            case 0:
                // Set before the reward check, so it becomes true even when nothing else happens.
                MainActivity.isFirstLaunch = true;
                if (RewardedAds.shown) {
                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.INSTANCE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                    if (InterstitialAdManager.isNetworkAvailable(fragmentActivity)) {
                        ThemeApplyFragment themeApplyFragment = (ThemeApplyFragment) fragment;
                        // Only start when the theme is not already the current one
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(themeApplyFragment.getThemeData().selectedWallpaper, themeApplyFragment.getFilePath())) {
                            ThemeApplyFragment.Companion.showDownloadDialog(themeApplyFragment, 0, "Started");
                            // After 1000 ms on the main looper, ThemeApplyRunnable mode 5 falls to
                            // its default case and starts the download, while the dialog shown
                            // just before is already up.
                            new Handler(Looper.getMainLooper()).postDelayed(new ThemeApplyRunnable(themeApplyFragment, 5), 1000);
                        }
                    } else {
                        // The no-internet snackbar also consumes the reward, because the flag is
                        // reset after this branch too.
                        SnackbarUtils.show(fragmentActivity, (int) R.string.no_internet, fragmentActivity, 0);
                    }
                    RewardedAds.shown = false;
                    return;
                }
                return;
            default:
                MainActivity.isFirstLaunch = true;
                if (RewardedAds.shown) {
                    InterstitialAdManager interstitialAdManager2 = InterstitialAdManager.INSTANCE;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragmentActivity, "$act");
                    if (InterstitialAdManager.isNetworkAvailable(fragmentActivity)) {
                        ThemeViewFragment themeViewFragment = (ThemeViewFragment) fragment;
                        // There is no wallpaper comparison on this screen. Whenever the device is
                        // online, the dialog shows and ThemeViewRunnable mode 5 is posted with a
                        // 1000 ms delay.
                        ThemeViewFragment.Companion.showDownloadDialog(themeViewFragment, 0);
                        new Handler(Looper.getMainLooper()).postDelayed(new ThemeViewRunnable(themeViewFragment, 5), 1000);
                    } else {
                        SnackbarUtils.show(fragmentActivity, (int) R.string.no_internet, fragmentActivity, 0);
                    }
                    RewardedAds.shown = false;
                    return;
                }
                return;
        }
    }
}
