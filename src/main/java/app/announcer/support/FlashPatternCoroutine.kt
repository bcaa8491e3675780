/*
 * Drives the camera torch through a named flash pattern as a suspending task. run checks the
 * caller's scope, then flash matches the pattern name from the service settings. For a known name
 * it resets service.pendingFlag to 1 and enters a loop that toggles service.setTorch with delays,
 * counting passes in pendingFlag. Cancellation switches the torch off and propagates; any other
 * exception clears the service's camera fields.
 */
package app.announcer.support

import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class FlashPatternCoroutine(private val service: MyNotificationService) {

    suspend fun run(scope: CoroutineScope) {
        scope.ensureActive()
        val patternName = service.settings?.getFlashPattern()
        try {
            flash(patternName)
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation working. Turning the torch off first stops
            // it staying lit when cancellation lands between the on and off calls.
            if (e is CancellationException) {
                service.setTorch(false)
                throw e
            }
            service.cameraManager = null
            service.torchCameraId = null
            e.printStackTrace()
        }
    }

    private suspend fun flash(patternName: String?) {
        // Names must match exactly; a null or unknown name leaves pendingFlag untouched and
        // returns without flashing.
        when (patternName) {
            "Rainbow Cascade" -> {
                service.pendingFlag = 1
                flashLoop(300)
            }
            "Double Flash" -> {
                service.pendingFlag = 1
                doubleFlashLoop()
            }
            "Pulse Effect" -> {
                service.pendingFlag = 1
                flashLoop(700)
            }
            "Blinking Lights" -> {
                service.pendingFlag = 1
                flashLoop(500)
            }
            "Continuous" -> {
                service.pendingFlag = 1
                flashLoop(5000)
            }
            "Default Flash" -> {
                service.pendingFlag = 1
                flashLoop(1000, log = true)
            }
        }
    }

    // Settings are read again on every pass, so changes apply while flashing.
    private suspend fun flashLoop(onMs: Int, log: Boolean = false) {
        // pendingFlag counts from 1. If getNoOfFlashWa returns 3, the test is pendingFlag < 4 and
        // passes run at 1, 2 and 3, giving three flashes. With no settings the limit is 2, giving
        // one flash; a count of 0 gives none.
        while (service.pendingFlag < (service.settings?.getNoOfFlashWa() ?: 1) + 1) {
            if (log) Log.i("NEW_FLASH_LOG", "flash: ")
            service.setTorch(true)
            delay(onMs.toLong())
            service.setTorch(false)
            // The off pause comes from getFlashSpeed in milliseconds, falling back to 1000 ms when
            // settings are null.
            delay(service.settings?.getFlashSpeed()?.toLong() ?: 1000L)
            service.pendingFlag++
        }
    }

    // Two short 100 ms flashes, then the configured pause.
    private suspend fun doubleFlashLoop() {
        while (service.pendingFlag < (service.settings?.getNoOfFlashWa() ?: 1) + 1) {
            service.setTorch(true)
            delay(100L)
            service.setTorch(false)
            delay(100L)
            service.setTorch(true)
            delay(100L)
            service.setTorch(false)
            delay(service.settings?.getFlashSpeed()?.toLong() ?: 1000L)
            service.pendingFlag++
        }
    }
}
