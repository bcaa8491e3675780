/*
 * Drives the timer announcer end to end under Robolectric, with ScheduleSteps holding steps that
 * WeatherAnnouncerTest also uses. openFromHome installs a WorkManager, starts the main activity
 * through TestApp and taps a Home tile. alarm and rearmed then find the AlarmManager entries that
 * a screen or receiver set, by their PendingIntent request code, and fire sends one. spokenAfter
 * runs such a firing, polls until the runs of a worker have finished, then initialises each new
 * TextToSpeech engine and gathers what it spoke. openFromHome sets the screen field that alarm and
 * alarms read by default, so it must run before them.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.work.Configuration
import app.ui.listeners.AnalogClockFragment
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowTextToSpeech
import sytanex.callernameannouncer.announcer.speaker.receivers.AlarmReceiver
import sytanex.callernameannouncer.announcer.speaker.receivers.AlarmReceiver1
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment

/** Shared steps of the announcer tests: the Home tiles, alarms, and waiting for WorkManager's speech. */
object ScheduleSteps {
    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Searches depth first in list order and returns the first HomeFragment found, or null when
     * there is none. It goes into the child fragments of added fragments only, because asking a
     * fragment that is not attached for its childFragmentManager throws IllegalStateException.
     */
    fun home(fm: FragmentManager): HomeFragment? = fm.fragments.firstNotNullOfOrNull { f ->
        f as? HomeFragment ?: if (f.isAdded) home(f.childFragmentManager) else null
    }

    /** Starts the app, taps a Home tile and returns the screen it opened. */
    fun openFromHome(tile: (HomeFragment) -> View): Pair<MainActivity, Fragment> {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // WorkManager's start-up provider does not run under Robolectric: its test set-up (in-memory database).
        val config = Configuration.Builder().build()
        // Set before the activity starts, so code that calls WorkManager.getInstance during launch
        // or later gets this instance, the same one spokenAfter reads run states from; the
        // Configuration holds only defaults.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val a = TestApp.startAtMain()
        // Stored before the tile is tapped, so alarm and alarms, which default to this activity's
        // context, look where the opened screen sets its alarms.
        screen = a
        // The !! fails the test with a NullPointerException when no HomeFragment is attached
        // anywhere in the activity.
        tile(home(a.supportFragmentManager)!!).performClick()
        TestApp.idle()
        return a to TestApp.current(a)
    }

    /**
     * Each openFromHome call replaces it, so after a second opening the default lookups read the
     * new activity's alarm list; reading it before any openFromHome throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screen: MainActivity

    /** Alarms set through [context]'s AlarmManager (Robolectric keeps one list per context). */
    fun alarms(context: Context = screen): List<ShadowAlarmManager.ScheduledAlarm> =
        shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /** The alarm a screen set under [requestCode]. */
    fun alarm(requestCode: Int, context: Context = screen) =
        alarms(context).singleOrNull { it.operation != null && shadowOf(it.operation).requestCode == requestCode }

    /** The latest alarm under [requestCode], wherever a receiver re-armed it. */
    fun rearmed(requestCode: Int) = (alarms(app) + alarms(screen))
        .filter { it.operation != null && shadowOf(it.operation).requestCode == requestCode }.maxByOrNull { it.triggerAtTime }

    /** Delivers the alarm's broadcast as AlarmManager would. */
    fun fire(alarm: ShadowAlarmManager.ScheduledAlarm) {
        // The !! needs an alarm set with a PendingIntent; send dispatches the intent it wraps to
        // the receiver named in it.
        alarm.operation!!.send()
        TestApp.idle()
    }

