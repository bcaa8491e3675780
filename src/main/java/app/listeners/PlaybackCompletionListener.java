/*
 * Resets a ringtone list when a MediaPlayer finishes: it stops the adapter's playback, clears the
 * playing flag on every ringtone and redraws the list, so no row still shows as playing. The kind
 * chosen at construction selects a branch, but every branch, checked one by one, runs the same
 * three steps, so the kind does not change the outcome.
 */
package app.listeners;

import android.media.MediaPlayer;

import app.model.RingToneModel;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Any int is accepted; the values 0 to 4 and all others reach identical code.
     */
    public final int kind;
    /**
     * Its items must all be RingToneModel, since each one is cast while its flag is cleared.
     */
    public final RingtoneAdapter adapter;

    public PlaybackCompletionListener(RingtoneAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        RingtoneAdapter adapter = this.adapter;
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // Playback is stopped through the adapter first, then the flags are cleared, then
                // the view is refreshed, so the redraw sees every item already idle.
                adapter.stopPlayback();
                // Clears every item rather than only the one that was playing, so the result holds
                // even if more than one flag was set; an empty list just refreshes.
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                // A full refresh is used because any row may have changed from playing to idle.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.stopPlayback();
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.stopPlayback();
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.stopPlayback();
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.stopPlayback();
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.stopPlayback();
                Iterator it = ((Iterable) adapter.items).iterator();
                while (it.hasNext()) {
                    ((RingToneModel) it.next()).isPlaying = false;
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
