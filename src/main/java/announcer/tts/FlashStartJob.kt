package announcer.tts

import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlashStartJob(private val worker: TTSWorker) {

    suspend fun run() {
        // Runs a new FlashLoopJob sharing this worker on the IO dispatcher.
        withContext(Dispatchers.IO, FlashLoopJob(worker))
    }
}
