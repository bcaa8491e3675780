/*
 * Drives the host's camera torch through a timed on/off pattern chosen by the settings'
 * flashPattern string. run sets the host's shared state counter to 1 and hands off to flashCycle
 * or doubleFlash, which both advance that counter after each flash until it passes flashCount.
 * Because state lives on the host, it must be reset before each loop starts. Failures other than
 * cancellation clear the host's camera manager and camera id.
 */
package app.announcer.support

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class FlashLoopCoroutine(
    private val service: TorchHost
) {

    suspend fun run(scope: CoroutineScope) {
        scope.ensureActive()
        // With no settings or no pattern, run returns without touching the torch or state; an
        // unrecognised pattern name also does nothing.
        val pattern = service.settings?.flashPattern ?: return
        try {
            when (pattern) {
                "Continuous" -> {
                    service.state = 1
                    // Here onDelay is how long the torch stays lit for each flash, so "Continuous"
                    // holds it on for 5000 ms.
                    flashCycle(5000)
                }
                "Blinking Lights" -> {
                    service.state = 1
                    flashCycle(500)
                }
                "Rainbow Cascade" -> {
                    service.state = 1
                    flashCycle(300)
                }
                "Double Flash" -> {
                    service.state = 1
                    doubleFlash()
                }
                "Default Flash" -> {
                    service.state = 1
                    flashCycle(1000, log = true)
                }
                "Pulse Effect" -> {
                    service.state = 1
                    flashCycle(700)
                }
                else -> Unit
            }
        } catch (e: Exception) {
            // A cancelled delay throws CancellationException inside the try, so cancellation also
            // lands here; the torch is switched off and the cancellation is passed on.
            if (e is CancellationException) {
                service.setTorchMode(false)
                throw e
            }
            // Clearing both fields drops the camera handle the host stored, instead of rethrowing
            // the error.
            service.cameraManager = null
            service.cameraId = null
            e.printStackTrace()
        }
    }

    private suspend fun flashCycle(onDelay: Long, log: Boolean = false) {
        // Counts flashes from 1 up to and including the host's flashCount; with noOfFlashBattery = 3
        // the torch fires three times, and with no settings it fires once.
        while (service.state <= service.flashCount) {
            if (log) Log.i("NEW_FLASH_LOG", "flash: ")

            service.setTorchMode(true)
            delay(onDelay)
            service.setTorchMode(false)
            // The off gap comes from flashSpeed, defaulting to 1000 ms; for example, "Blinking
            // Lights" with flashSpeed 200 takes 500 + 200 = 700 ms per flash.
            delay((service.settings?.flashSpeed ?: 1000).toLong())

            service.state++
        }
    }

    /**
     * Each count is two 100 ms pulses 100 ms apart, then the flashSpeed gap, so one cycle takes
     * 1300 ms by default.
     */
    private suspend fun doubleFlash() {
        while (service.state <= service.flashCount) {
            service.setTorchMode(true)
            delay(100)
            service.setTorchMode(false)
            delay(100)
            service.setTorchMode(true)
            delay(100)
            service.setTorchMode(false)
            delay((service.settings?.flashSpeed ?: 1000).toLong())

            service.state++
        }
    }
}
