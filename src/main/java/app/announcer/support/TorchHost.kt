package app.announcer.support

import android.hardware.camera2.CameraManager
import app.announcer.AnnouncerPreferences

/**
 * What FlashLoopCoroutine blinks the torch through: BatteryAnnouncerService (noOfFlashBattery
 * rounds) and a ringing call's CallFlash (noOfFlashCall rounds).
 */
interface TorchHost {
    val settings: AnnouncerPreferences?
    var state: Int
    var cameraManager: CameraManager?
    var cameraId: String?
    /** Rounds of the flash pattern per alert. */
    val flashCount: Int
    fun setTorchMode(enabled: Boolean)
}
