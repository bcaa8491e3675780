package announcer.tts

import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import e5.a_2
import i4.c_2

class FlashStartJob(private val worker: TTSWorker) {

    suspend fun run() {
        // Hands a new FlashLoopJob sharing this worker to a_2.q.
        a_2.q(c_2.d, FlashLoopJob(worker))
    }
}