    /** Lets WorkManager's threads and the main looper run until [done] or [ms] pass. */
    fun waitFor(ms: Long = 15_000, done: () -> Boolean) {
        // done is checked before each round, so the wait can end at once. At the deadline it just
        // returns without failing, and the assertions after it report the timeout. Each round
        // sleeps 50 ms of real time for background threads before TestApp.idle(200), so the
        // default 15000 ms allows at most about 300 rounds.
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            TestApp.idle(200)
        }
    }

    /** Runs [fire], waits for the [worker] run it starts to end and returns what its speech engines spoke (a repeat makes a new one; at most five). */
    fun spokenAfter(worker: Class<*>, fire: () -> Unit): List<String> {
        val work = WorkManager.getInstance(app)
        // WorkManager tags each request with its worker's class name, so this counts that worker's
        // runs before the firing.
        val runs = work.getWorkInfosByTag(worker.name).get().size
        // Remembered so that only engines created after the firing are read.
        val before = ShadowTextToSpeech.getLastTextToSpeechInstance()
        fire()
        // Waits until there is at least one more run than before and every run with the tag has
        // finished; with one earlier run, a second finished run ends the wait.
        waitFor { work.getWorkInfosByTag(worker.name).get().let { it.size > runs && it.all { w -> w.state.isFinished } } }
        // Allows up to 3 s more for an engine to appear; if none does, the loop below returns an
        // empty list, which the weather tests expect when nothing should be spoken.
        waitFor(3_000) { ShadowTextToSpeech.getLastTextToSpeechInstance() !== before }
        val spoken = mutableListOf<String>()
        var last = before
        // Each round reads only the most recent engine and stops when that is the engine read last
        // round. Calling onInit with SUCCESS lets the app speak on it, and an engine created in
        // response is read in the next round. The limit of five counts gathered strings and is
        // checked before each engine.
        while (spoken.size < 5) {
            val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()?.takeIf { it !== last } ?: return spoken
            shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
            TestApp.idle()
            spoken += shadowOf(tts).spokenTextList
            last = tts
        }
        return spoken
    }

    /**
     * Flash alerts on for [flashKey] with the Continuous pattern; [switchOn] opens and switches on the
     * announcer, its alarm [requestCode] fires and the [worker]'s speech ends while the torch is on.
     * Returns what was spoken and whether the torch is still on just after.
     */
    fun speechEndingWhileTheTorchIsOn(worker: Class<*>, flashKey: String, requestCode: Int, switchOn: () -> Unit): Pair<List<String>, Boolean> {
        // torchOn is the count that the flash tests compare with their number of flash rounds;
        // above zero means the torch has come on.
        val (camera, torchOn) = TestApp.torch()
        // Committed before switchOn, so the settings are in place before the screen opens and the
        // alarm fires.
        TestApp.prefs().edit().putBoolean("flashAlerts", true).putBoolean(flashKey, true)
            .putString("flashPattern", "Continuous").commit()
        switchOn()
        // The wait for the torch runs inside the firing block. spokenAfter only starts waiting for
        // the worker and initialising its engine after the Continuous pattern has turned the torch
        // on, so the speech ends while the torch is lit.
        val spoken = spokenAfter(worker) {
            fire(alarm(requestCode)!!)
            waitFor { torchOn.get() > 0 }
        }
        // Gives the flashing code 300 ms of real time after the speech before the torch state of
        // camera "0" is read.
        Thread.sleep(300)
        return spoken to shadowOf(camera).getTorchMode("0")
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAnnouncerTest {
    /**
     * Opens the interval spinner and taps a row of the list in the popup it shows. The popup's
     * RecyclerView is measured and laid out by hand at 600 by 2000 pixels so that its rows get
     * view holders; a row outside that area has none and the !! fails. Row 2 picks 15 minutes, and
     * row 5 opens the custom-time dialog.
     */
    private fun pickInterval(f: TimerAnnouncerFragment, row: Int) {
        f.binding.spinnerAnnounce1.performClick()
        TestApp.idle()
        val list = shadowOf(ScheduleSteps.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rvTimer)
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 2000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        TestApp.idle()
    }

    @Test
    fun aFifteenMinuteIntervalSchedulesTheAlarmThatSpeaksTheTimeAndReArms() {
        // panelEleven is the Home tile for this screen, and the clock fragment must be attached to
        // the activity as well.
        val (a, screen) = ScheduleSteps.openFromHome { it.binding.panelEleven }
        val f = screen as TimerAnnouncerFragment
        assertTrue(a.supportFragmentManager.fragments.any { it is AnalogClockFragment })
        f.binding.swED.performClick()
        TestApp.idle()
        // Row 2 gives 900000 ms, 15 times 60000, which the checks below expect under
        // announcementTime and as the alarmTime extra.
        pickInterval(f, 2)
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        assertTrue(TestApp.prefs().getBoolean("announceTime", false))
        assertEquals(15 * 60_000L, TestApp.prefs().getLong("announcementTime", 0))
        // 12303 is the request code of the interval alarm, and its intent must target
        // AlarmReceiver.
        val alarm = ScheduleSteps.alarm(12303)!!
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        // Taken before the firing, so the re-armed trigger time must be at least 15 minutes after
        // it.
        val before = System.currentTimeMillis()
        // Exactly one string is expected, equal to TTSWorker.timeMessage for the app.
        assertEquals(listOf(TTSWorker.timeMessage(ScheduleSteps.app)), ScheduleSteps.spokenAfter(TTSWorker::class.java) { ScheduleSteps.fire(alarm) })
        val next = ScheduleSteps.rearmed(12303)!!
        assertTrue(next.triggerAtTime >= before + 15 * 60_000L)
        assertEquals(15 * 60_000L, shadowOf(next.operation).savedIntent.getLongExtra("alarmTime", 0))
        // A count of 2 speaks it twice.
        f.binding.seekNoAnnounce.progress = 2
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        assertEquals(List(2) { TTSWorker.timeMessage(ScheduleSteps.app) }, ScheduleSteps.spokenAfter(TTSWorker::class.java) { ScheduleSteps.fire(ScheduleSteps.rearmed(12303)!!) })
    }

    @Test
    fun theTimeFlashesOnlyWithFlashOnTimerItsRoundsOfThePatternAndEndsOff() {
        // The alarm fires twice. With flashOnTimer unset the torch must never come on. Once it is
        // set, a firing must flash exactly noOfFlashTimer times, 3 here, and leave the torch off.
        val (camera, torchOn) = TestApp.torch()
        TestApp.prefs().edit().putBoolean("flashAlerts", true).putString("flashPattern", "Rainbow Cascade")
            .putInt("flashSpeed", 100).putInt("noOfFlashTimer", 3).commit()
        val (_, screen) = ScheduleSteps.openFromHome { it.binding.panelEleven }
        (screen as TimerAnnouncerFragment).binding.swED.performClick()
        TestApp.idle()
        ScheduleSteps.spokenAfter(TTSWorker::class.java) { ScheduleSteps.fire(ScheduleSteps.alarm(12303)!!) }
        assertEquals(0, torchOn.get())
        TestApp.prefs().edit().putBoolean("flashOnTimer", true).commit()
        ScheduleSteps.spokenAfter(TTSWorker::class.java) {
            ScheduleSteps.fire(ScheduleSteps.rearmed(12303)!!)
            ScheduleSteps.waitFor { torchOn.get() > 0 }
            // 2000 ms of real time lets all three rounds finish before the work is awaited.
            Thread.sleep(2000)
        }
        assertEquals(3, torchOn.get())
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }

    @Test
    fun aSpeechThatEndsWhileTheTorchIsOnLeavesItOff() {
        // The screen is opened and switched on inside the lambda, after the helper has stored the
        // flash settings with flashOnTimer on.
        val (spoken, torchLeftOn) = ScheduleSteps.speechEndingWhileTheTorchIsOn(TTSWorker::class.java, "flashOnTimer", 12303) {
            val (_, screen) = ScheduleSteps.openFromHome { it.binding.panelEleven }
            (screen as TimerAnnouncerFragment).binding.swED.performClick()
            TestApp.idle()
        }
        assertEquals(1, spoken.size)
        assertFalse(torchLeftOn)
    }

    @Test
    fun aCustomDailyTimeSchedules12305AtThatTimeAndSwitchingOffCancelsBoth() {
        val (_, screen) = ScheduleSteps.openFromHome { it.binding.panelEleven }
        val f = screen as TimerAnnouncerFragment
        f.binding.swED.performClick()
        TestApp.idle()
        // Switching on alone arms 12303 with a 60 minute interval, 3600000 ms, before any row is
        // picked.
        assertEquals(60 * 60_000L, shadowOf(ScheduleSteps.alarm(12303)!!.operation).savedIntent.getLongExtra("alarmTime", 0))
        pickInterval(f, 5)
        val dialog = f.dialog!!
        // One digit per field: 0, 7, 3 and 0 make 07:30, the string saved under customTime.
        listOf(R.id.etHour1 to "0", R.id.etHour2 to "7", R.id.etMinute1 to "3", R.id.etMinute2 to "0")
            .forEach { (id, digit) -> dialog.findViewById<EditText>(id)!!.setText(digit) }
        dialog.findViewById<Switch>(R.id.swEveryDay)!!.isChecked = true
        dialog.findViewById<View>(R.id.tvSet)!!.performClick()
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        assertEquals("07:30", TestApp.prefs().getString("customTime", null))
        assertTrue(TestApp.prefs().getBoolean("announceEveryDay", false))
        val custom = ScheduleSteps.alarm(12305)!!
        assertEquals(AlarmReceiver1::class.java.name, shadowOf(custom.operation).savedIntent.component!!.className)
        // SimpleDateFormat uses the default time zone, so the alarm must fall at 07:30:00 local
        // time, seconds included.
        assertEquals("07:30:00", SimpleDateFormat("HH:mm:ss", Locale.US).format(custom.triggerAtTime))
        // Saving a custom time removes the interval alarm 12303 and leaves 12305 for
        // AlarmReceiver1.
        assertEquals(null, ScheduleSteps.alarm(12303))

        // A second tap turns the announcer off, which must clear announceTime and cancel both
        // alarms.
        f.binding.swED.performClick()
        TestApp.idle()
        assertFalse(TestApp.prefs().getBoolean("announceTime", true))
        assertEquals(listOf(null, null), listOf(ScheduleSteps.alarm(12303), ScheduleSteps.alarm(12305)))
    }

    @Test
    fun aCustomTimeAlreadyPastIsSetForItsNextOccurrenceWhenSavedAndWhenTheScreenOpensAgain() {
        val (_, screen) = ScheduleSteps.openFromHome { it.binding.panelEleven }
        val f = screen as TimerAnnouncerFragment
        f.binding.swED.performClick()
        TestApp.idle()
        pickInterval(f, 5)
        // 00:01 has nearly always passed when the test runs, so saving it must arm 12305 for the
        // next 00:01, later than now.
        listOf(R.id.etHour1 to "0", R.id.etHour2 to "0", R.id.etMinute1 to "0", R.id.etMinute2 to "1")
            .forEach { (id, digit) -> f.dialog!!.findViewById<EditText>(id)!!.setText(digit) }
        f.dialog!!.findViewById<Switch>(R.id.swEveryDay)!!.isChecked = true
        f.dialog!!.findViewById<View>(R.id.tvSet)!!.performClick()
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        val saved = ScheduleSteps.alarm(12305)!!.triggerAtTime
        assertTrue(saved > System.currentTimeMillis())
        assertEquals("00:01:00", SimpleDateFormat("HH:mm:ss", Locale.US).format(saved))

        // Stored two days back, as if saved on an earlier day.
        TestApp.prefs().edit().putLong("announcementTime", saved - 2 * 86_400_000L).commit()
        // Opening again makes a new activity, which becomes the default for alarm. The value
        // stored two days back must still give the same next 00:01 as before.
        ScheduleSteps.openFromHome { it.binding.panelEleven }
        assertEquals(saved, ScheduleSteps.alarm(12305)!!.triggerAtTime)
    }
}
