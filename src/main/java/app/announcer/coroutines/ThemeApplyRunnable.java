/*
 * Starts the download of a ThemeApplyFragment's theme file when run. The ad callbacks here post it
 * on the main looper with a 1000 ms delay. Every mode value, including ones outside 0 to 4, runs
 * the same steps. It reads the fragment's downloader and, if it is set, passes the fragment's file
 * path and file name to startDownload.
 */
package app.announcer.coroutines;

import app.announcer.Downloader;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;

public final class ThemeApplyRunnable implements Runnable {
    /**
     * Picks a case but not a behaviour. The callers shown pass 1 and 5, and 5 lands in the default
     * case.
     */
    public final int mode;
    public final ThemeApplyFragment fragment;

    public ThemeApplyRunnable(ThemeApplyFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ThemeApplyFragment fragment = this.fragment;
        switch (i) {
            case 0:
                {
                    // Read when the runnable runs, not when it is posted. A downloader set during
                    // the delay is used, and a null one skips the download without any message.
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        // Path and name are read at run time and passed through String.valueOf,
                        // path first, then name.
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
            case 1:
                {
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
            case 2:
                {
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
            case 3:
                {
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
            case 4:
                {
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
            default:
                {
                    Downloader downloader = fragment.downloadManager;
                    if (downloader != null) {
                        downloader.startDownload(String.valueOf(fragment.getFilePath()), String.valueOf(fragment.getFileName()));
                    }
                    return;
                }
        }
    }
}
