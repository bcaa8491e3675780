package announcer.tts

import android.speech.tts.TextToSpeech
import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker

/**
 * Speaks [text] through the time worker's engine once audio focus is granted: mode 0 is the first
 * round (tagged "utteranceId"), modes 1 (continuous) and 2 (counted) are the repeats posted by
 * AnnouncerUtteranceListener.
 */
class TimeAnnounceRunnable(private val worker: TTSWorker, private val text: String, private val mode: Int) : Runnable {
    override fun run() {
        Log.d("TIME_ANNOUNCER_TAG", "announce, mode $mode")
        if (worker.requestAudioFocus()) {
            worker.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, if (mode == 0) "utteranceId" else "")
        }
    }
}
