/*
 * Records a pending move on a SplashFragmentNew and, when navigation is still on the splash
 * destination, calls showAndMove. All variants do the same work and differ only in the debug log
 * line written before the move. Exceptions are swallowed, so a run after the fragment has lost its
 * navigation host does nothing beyond setting the flag.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;

public final class SplashMoveRunnable implements Runnable {

    public final int variant;
    public final SplashFragmentNew fragment;

    public SplashMoveRunnable(SplashFragmentNew splashFragmentNew, int variant) {
        this.variant = variant;
        this.fragment = splashFragmentNew;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                SplashFragmentNew splashFragmentNew = this.fragment;
                int flag = SplashFragmentNew.defaultFlag;
                // This is set before the destination check, so the request stays recorded even
                // when the move is skipped here or the lookup throws.
                splashFragmentNew.pendingMove = true;
                try {
                    // findNavController throws IllegalStateException when the fragment has no
                    // NavController, and the catch below absorbs it.
                    NavDestination destination = NavHostFragment.findNavController(splashFragmentNew).getCurrentDestination();
                    boolean onSplash = true;
                    // A null destination, or any destination other than the splash one, blocks the
                    // move, so a run after navigating away does not call showAndMove again.
                    if (destination == null || destination.getId() != R.id.splashFragmentNew) {
                        onSplash = false;
                    }
                    if (onSplash) {
                        // Variant 0 logs "showAndMove: 3"; every other variant logs "showAndMove:
                        // 1".
                        Log.d("CONSENT_TAG", "showAndMove: 3");
                        splashFragmentNew.showAndMove();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                SplashFragmentNew splashFragmentNew2 = this.fragment;
                int flag2 = SplashFragmentNew.defaultFlag;
                splashFragmentNew2.pendingMove = true;
                try {
                    NavDestination destination2 = NavHostFragment.findNavController(splashFragmentNew2).getCurrentDestination();
                    boolean onSplash2 = true;
                    if (destination2 == null || destination2.getId() != R.id.splashFragmentNew) {
                        onSplash2 = false;
                    }
                    if (onSplash2) {
                        Log.d("CONSENT_TAG", "showAndMove: 1");
                        splashFragmentNew2.showAndMove();
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                // Same behavior as case 1, for any variant other than 0 and 1.
                SplashFragmentNew splashFragmentNew3 = this.fragment;
                int flag3 = SplashFragmentNew.defaultFlag;
                splashFragmentNew3.pendingMove = true;
                try {
                    NavDestination destination3 = NavHostFragment.findNavController(splashFragmentNew3).getCurrentDestination();
                    boolean onSplash3 = true;
                    if (destination3 == null || destination3.getId() != R.id.splashFragmentNew) {
                        onSplash3 = false;
                    }
                    if (onSplash3) {
                        Log.d("CONSENT_TAG", "showAndMove: 1");
                        splashFragmentNew3.showAndMove();
                        return;
                    }
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }
}
