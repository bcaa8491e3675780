/*
 * Robolectric tests for flash alerts. One test opens FlashAlertsFragment from its Home tile,
 * changes switches, a seek bar and the pattern dialog, and checks what Save writes to the
 * "AmbAnnouncer" preferences. The other tests write those preferences directly, feed notifications
 * to MyNotificationService or start BatteryAnnouncerService, and count torch switch-ons with
 * TestApp.torch(). The counter keeps running through a test, so each later assertion compares a
 * running total. Waits use real Thread.sleep calls as well as looper idling, which gives the
 * flashing wall-clock time to finish.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTelephony
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment

@RunWith(RobolectricTestRunner::class)
class FlashAlertsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun flashScreenSavesTheSourcesAndThePattern() {
        // CAMERA is granted before the screen opens, so the screen behaves as it does for a user
        // who has allowed the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val a = TestApp.startAtMain()
        a.findViewById<android.view.View>(R.id.ivFlashAlertsAnnouncer).performClick()
        TestApp.idle()
        val f = TestApp.current(a) as FlashAlertsFragment
        // The main switch writes "flashAlerts" as soon as it is clicked, before Save is pressed,
        // and the next line checks that.
        f.binding.swED.performClick()
        assertTrue(TestApp.prefs().getBoolean("flashAlerts", false))
        // The SMS switch's starting state is read rather than assumed, so the test holds for
        // whatever default the screen shows, and the saved value must be its opposite.
        val smsBefore = f.binding.swSms.isChecked
        f.binding.swSms.performClick()
        // Progress is set directly instead of by dragging, and the 3 must come back as
        // "noOfFlashSms" after Save.
        f.binding.seekNoOfFlashSms.progress = 3
        f.binding.ivFlashPattern.performClick()
        TestApp.idle()
        // The pattern picker is the latest dialog shown, and its rainbow item is the pattern later
        // saved under the name "Rainbow Cascade".
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.ivRainbow).performClick()
        TestApp.idle()
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        // The default passed is smsBefore, so a key that was never written also fails this check.
        assertEquals(!smsBefore, TestApp.prefs().getBoolean("flashOnSms", smsBefore))
        assertEquals(3, TestApp.prefs().getInt("noOfFlashSms", 0))
        assertEquals("Rainbow Cascade", TestApp.prefs().getString("flashPattern", null))
    }

    /**
     * Builds a notification as the listener receives it: title and text go into the extras under
     * the platform's "android.title" and "android.text" keys, the package is used for both package
     * and op package, the id is 1, the post time is 0 and the user is the current one.
     */
    private fun sbn(pkg: String, title: String, text: String): StatusBarNotification {
        val n = Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_sms_mine).build()
        n.extras.putString("android.title", title)
        n.extras.putString("android.text", text)
        return StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L)
    }

    @Test
    fun anSmsFlashesTheTorchTheSetNumberOfTimesOnlyWithFlashOnSms() {
        val (camera, torchOn) = TestApp.torch()
        // Makes "com.sms.app" the default SMS package, so notifications posted under that name are
        // the ones the service treats as SMS.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        // The SMS announcer and SMS flashing are both turned on, with 2 flashes at speed 100 and a
        // named pattern, and commit() makes the write synchronous before the service reads it.
        TestApp.prefs().edit().putBoolean("smsAnnouncer", true).putBoolean("smsName", true)
            .putBoolean("flashAlerts", true).putBoolean("flashOnSms", true).putInt("noOfFlashSms", 2)
            .putString("flashPattern", "Rainbow Cascade").putInt("flashSpeed", 100).commit()
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        service.onNotificationPosted(sbn("com.sms.app", "Anna", "text of Anna"))
        Thread.sleep(2500)
        // Two switch-ons match noOfFlashSms of 2, and camera "0", the one TestApp.torch() added,
        // must end with its torch off.
        assertEquals(2, torchOn.get())
        assertFalse(shadowOf(camera).getTorchMode("0"))
        // With flashOnSms off, a second SMS must add no switch-ons, so the total stays at 2.
        TestApp.prefs().edit().putBoolean("flashOnSms", false).commit()
        service.onNotificationPosted(sbn("com.sms.app", "Bob", "text of Bob"))
        Thread.sleep(2500)
        assertEquals(2, torchOn.get())
    }

    @Test
    fun whatsAppAndBatteryAnnouncementsFlashTheirOwnCounts() {
        val (_, torchOn) = TestApp.torch()
        // Flashing is on for the com.whatsapp package with 1 flash and for a low battery with 3
        // flashes, so the two sources can be told apart by the running total.
        TestApp.prefs().edit().putBoolean("flashAlerts", true).putString("flashPattern", "Rainbow Cascade")
            .putInt("flashSpeed", 100).putBoolean("WAAnnouncer", true).putBoolean("WANotification", true)
            .putBoolean("flashOnWA", true).putInt("noOfFlashWA", 1).putBoolean("batteryAnnouncer", true)
            .putBoolean("batteryLow", true).putBoolean("batteryRinger", true).putBoolean("flashOnBattery", true)
            .putInt("noOfFlashBattery", 3).commit()
        Robolectric.buildService(MyNotificationService::class.java).create().get()
            .onNotificationPosted(sbn("com.whatsapp", "Dana", "Hello"))
        Thread.sleep(2000)
        assertEquals(1, torchOn.get())
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1 on the created
        // service.
        Robolectric.buildService(BatteryAnnouncerService::class.java).create().startCommand(0, 1)
        // A sticky battery broadcast at level 5 with no power source plugged in, which this test
        // expects to be announced as a low battery.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 5).putExtra("plugged", 0))
        TestApp.idle(6000)
        Thread.sleep(2500)
        // The total is the 1 flash from the message plus 3 from the battery.
        assertEquals(4, torchOn.get())
    }
}
