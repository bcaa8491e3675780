/*
 * Flashes a WeatherWorker's torch in a pattern named in its settings and repeats it a set number
 * of times. The pattern name sets how long the torch stays lit. The flash speed setting sets the
 * dark pause after each cycle. The worker's announceCount is the shared loop counter and is reset
 * to 1 first. An error or a cancellation turns the torch off and clears the worker's camera
 * fields.
 */
package announcer.tts

import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.flashSequence(weatherWorker: WeatherWorker) {
    ensureActive()
    // Missing settings or a missing pattern returns without touching the torch, and so does an
    // unknown pattern name below.
    val flashPattern =
        weatherWorker.settings?.getFlashPattern() ?: return

    // How long the torch stays on for each pattern
    val delay = when (flashPattern) {
        "Continuous" -> 5000L
        "Blinking Lights" -> 500L
        "Rainbow Cascade" -> 300L
        "Double Flash" -> 100L
        "Default Flash" -> 1000L
        "Pulse Effect" -> 700L
        else -> return
    }

    when (flashPattern) {
        "Continuous", "Blinking Lights", "Rainbow Cascade", "Double Flash", "Default Flash", "Pulse Effect" -> {
            weatherWorker.announceCount = 1
            try {
                // The flash count setting is re-read on each pass and defaults to 1, so a setting
                // of 3 runs passes 1, 2 and 3.
                while (weatherWorker.announceCount <= (weatherWorker.settings?.getNoOfFlashWeather() ?: 1)) {
                    // Gives two 100 ms pulses with a 100 ms gap, then the flash-speed pause.
                    if (flashPattern == "Double Flash") {
                        weatherWorker.setTorch(true)
                        delay(delay)
                        weatherWorker.setTorch(false)
                        delay(delay)
                        weatherWorker.setTorch(true)
                        delay(delay)
                        weatherWorker.setTorch(false)
                        delay(
                            weatherWorker.settings?.getFlashSpeed()?.toLong()
                                ?: 1000L
                        )
                    } else {
                        if (flashPattern == "Default Flash") {
                            Log.i("NEW_FLASH_LOG", "flash: ")
                        }
                        weatherWorker.setTorch(true)
                        delay(delay)
                        weatherWorker.setTorch(false)
                        delay(
                            weatherWorker.settings?.getFlashSpeed()?.toLong()
                                ?: 1000L
                        )
                    }
                    weatherWorker.announceCount += 1
                }
            } catch (e: Exception) {
                // Cancellation during delay is also caught here, so it ends the loop, turns the
                // torch off, clears the camera fields and is then rethrown.
                runCatching { weatherWorker.setTorch(false) }
                weatherWorker.cameraManager = null
                weatherWorker.cameraId = null
                // Rethrowing lets the cancellation finish, while other errors are only printed.
                if (e is CancellationException) throw e
                e.printStackTrace()
            }
        }
    }
}
