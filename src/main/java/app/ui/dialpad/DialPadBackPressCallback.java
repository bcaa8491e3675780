/*
 * Turns a system back press into navigation on one of two wallpaper fragments. The callback is
 * created enabled. On each press it casts the held fragment according to kind and calls that
 * fragment's own navigate method.
 */
package app.ui.dialpad;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.WallpapersPreviewFragment;

public final class DialPadBackPressCallback extends OnBackPressedCallback {
    // 0 handles DialPadWallpapersFragment, anything else WallpapersPreviewFragment.
    public final int kind;
    public final Fragment fragment;

    public DialPadBackPressCallback(int kind, Fragment fragment) {
        // Passing true creates the callback enabled, so it handles back presses as soon as it is
        // added to a dispatcher.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                // The constructor does not check that kind and fragment match, so kind 0 paired
                // with any other fragment type throws ClassCastException here.
                DialPadWallpapersFragment wallpapersFragment = (DialPadWallpapersFragment) this.fragment;
                int defaultIndex = DialPadWallpapersFragment.DEFAULT_INDEX;
                wallpapersFragment.navigateUpIfCurrent();
                return;
            }

            default: {
                // Every kind other than 0 lands here, so the held fragment must be a
                // WallpapersPreviewFragment.
                WallpapersPreviewFragment previewFragment = (WallpapersPreviewFragment) this.fragment;
                int defaultIndex = WallpapersPreviewFragment.DEFAULT_INDEX;
                previewFragment.navigateBackIfCurrent();
                return;
            }
        }
    }
}
