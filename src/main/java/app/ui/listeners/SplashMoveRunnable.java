package app.ui.listeners;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew;

/**
 * The three variants behave the same except for the log label. Each one sets pendingMove and then
 * calls showAndMove only while the current navigation destination is the splash fragment.
 */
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
                // pendingMove is set before the destination check. It stays true even when the
                // move is skipped or the lookup throws.
                splashFragmentNew.pendingMove = true;
                try {
                    g2.z_2 destination = r8.a0_2.v(splashFragmentNew).e();
                    boolean onSplash = true;
                    // A null destination counts as not being on the splash screen, so no move
                    // happens.
                    if (destination == null || destination.i != R.id.splashFragmentNew) {
                        onSplash = false;
                    }
                    if (onSplash) {
                        // Variant 0 logs label 3. Variant 1 and every other value log label 1.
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
                    g2.z_2 destination2 = r8.a0_2.v(splashFragmentNew2).e();
                    boolean onSplash2 = true;
                    if (destination2 == null || destination2.i != R.id.splashFragmentNew) {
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
                SplashFragmentNew splashFragmentNew3 = this.fragment;
                int flag3 = SplashFragmentNew.defaultFlag;
                splashFragmentNew3.pendingMove = true;
                try {
                    g2.z_2 destination3 = r8.a0_2.v(splashFragmentNew3).e();
                    boolean onSplash3 = true;
                    if (destination3 == null || destination3.i != R.id.splashFragmentNew) {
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
