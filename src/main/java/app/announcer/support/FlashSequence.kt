package app.announcer.support

import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/** Runs the selected torch flash pattern until the flash counter exceeds the configured count. */
suspend fun CoroutineScope.FlashSequence(service: MyNotificationService) {
    // Outside the try, so an already-cancelled scope throws here before the torch is touched.
    ensureActive()

    /** Turn the torch on, hold for [onDelay] ms, off, wait `flashSpeed` ms, and keep flashing
     *  until the counter exceeds `noOfFlashSms`. [logFlash] adds a trace log before each flash. */
    suspend fun flashLoop(onDelay: Long, logFlash: Boolean) {
        // The counter starts at 1 and the bound is inclusive, so noOfFlashSms = 3 gives three
        // flashes and 0 gives none. Settings are reread on every pass.
        while (service.flashingCount <= (service.settings?.noOfFlashSms ?: 1)) {
            if (logFlash) Log.i("NEW_FLASH_LOG", "flash: ")
            service.setTorch(true)
            delay(onDelay)
            service.setTorch(false)
            val flashSpeed = service.settings?.flashSpeed?.toLong() ?: 1000L
            delay(flashSpeed)
            service.flashingCount++
        }
    }

    /** Each round: short on, short off, short on, then off for `flashSpeed` ms,
     *  until the counter exceeds `noOfFlashSms`. */
    suspend fun doubleFlash() {
        service.flashingCount = 1
        // Same bound as flashLoop, checked before the first burst so a count below 1 flashes
        // nothing.
        if (service.flashingCount > (service.settings?.noOfFlashSms ?: 1)) return
        service.setTorch(true)
        delay(100)
        service.setTorch(false)
        delay(100)
        service.setTorch(true)
        delay(100)
        while (true) {
            service.setTorch(false)
            val flashSpeed = service.settings?.flashSpeed?.toLong() ?: 1000L
            delay(flashSpeed)
            service.flashingCount++
            if (service.flashingCount > (service.settings?.noOfFlashSms ?: 1)) break
            service.setTorch(true)
            delay(100)
            service.setTorch(false)
            delay(100)
            service.setTorch(true)
            delay(100)
        }
    }

    // Cancellation surfaces from delay as CancellationException, which is an Exception, so a
    // cancelled sequence also lands in this catch and clears the camera fields.
    try {
        // Null settings or an unlisted pattern name matches no branch, so nothing flashes.
        when (service.settings?.flashPattern) {
            "Continuous" -> {
                service.flashingCount = 1
                flashLoop(onDelay = 5000, logFlash = false)
            }
            "Blinking Lights" -> {
                service.flashingCount = 1
                flashLoop(onDelay = 500, logFlash = false)
            }
            "Rainbow Cascade" -> {
                service.flashingCount = 1
                flashLoop(onDelay = 300, logFlash = false)
            }
            "Double Flash" -> doubleFlash()
            "Default Flash" -> {
                service.flashingCount = 1
                flashLoop(onDelay = 1000, logFlash = true)
            }
            "Pulse Effect" -> {
                service.flashingCount = 1
                flashLoop(onDelay = 700, logFlash = false)
            }
        }
    } catch (e: Exception) {
        if (e is CancellationException) {
            service.setTorch(false)
            throw e
        }
        service.cameraManager = null
        service.torchCameraId = null
        e.printStackTrace()
    }
}
