/*
 * Checks the do-not-disturb screen reached from Home's panelEight. Saving a schedule sets a start
 * and an end alarm. Firing the start alarm silences SMS and time announcements unless exceptions
 * were saved, and firing the end alarm lifts the silence. pickTime fills the screen's time
 * dialogs, postSms hands a notification straight to MyNotificationService and reports whether a
 * speech engine was made, and timeSpoken fires the time announcer's broadcast and collects what
 * TTSWorker spoke. Alarms are looked up and fired through ScheduleSteps, so each check depends on
 * the save before it.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Dialog
import android.app.Notification
import android.content.Intent
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.TimePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.shadows.ShadowTextToSpeech
import sytanex.callernameannouncer.announcer.speaker.receivers.AlarmReceiver
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DoNotDisturbTest {
    /**
     * The dialog is read through a supplier only after the click and an idle, so the fragment
     * field is set by then. Both dialogs share the tvStartTimePicker and tvSE ids.
     */
    private fun pickTime(spinner: View, dialog: () -> Dialog?, hour: Int, minute: Int) {
        spinner.performClick()
        TestApp.idle()
        val d = dialog()!!
        d.findViewById<TimePicker>(R.id.tvStartTimePicker).apply { this.hour = hour; this.minute = minute }
        d.findViewById<View>(R.id.tvSE).performClick()
        TestApp.idle()
    }

    /**
     * Formats in the JVM's default time zone, with Locale.US, so an alarm at 22:30 local time
     * reads back as "22:30".
     */
    private fun hm(millis: Long) = SimpleDateFormat("HH:mm", Locale.US).format(millis)

    /** Posts an SMS notification from the default SMS app and returns the engine made for it, if any. */
    private fun postSms(service: MyNotificationService, title: String, text: String): android.speech.tts.TextToSpeech? {
        // A new engine is detected by identity against the last one before the post; null means
        // nothing started speaking.
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        val n = Notification.Builder(ScheduleSteps.app, "sms").setContentTitle(title).setContentText(text).build()
        // The sender package com.sms.app is the one later set as the default SMS package; tag and
        // group key are null and the post time is now.
        service.onNotificationPosted(StatusBarNotification("com.sms.app", "com.sms.app", 1, null, Process.myUid(), 0, n,
            Process.myUserHandle(), null, System.currentTimeMillis()))
        TestApp.idle()
        return ShadowTextToSpeech.getLastTextToSpeechInstance().takeIf { it !== before }
    }

    /** Fires the time announcer's alarm broadcast and returns what it spoke. */
    private fun timeSpoken(): List<String> {
        // commit writes synchronously, so the receiver already sees announceTime true.
        TestApp.prefs().edit().putBoolean("announceTime", true).commit()
        return ScheduleSteps.spokenAfter(TTSWorker::class.java) {
            ScheduleSteps.app.sendBroadcast(Intent(ScheduleSteps.app, AlarmReceiver::class.java))
            TestApp.idle()
        }
    }

    @Test
    fun aSavedScheduleSetsBothAlarmsAndItsQuietHoursSilenceSmsUnlessExcepted() {
        val (_, screen) = ScheduleSteps.openFromHome { it.binding.panelEight }
        val f = screen as DoNotDisturbFragment
        f.binding.swED.performClick()
        TestApp.idle()
        f.binding.panelTwo.performClick()
        f.binding.checkOptionThree.performClick()
        pickTime(f.binding.spinnerAnnounce1, { f.startTimeDialog }, 22, 30)
        pickTime(f.binding.spinnerAnnounce2, { f.endTimeDialog }, 6, 15)
        f.binding.panelFourteen.performClick()
        TestApp.idle()
        // The alarm found under 7866 carries the start time and the one under 7867 the end time,
        // as the hour:minute asserts confirm.
        val on = ScheduleSteps.alarm(7866)!!
        assertEquals("22:30", hm(on.triggerAtTime))
        assertEquals("06:15", hm(ScheduleSteps.alarm(7867)!!.triggerAtTime))
        assertTrue(TestApp.prefs().getBoolean("doNotDisturbEveryday", false))

        TestApp.prefs().edit().putBoolean("smsAnnouncer", true).putBoolean("smsName", true).commit()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.sms.app")
        val sms = Robolectric.setupService(MyNotificationService::class.java)
        // Firing the start alarm sets doNotDisturb1 in the AmbAnnouncer preferences file.
        ScheduleSteps.fire(on)
        assertTrue(ScheduleSteps.app.getSharedPreferences("AmbAnnouncer", 0).getBoolean("doNotDisturb1", false))
        assertSame(null, postSms(sms, "Anna", "Hello"))
        // With quiet hours on and no exceptions, both the SMS and the time announcement stay
        // silent.
        assertEquals(emptyList<String>(), timeSpoken())

        // Two more clicks and a second save enable the exceptions. The start alarm is then looked
        // up again instead of reusing on.
        f.binding.panelFifteen.performClick()
        f.binding.ivTimerDND.performClick()
        f.binding.panelFourteen.performClick()
        TestApp.idle()
        assertTrue(TestApp.prefs().getBoolean("smsDuringDND", false))
        ScheduleSteps.fire(ScheduleSteps.alarm(7866)!!)
        // Now the SMS gets an engine and the time is spoken once.
        assertNotSame(null, postSms(sms, "Bob", "On my way"))
        assertEquals(1, timeSpoken().size)

        ScheduleSteps.fire(ScheduleSteps.alarm(7867)!!)
        // The default of true means only a stored false passes, so the end alarm must have written
        // it.
        assertFalse(TestApp.prefs().getBoolean("doNotDisturb1", true))
        f.binding.swED.performClick()
        TestApp.idle()
        // Switching the schedule off cancels both alarms, so neither can be found.
        assertEquals(listOf(null, null), listOf(ScheduleSteps.alarm(7866), ScheduleSteps.alarm(7867)))
    }

    @Test
    fun saveAndExitFromTheBackDialogWithoutAScheduleSavesAndLeavesTheScreen() {
        val (a, screen) = ScheduleSteps.openFromHome { it.binding.panelEight }
        val f = screen as DoNotDisturbFragment
        f.binding.swED.performClick()
        TestApp.idle()
        f.binding.panelFifteen.performClick()
        // Back from the edited screen opens a dialog. Its tvSE button saves the exception and
        // leaves for mainFragment even though no times were picked.
        a.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvSE)!!.performClick()
        TestApp.idle()
        assertTrue(TestApp.prefs().getBoolean("smsDuringDND", false))
        assertEquals(R.id.mainFragment, TestApp.navController(a).currentDestination?.id)
    }
}
