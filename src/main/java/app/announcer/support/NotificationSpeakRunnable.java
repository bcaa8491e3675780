/*
 * Deferred task that speaks a message through the notification service's text-to-speech engine,
 * but only after the service grants audio focus.
 */
package app.announcer.support;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MyNotificationService;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationSpeakRunnable implements Runnable {

    public final int mode;

    public final MyNotificationService service;
    public final String message;

    public NotificationSpeakRunnable(MyNotificationService myNotificationService, String str, int i) {
        this.mode = i;
        this.service = myNotificationService;
        this.message = str;
    }

    @Override
    public void run() {
        MyNotificationService myNotificationService = service;
        String speak = message;
        // Mode 0 speaks with utterance id "utteranceId" and returns. Every other mode falls
        // through to the shared code below, which uses an empty id.
        switch (mode) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(myNotificationService, "this$0");
                Intrinsics.checkNotNullParameter(speak, "$speak");
                Log.d("WA_ANNOUNCER_TAG", "load handler");
                // If focus is refused or the engine is null, nothing is spoken and nothing is
                // retried.
                if (myNotificationService.requestAudioFocus3()) {
                    TextToSpeech textToSpeech = myNotificationService.tts;
                    if (textToSpeech != null) {
                        // Queue mode 0 is TextToSpeech.QUEUE_FLUSH, so any speech still pending is
                        // dropped in favour of this message.
                        textToSpeech.speak(speak, 0, null, "utteranceId");
                        return;
                    }
                    return;
                }
                return;
            }
            default -> {
                Intrinsics.checkNotNullParameter(myNotificationService, "this$0");
            }
        }
        if (myNotificationService.requestAudioFocus3()) {
            TextToSpeech textToSpeech2 = myNotificationService.tts;
            if (textToSpeech2 != null) {
                textToSpeech2.speak(speak, 0, null, "");
            }
        }
    }
}
