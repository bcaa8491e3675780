/*
 * Robolectric tests of SMS and com.whatsapp announcements. The screen tests grant listener access,
 * open a tile from Home and click through the fragment's binding. The service tests write
 * preferences, build MyNotificationService directly and feed it notifications through post().
 * post() compares the last TextToSpeech instance before and after posting: a new instance means
 * the notification was taken up for speaking, and post() then completes its init and idles so the
 * speech runs; no new instance gives null. Spoken text, stop state and shutdown are read from the
 * shadow engine.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.speech.tts.TextToSpeech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowTextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment

@RunWith(RobolectricTestRunner::class)
class SmsWaAnnouncerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The user granted notification-listener access to the app in the system settings. */
    private fun grantListenerAccess() {
        // Writes this app's listener component to the secure setting where the platform lists
        // enabled listeners, in "package/class" form.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            "${app.packageName}/${MyNotificationService::class.java.name}")
    }

    /**
     * The activity comes back together with the screen the tile opened, which callers cast to the
     * fragment type they expect.
     */
    private fun openTile(tile: Int): Pair<MainActivity, Any> {
        grantListenerAccess()
        val a = TestApp.startAtMain()
        a.findViewById<android.view.View>(tile).performClick()
        TestApp.idle()
        return a to TestApp.current(a)
    }

    /**
     * The id is a parameter so that a later removal can name the same notification that was
     * posted.
     */
    private fun sbn(pkg: String, title: String, text: String, id: Int): StatusBarNotification {
        val n = Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_sms_mine).build()
        n.extras.putString("android.title", title)
        n.extras.putString("android.text", text)
        return StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null, 0L)
    }

    /** Posts a notification to the listener service as Android does and returns the engine made for it. */
    private fun post(service: MyNotificationService, pkg: String, title: String, text: String, id: Int = 7): TextToSpeech? {
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        service.onNotificationPosted(sbn(pkg, title, text, id))
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // A missing engine, or the same one as before, gives null, meaning nothing new was set up
        // to speak for this notification.
        if (tts == null || tts === before) return null
        // Init success is delivered by hand, and then 2000 ms of idling lets the queued speech
        // run.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle(2000)
        return tts
    }

    @Test
    fun smsScreenTurnsTheAnnouncerOnAndSavesItsTexts() {
        val (_, screen) = openTile(R.id.ivSmsAnnouncer)
        val f = screen as SmsAnnouncerFragment
        f.binding.toggleOne.performClick()
        TestApp.idle()
        assertTrue(TestApp.prefs().getBoolean("smsAnnouncer", false))
        (f.binding.overlayTwo as android.widget.EditText).setText("New SMS from")
        f.binding.panelFive.performClick()
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // This click must create a new engine for a test speech.
        f.binding.dividerOne.performClick()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertTrue(tts !== before)
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle()
        // The test speech must already use the typed text before anything is saved.
        assertTrue(shadowOf(tts).lastSpokenText.startsWith("New SMS from"))
        // Saving must store the typed text as "smsBefore" and leave "smsMessage" on.
        f.binding.panelFourteen.performClick()
        TestApp.idle()
        assertEquals("New SMS from", TestApp.prefs().getString("smsBefore", null))
        assertTrue(TestApp.prefs().getBoolean("smsMessage", false))
    }

    @Test
    fun waScreenTurnsTheAnnouncerOnAndSpeaksItsTestSpeech() {
        val (_, screen) = openTile(R.id.ivWaAnnouncer)
        val f = screen as WAAnnouncerFragment
        f.binding.swED.performClick()
        TestApp.idle()
        assertTrue(TestApp.prefs().getBoolean("WAAnnouncer", false))
        f.binding.ivTestSpeech.performClick()
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle()
        assertEquals("This is a test of the announcer", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun smsIsSpokenWithSenderAndMessageOnlyWhileTheAnnouncerIsOn() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        TestApp.prefs().edit().putBoolean("smsAnnouncer", true).putBoolean("smsName", true)
            .putBoolean("smsMessage", true).putString("smsBefore", "From").putString("smsAfter", "says").commit()
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        val tts = post(service, "com.sms.app", "Anna", "See you at six")!!
        // The spoken text joins the before text, the sender title, the after text and the message
        // with two spaces between each part.
        assertEquals("From  Anna  says  See you at six", shadowOf(tts).lastSpokenText)
        // With the announcer off a new SMS is not spoken.
        TestApp.prefs().edit().putBoolean("smsAnnouncer", false).commit()
        assertNull(post(service, "com.sms.app", "Bob", "Hello"))
    }

    @Test
    fun whatsAppCallIsSpokenAndTheStopActionEndsIt() {
        TestApp.prefs().edit().putBoolean("WAAnnouncer", true).putBoolean("WACall", true)
            .putInt("noOfWAAnnounce", 2).putInt("delayAfterWAAnnounce", 5).commit()
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        // The text is the app's incoming_voice_call string, which makes this a call rather than a
        // message.
        val tts = post(service, "com.whatsapp", "Carl", app.getString(R.string.incoming_voice_call))!!
        assertEquals("Incoming WhatsApp voice call from Carl", shadowOf(tts).lastSpokenText)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The service posts its own notification with id 12345, and sending its first action's
        // PendingIntent acts like a tap on Stop.
        shadowOf(nm).getNotification(12345).actions[0].actionIntent.send()
        TestApp.idle()
        // Stop must both stop and shut down the engine and cancel that notification.
        assertTrue(shadowOf(tts).isStopped && shadowOf(tts).isShutdown)
        assertNull(shadowOf(nm).getNotification(12345))
    }

    @Test
    fun smsFollowsTheRingerModeAndDoNotDisturbSwitches() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        TestApp.prefs().edit().putBoolean("smsAnnouncer", true).putBoolean("smsName", true).commit()
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With the ringer silent nothing is spoken until "smsSilent" allows it.
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        assertNull(post(service, "com.sms.app", "A", "one"))
        TestApp.prefs().edit().putBoolean("smsSilent", true).commit()
        assertNotNull(post(service, "com.sms.app", "B", "two"))
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        // The ringer is normal again, so only "doNotDisturb1" blocks this SMS until "smsDuringDND"
        // allows it.
        TestApp.prefs().edit().putBoolean("doNotDisturb1", true).commit()
        assertNull(post(service, "com.sms.app", "C", "three"))
        TestApp.prefs().edit().putBoolean("smsDuringDND", true).commit()
        assertNotNull(post(service, "com.sms.app", "D", "four"))
    }

    @Test
    fun whatsAppMessagesAreSpokenTheirCountAndRemovingTheNotificationStopsTheSpeech() {
        TestApp.prefs().edit().putBoolean("WAAnnouncer", true).putBoolean("WANotification", true).commit()
        val service = Robolectric.buildService(MyNotificationService::class.java).create().get()
        // Id 9 is used so the removal below refers to this same notification.
        val tts = post(service, "com.whatsapp", "Dana", "Hello there", id = 9)!!
        TestApp.idle(3000)
        // With no count set, the message is spoken once, and the message text itself is not
        // spoken.
        assertEquals(listOf("New WhatsApp message from Dana"), shadowOf(tts).spokenTextList)
        // Removing the notification must stop the engine at once, with no idling.
        service.onNotificationRemoved(sbn("com.whatsapp", "Dana", "Hello there", 9))
        assertTrue(shadowOf(tts).isStopped)
        TestApp.prefs().edit().putInt("noOfWAAnnounce", 2).commit()
        val twice = post(service, "com.whatsapp", "Eve", "Hi", id = 10)!!
        TestApp.idle(3000)
        // With "noOfWAAnnounce" at 2, a new engine speaks the same phrase twice.
        assertEquals(List(2) { "New WhatsApp message from Eve" }, shadowOf(twice).spokenTextList)
    }
}
