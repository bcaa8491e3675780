package announcer.tts

import android.speech.tts.TextToSpeech
import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker

/**
 * Speaks [text] through the weather worker's engine: mode 0 is the first round (tagged
 * "utteranceId"), mode 1 the repeats posted by AnnouncerUtteranceListener.
 */
class WeatherAnnounceRunnable(private val worker: WeatherWorker, private val text: String, private val mode: Int) : Runnable {
    override fun run() {
        Log.d("WEATHER_TAG", "announce, mode $mode")
        worker.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, if (mode == 0) "utteranceId" else "")
    }
}
