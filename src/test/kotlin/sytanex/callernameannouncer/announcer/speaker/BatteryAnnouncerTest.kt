/*
 * Tests the battery announcer under Robolectric: switching it on and off from its screen, what the
 * running service speaks for battery and charger broadcasts, where its notification leads, and
 * what happens without notification permission. The tests share state through TestApp's
 * preferences and the application shadow, whose queues of started and stopped services are read in
 * order. Speech is checked through spokenAfter. It runs an action, looks for a TextToSpeech
 * created by that action, reports the engine as ready and returns the spoken list.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment

@RunWith(RobolectricTestRunner::class)
class BatteryAnnouncerTest {
    /**
     * This getter fetches the application on every access, so each test reads the instance
     * Robolectric set up for that test rather than one captured when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs [send], lets a new engine start as Android would, and returns what it spoke, repeats included (null: no engine). */
    private fun spokenAfter(send: () -> Unit): List<String>? {
        // The instance from before the action is kept so it can be compared by identity; an engine
        // left over from an earlier step then counts as "no new engine" and gives null, not its
        // old spoken list.
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        send()
        TestApp.idle()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        if (tts == null || tts === before) return null
        // The init listener is called by hand with SUCCESS, in place of the engine's own callback,
        // so speech that waits for initialization is released.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Six seconds of looper time give delayed repeats room to run; with a count of 2 the
        // returned list holds the phrase twice.
        TestApp.idle(6000)
        return shadowOf(tts).spokenTextList
    }

    /**
     * The status follows plugged: any positive value, such as BATTERY_PLUGGED_AC, gives CHARGING
     * and 0 gives DISCHARGING. So battery(100, AC) reads as full on the charger and battery(19, 0)
     * as draining.
     */
    private fun battery(level: Int, plugged: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra("level", level).putExtra("plugged", plugged)
        .putExtra("status", if (plugged > 0) BatteryManager.BATTERY_STATUS_CHARGING else BatteryManager.BATTERY_STATUS_DISCHARGING)

    @Test
    fun switchingTheAnnouncerOnStartsTheServiceAndOffStopsIt() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val a = TestApp.startAtMain()
        a.findViewById<android.view.View>(R.id.ivBatteryAnnouncer).performClick()
        TestApp.idle()
        val f = TestApp.current(a) as BatteryAnnouncerFragment
        // Stops already queued by start-up are drained here, so the nextStoppedService read at the
        // end sees only the stop caused by switching the announcer off.
        while (shadowOf(app).nextStoppedService != null) Unit
        f.binding.swED.performClick()
        TestApp.idle()
        assertEquals(BatteryAnnouncerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(true, TestApp.prefs().getBoolean("batteryAnnouncer", false))
        // Tapping the test-speech icon has to create a new engine that speaks the phrase exactly
        // once.
        assertEquals(listOf(app.getString(R.string.test_speech_new)), spokenAfter { f.binding.ivTestSpeech.performClick() })
        val vibrate = f.binding.swVibrate.isChecked
        f.binding.clVibrate.performClick()
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        // The stored value must be the opposite of the switch state read before the row was
        // tapped. The old state is the default, so a key that was never written makes this fail.
        assertEquals(!vibrate, TestApp.prefs().getBoolean("batteryVibrate", vibrate))
        f.binding.swED.performClick()
        TestApp.idle()
        assertEquals(BatteryAnnouncerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun batteryBroadcastsSpeakFullLowAndChargerMessagesAsSet() {
        // The low threshold is 20, so level 19 falls below it and level 50 above it.
        TestApp.prefs().edit().putBoolean("batteryAnnouncer", true).putBoolean("batteryFull", true)
            .putBoolean("batteryLow", true).putBoolean("batteryCharger", true).putBoolean("batteryRinger", true)
            .putInt("lowBatteryLevel", 20).commit()
        BatteryAnnouncerService.announcing = false // a static of the service that outlives a test
        // The service is created and started directly, without the screen, so the broadcasts below
        // reach it on their own.
        Robolectric.buildService(BatteryAnnouncerService::class.java).create().startCommand(0, 1)
        assertEquals(listOf(app.getString(R.string.battery_full)),
            spokenAfter { app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_PLUGGED_AC)) })
        assertEquals(listOf(app.getString(R.string.battery_low)),
            spokenAfter { app.sendStickyBroadcast(battery(19, 0)) })
        // Level 50 while discharging is neither full nor low. Null means no engine was created at
        // all, not just that nothing was said.
        assertNull(spokenAfter { app.sendStickyBroadcast(battery(50, 0)) })
        // A count of 2 speaks it twice.
        TestApp.prefs().edit().putInt("numberOfBatteryAnnounce", 2).commit()
        assertEquals(List(2) { app.getString(R.string.charger_connected) },
            spokenAfter { app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED)) })
    }

    @Test
    fun tappingTheServiceNotificationOpensTheBatteryScreen() {
        // The onboarding flag is cleared before MainActivity opens the notification's intent.
        TestApp.prefs().edit().putBoolean("isOnBoarding", false).commit()
        val service = Robolectric.buildService(BatteryAnnouncerService::class.java).create().startCommand(0, 1).get()
        // This is the Intent saved inside the notification's PendingIntent, which is what tapping
        // the notification would send.
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        val a = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        TestApp.idle(20_000)
        assertEquals(R.id.batteryAnnouncerFragment, TestApp.navController(a).currentDestination?.id)
    }

    @Test
    fun withoutNotificationPermissionTheScreenTurnsOffOnlyTheBatteryAnnouncer() {
        // Both announcers start on and the defaults used below are the opposite of the expected
        // values, so an unwritten key fails. Opening the battery screen without POST_NOTIFICATIONS
        // must clear batteryAnnouncer alone.
        TestApp.prefs().edit().putBoolean("batteryAnnouncer", true).putBoolean("announceCall", true).commit()
        val a = TestApp.startAtMain()
        a.findViewById<android.view.View>(R.id.ivBatteryAnnouncer).performClick()
        TestApp.idle()
        assertEquals(false, TestApp.prefs().getBoolean("batteryAnnouncer", true))
        assertEquals(true, TestApp.prefs().getBoolean("announceCall", false))
    }
}
