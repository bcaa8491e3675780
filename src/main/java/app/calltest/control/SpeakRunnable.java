/*
 * Speaks a stored text through one of two text-to-speech engines reached via CallTestActivity.
 * Kind 0 logs, then uses the static tts field with a fixed utterance id; any other kind fetches
 * the engine from the companion and passes an empty id. In both cases nothing is spoken while the
 * engine is null.
 */
package app.calltest.control;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import calltest.CallTestCompanion;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakRunnable implements Runnable {
    public final int kind;
    public final String speech;

    public SpeakRunnable(String speech, int kind) {
        this.kind = kind;
        this.speech = speech;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CallTestCompanion companion = CallTestActivity.Companion;
                Intrinsics.checkNotNullParameter(this.speech, "$speak");
                Log.d("WA_ANNOUNCER_TAG", "load handler");
                TextToSpeech ttsVar = CallTestActivity.tts;
                if (ttsVar != null) {
                    // Queue mode 0 is QUEUE_FLUSH, so this drops anything still being spoken or
                    // queued before speaking.
                    ttsVar.speak(this.speech, 0, null, "utteranceId");
                }
                break;
            }
            default: {
                TextToSpeech speechEngine = CallTestActivity.Companion.getSpeechEngine();
                if (speechEngine != null) {
                    speechEngine.speak(this.speech, 0, null, "");
                }
                break;
            }
        }
    }
}
