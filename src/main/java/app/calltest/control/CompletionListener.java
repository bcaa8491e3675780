/*
 * Handles the end of a sound clip for CallTestActivity: each completion raises the activity's
 * repeat counter and then either plays the same position again or ends playback. Every kind runs
 * the same steps, so kind selects a branch without changing the outcome. The counter lives on the
 * activity rather than in this listener, so every listener built for that activity shares it.
 */
package app.calltest.control;

import android.media.MediaPlayer;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import calltest.CallTestCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final CallTestActivity activity;
    public final String position;

    /**
     * position is kept only to be handed back to playSound when the clip repeats.
     */
    public CompletionListener(CallTestActivity activity, String position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    // Replays the sound until it has played twice, then finishes.
    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            case 0: {
                CallTestCompanion companion = CallTestActivity.Companion;
                // Fails before the counter changes if the activity or position captured at
                // construction is null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                // If repeatCount is 0 when the clip first ends, it becomes 1, which is below 2, so
                // the clip plays again; the next completion makes it 2 and playback finishes, so
                // the clip is heard twice.
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    // The same position string is passed back unchanged, so the replay targets the
                    // same clip.
                    activity.playSound(position);
                } else {
                    // Also reached on any later completion, since the counter only grows and stays
                    // at 2 or more.
                    activity.finishSound();
                }
                break;
            }
            // Kinds 1 to 4 repeat the kind 0 steps exactly.
            case 1: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    activity.playSound(position);
                } else {
                    activity.finishSound();
                }
                break;
            }
            case 2: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    activity.playSound(position);
                } else {
                    activity.finishSound();
                }
                break;
            }
            case 3: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    activity.playSound(position);
                } else {
                    activity.finishSound();
                }
                break;
            }
            case 4: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    activity.playSound(position);
                } else {
                    activity.finishSound();
                }
                break;
            }
            // Any kind outside 0 to 4, negatives included, lands here and behaves the same way.
            default: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(position, "$position");
                activity.repeatCount = activity.repeatCount + 1;
                if (activity.repeatCount < 2) {
                    activity.playSound(position);
                } else {
                    activity.finishSound();
                }
                break;
            }
        }
    }
}
