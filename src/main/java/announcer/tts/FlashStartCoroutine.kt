package announcer.tts

import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startFlash(weatherWorker: WeatherWorker) {
    // The flash sequence runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        flashSequence(weatherWorker)
    }
}
