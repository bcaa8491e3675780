package announcer.tts

import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import kotlinx.coroutines.CoroutineScope

/** The block FlashStartJob runs for the time worker: its chosen pattern, as startFlash runs the weather's. */
class FlashLoopJob(private val worker: TTSWorker) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        FlashPatternJob(worker).run(scope)
    }
}
