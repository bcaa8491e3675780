/*
 * Flashes the device torch in a pattern named in the worker's settings. run resets the worker's
 * shared announceCount to 1 and then calls flash with a pattern-specific on time, or doubleFlash.
 * Each loop turns the torch on and off, waits the configured pause, and increments announceCount
 * until it passes the configured flash count. A null or unrecognised pattern name flashes nothing.
 */
package announcer.tts

import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class FlashPatternJob(private val worker: TTSWorker) {

    suspend fun run(scope: CoroutineScope) {
        // This check sits outside the try, so an already-cancelled scope exits before the torch is
        // touched.
        scope.ensureActive()
        val pattern = worker.settings?.getFlashPattern()
        try {
            when (pattern) {
                "Default Flash" -> {
                    // announceCount lives on the worker, so each branch resets it to make the loop
                    // count from 1.
                    worker.announceCount = 1
                    flash(1000, log = true)
                }

                "Blinking Lights" -> {
                    worker.announceCount = 1
                    flash(500)
                }

                "Continuous" -> {
                    worker.announceCount = 1
                    flash(5000)
                }

                "Pulse Effect" -> {
                    worker.announceCount = 1
                    flash(700)
                }

                "Double Flash" -> {
                    worker.announceCount = 1
                    doubleFlash()
                }

                "Rainbow Cascade" -> {
                    worker.announceCount = 1
                    flash(300)
                }
            }
        } catch (e: CancellationException) {
            // Switches the torch off if cancellation arrives mid-flash, then rethrows so the
            // cancellation still propagates.
            worker.setTorch(false)
            throw e
        } catch (e: Exception) {
            // On any other failure the worker's camera references are cleared.
            worker.cameraManager = null
            worker.cameraId = null
            e.printStackTrace()
        }
    }

    // Turns the torch on for onTime, then off for the configured pause, until the flash count is reached.
    private suspend fun flash(onTime: Long, log: Boolean = false) {
        // The loop is inclusive: a configured count of 3 gives flashes at counts 1, 2 and 3; null
        // settings give one flash; a count below 1 gives none.
        while (worker.announceCount <= (worker.settings?.getNoOfFlashTimer() ?: 1)) {
            if (log) Log.i("NEW_FLASH_LOG", "flash: ")
            worker.setTorch(true)
            delay(onTime)
            worker.setTorch(false)
            delay(worker.settings?.getFlashSpeed()?.toLong() ?: 1000)
            worker.announceCount++
        }
    }

    // Two short flashes, then the configured pause, until the flash count is reached.
    private suspend fun doubleFlash() {
        while (worker.announceCount <= (worker.settings?.getNoOfFlashTimer() ?: 1)) {
            worker.setTorch(true)
            // Each half of the double flash is 100 ms on and 100 ms off.
            delay(100)
            worker.setTorch(false)
            delay(100)
            worker.setTorch(true)
            delay(100)
            worker.setTorch(false)
            delay(worker.settings?.getFlashSpeed()?.toLong() ?: 1000)
            worker.announceCount++
        }
    }
}
