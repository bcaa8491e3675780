package sytanex.callernameannouncer.announcer.speaker.dialer

import android.content.Context
import android.hardware.camera2.CameraManager
import app.announcer.AnnouncerPreferences
import app.announcer.support.FlashLoopCoroutine
import app.announcer.support.TorchHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Blinks the torch while a call rings, through the battery announcer's FlashLoopCoroutine (the
 * flashPattern at flashSpeed, noOfFlashCall rounds). Like the other announcers' flashes it needs
 * flashAlerts and flashOnCall, and during quiet hours (doNotDisturb1) flashDuringDND.
 */
class CallFlash(private val context: Context, override val settings: AnnouncerPreferences) : TorchHost {
    override var state = 1
    override var cameraManager: CameraManager? = null
    override var cameraId: String? = null
    override val flashCount get() = settings.noOfFlashCall
    private var torchJob: Job? = null

    fun start() {
        if (!settings.isFlashAlerts || !settings.prefs.getBoolean("flashOnCall", false)) return
        if (settings.isDoNotDisturb1 && !settings.isFlashDuringDnd) return
        stop()
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cameraId = runCatching { cameraManager?.cameraIdList?.firstOrNull() }.getOrNull() ?: return
        torchJob = CoroutineScope(Dispatchers.IO).launch { FlashLoopCoroutine(this@CallFlash).run(this) }
    }

    /** Ends the blinking with the torch off; the loop forgets the camera when it is cancelled. */
    fun stop() {
        val id = cameraId
        val manager = cameraManager
        torchJob?.cancel()
        torchJob = null
        if (id != null) runCatching { manager?.setTorchMode(id, false) }
    }

    override fun setTorchMode(enabled: Boolean) {
        runCatching { cameraId?.let { cameraManager?.setTorchMode(it, enabled) } }
            .onFailure { cameraManager = null; cameraId = null }
    }
}
