/*
 * Deferred task that speaks a message through BatteryAnnouncerService's static text-to-speech
 * engine after requestAudioFocus2 succeeds. Every mode ends in the same flush-mode speak call with
 * an empty utterance id. Modes 0 and 1 also log "load handler" and return early, while the others
 * only null-check and fall through to the shared code.
 */
package app.announcer.support;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService;

import kotlin.jvm.internal.Intrinsics;

public final class SpeakRunnable implements Runnable {

    public final int mode;


    public final BatteryAnnouncerService service;
    public final String message;

    public SpeakRunnable(BatteryAnnouncerService batteryAnnouncerService, String str, int i) {
        this.mode = i;
        this.service = batteryAnnouncerService;
        this.message = str;
    }

    @Override
    public void run() {
        BatteryAnnouncerService batteryAnnouncerService = service;
        String speak = message;
        switch (mode) {
            // For example, mode 1 logs under TIME_ANNOUNCER_TAG, then speaks only if focus is
            // granted and the engine exists.
            case 0, 1 -> {
                Intrinsics.checkNotNullParameter(batteryAnnouncerService, "this$0");
                Intrinsics.checkNotNullParameter(speak, "$message");
                Log.d("TIME_ANNOUNCER_TAG", "load handler");
                if (batteryAnnouncerService.requestAudioFocus2()) {
                    // The engine is a static field, so every service instance and runnable share
                    // it, and a null engine silently skips speaking.
                    TextToSpeech textToSpeech = BatteryAnnouncerService.tts;
                    if (textToSpeech != null) {
                        textToSpeech.speak(speak, 0, null, "");
                        return;
                    }
                    return;
                }
                return;
            }
            case 2 -> {
                Intrinsics.checkNotNullParameter(batteryAnnouncerService, "this$0");
                Intrinsics.checkNotNullParameter(speak, "$message");
            }
            case 3 -> {
                Intrinsics.checkNotNullParameter(batteryAnnouncerService, "this$0");
                Intrinsics.checkNotNullParameter(speak, "$message");
            }
            default -> {
                Intrinsics.checkNotNullParameter(batteryAnnouncerService, "this$0");
                Intrinsics.checkNotNullParameter(speak, "$message");
            }
        }
        // Reached only by modes other than 0 and 1.
        if (batteryAnnouncerService.requestAudioFocus2()) {
            TextToSpeech speechEngine = BatteryAnnouncerService.tts;
            if (speechEngine != null) {
                speechEngine.speak(speak, 0, null, "");
            }
        }
    }
}
