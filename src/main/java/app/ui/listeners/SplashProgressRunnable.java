/*
 * Drives the splash screen's progress loop on a scale of 0 to 1000. Each run adds the fragment's
 * adState to the progress bar and shows the result as a percentage, then either posts the
 * fragment's progressRunnable again after 10 ms or, at exactly 1000, calls showAdWhenLoaded. Once
 * an interstitial ad is held by InterstitialAdManager, a run below 1000 jumps the bar straight to
 * 1000, so the next run shows the ad. The loop depends on state shared with the fragment: the step
 * in adState, and the handler and runnable fields it reposts through.
 */
package app.ui.listeners;

import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragment;

import ads.InterstitialAdManager;

/**
 * Progress is read back from the bar itself on each run, so the bar holds the loop's only counter.
 */
public final class SplashProgressRunnable implements Runnable {
    public final SplashFragment fragment;
    public final int index;

    /**
     * The index chooses a variant: 0, 2 and the default hide the percentage text on finishing,
     * while 1 and 3 update the text after a jump and leave it visible.
     */
    public SplashProgressRunnable(SplashFragment splashFragment, int i) {
        this.index = i;
        this.fragment = splashFragment;
    }

    @Override
    public final void run() {
        int i = this.index;
        SplashFragment splashFragment = this.fragment;
        switch (i) {
            // For example, with adState 5 and no ad loaded, progress goes 5, 10, and so on,
            // reaching 1000 after 200 runs, at least two seconds given the 10 ms delay.
            case 0: {
                int defaultInt = SplashFragment.DEFAULT_INT;
                ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(((ProgressBar) splashFragment.getBinding().progressBar).getProgress() + splashFragment.adState);
                ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                // An adState of 0 keeps progress where it is, so the loop reposts until an ad
                // appears.
                if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() < 1000) {
                    // Jump to the end once an ad is ready
                    if (InterstitialAdManager.interstitialAd != null) {
                        ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(1000);
                    }
                    // It reposts whatever runnable the fragment now holds, and setting either
                    // fragment field to null ends the loop after this run.
                    SplashProgressRunnable progressRunnable = splashFragment.progressRunnable;
                    if (progressRunnable != null) {
                        Handler handler = splashFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(progressRunnable, 10);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() == 1000) {
                    splashFragment.showAdWhenLoaded();
                    ((TextView) splashFragment.getBinding().progressText).setVisibility(4);
                    return;
                } else {
                    return;
                }
            }
            // Same loop as case 0, except that a jump also rewrites the text to 100% and the text
            // is never hidden.
            case 1: {
                int defaultInt = SplashFragment.DEFAULT_INT;
                ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(((ProgressBar) splashFragment.getBinding().progressBar).getProgress() + splashFragment.adState);
                ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() < 1000) {
                    if (InterstitialAdManager.interstitialAd != null) {
                        ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(1000);
                        ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                    }
                    SplashProgressRunnable progressRunnable = splashFragment.progressRunnable;
                    if (progressRunnable != null) {
                        Handler handler = splashFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(progressRunnable, 10);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() == 1000) {
                    // The text stays visible when the ad is shown.
                    splashFragment.showAdWhenLoaded();
                    return;
                } else {
                    return;
                }
            }
            // Same steps as case 0: the jump leaves the text at its old value, and the text is
            // hidden at 1000.
            case 2: {
                int defaultInt = SplashFragment.DEFAULT_INT;
                ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(((ProgressBar) splashFragment.getBinding().progressBar).getProgress() + splashFragment.adState);
                ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() < 1000) {
                    if (InterstitialAdManager.interstitialAd != null) {
                        ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(1000);
                    }
                    SplashProgressRunnable progressRunnable = splashFragment.progressRunnable;
                    if (progressRunnable != null) {
                        Handler handler = splashFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(progressRunnable, 10);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() == 1000) {
                    splashFragment.showAdWhenLoaded();
                    ((TextView) splashFragment.getBinding().progressText).setVisibility(4);
                    return;
                } else {
                    return;
                }
            }
            // Same steps as case 1: the jump updates the text to 100% and nothing is hidden.
            case 3: {
                int defaultInt = SplashFragment.DEFAULT_INT;
                ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(((ProgressBar) splashFragment.getBinding().progressBar).getProgress() + splashFragment.adState);
                ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() < 1000) {
                    if (InterstitialAdManager.interstitialAd != null) {
                        ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(1000);
                        ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                    }
                    SplashProgressRunnable progressRunnable = splashFragment.progressRunnable;
                    if (progressRunnable != null) {
                        Handler handler = splashFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(progressRunnable, 10);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() == 1000) {
                    // After this call the runnable is not posted again, so the loop stops.
                    splashFragment.showAdWhenLoaded();
                    return;
                } else {
                    return;
                }
            }
            // Any index above 3 runs the same steps as case 0.
            default: {
                int defaultInt = SplashFragment.DEFAULT_INT;
                ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(((ProgressBar) splashFragment.getBinding().progressBar).getProgress() + splashFragment.adState);
                ((TextView) splashFragment.getBinding().progressText).setText((((ProgressBar) splashFragment.getBinding().progressBar).getProgress() * 100 / 1000) + "%");
                if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() < 1000) {
                    if (InterstitialAdManager.interstitialAd != null) {
                        ((ProgressBar) splashFragment.getBinding().progressBar).setProgress(1000);
                    }
                    SplashProgressRunnable progressRunnable = splashFragment.progressRunnable;
                    if (progressRunnable != null) {
                        Handler handler = splashFragment.handler;
                        if (handler != null) {
                            handler.postDelayed(progressRunnable, 10);
                            return;
                        }
                        return;
                    }
                    return;
                } else if (((ProgressBar) splashFragment.getBinding().progressBar).getProgress() == 1000) {
                    // The ad is requested first, and then the text is hidden.
                    splashFragment.showAdWhenLoaded();
                    ((TextView) splashFragment.getBinding().progressText).setVisibility(4);
                    return;
                } else {
                    return;
                }
            }
        }
    }
}
