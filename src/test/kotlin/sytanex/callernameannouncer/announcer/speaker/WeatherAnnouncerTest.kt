/*
 * Checks the weather announcer against a local HTTP server from WeatherForecastServer, using the
 * ScheduleSteps helpers. Each test points weatherBaseUrl and weatherApiKey at that server, grants
 * location permissions and opens the screen from Home. It then searches a city, picks the first
 * result and switches the announcer on. The tests fire alarm 12376, which must target
 * WeatherReceiver, and check the stored settings, what WeatherWorker spoke, the repeats, the
 * flashing and a custom hour.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import localservice.WeatherForecastServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale
import sytanex.callernameannouncer.announcer.speaker.receivers.WeatherReceiver
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WeatherAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker

@RunWith(RobolectricTestRunner::class)
class WeatherAnnouncerTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server; stop(0) closes
     * it afterwards without waiting for open exchanges.
     */
    private val server: HttpServer = WeatherForecastServer.start()

    @After
    fun stop() = server.stop(0)

    /** Opens the screen from Home with the forecast setting on the local server, picks [city] in the search and switches on. */
    private fun pickCityAndSwitchOn(city: String): Pair<MainActivity, WeatherAnnouncerFragment> {
        TestApp.prefs().edit().putString("weatherBaseUrl", WeatherForecastServer.baseUrl(server))
            .putString("weatherApiKey", "local-key").commit()
        shadowOf(ScheduleSteps.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (a, screen) = ScheduleSteps.openFromHome { it.binding.panelThirteen }
        val f = screen as WeatherAnnouncerFragment
        f.binding.locationCard.performClick()
        TestApp.idle()
        val search = a.locationSearchFragment!!
        // The second argument, false, puts the city in the search field without submitting it.
        search.dialogBinding.searchView.setQuery(city, false)
        TestApp.idle()
        val list = search.dialogBinding.recyclerView
        // measure(0, 0) asks for unspecified sizes, and the list is then laid out at 800 by 2000
        // pixels so that row 0, the first match, has a view holder to tap.
        list.measure(0, 0)
        list.layout(0, 0, 800, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestApp.idle()
        f.binding.announcerCard.performClick()
        TestApp.idle()
        return a to f
    }

    @Test
    fun aPickedCitySwitchedOnIsScheduledAndItsCurrentWeatherSpokenFromTheServer() {
        pickCityAndSwitchOn("London")
        // The query London must be stored as the full match London, United Kingdom.
        assertEquals("London, United Kingdom", TestApp.prefs().getString("locationValue", null))
        assertTrue(TestApp.prefs().getBoolean("announceWeather", false))
        val alarm = ScheduleSteps.alarm(12376)!!
        assertEquals(WeatherReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)

        val spoken = ScheduleSteps.spokenAfter(WeatherWorker::class.java) { ScheduleSteps.fire(alarm) }
        // The spoken list serves as the failure message. single fails unless exactly one string
        // was spoken, and that string must begin with the place, condition and temperature the
        // local server reports.
        assertTrue(spoken.toString(), spoken.single().startsWith(
            "The current weather in London, United Kingdom is Clouds with a temperature of 10.2°C"))
        // After the firing, 12376 must have been set again for a time still ahead.
        assertTrue(ScheduleSteps.rearmed(12376)!!.triggerAtTime > System.currentTimeMillis())
        // The number of announcements is the number of times spoken, each repeat included.
        TestApp.prefs().edit().putInt("noOfWeatherAnnounce", 2).commit()
        assertEquals(2, ScheduleSteps.spokenAfter(WeatherWorker::class.java) { ScheduleSteps.fire(ScheduleSteps.rearmed(12376)!!) }.size)
    }

    @Test
    fun theWeatherFlashesOnlyWithFlashOnWeatherAndUnderQuietHoursWithNothingSpokenEndsOff() {
        val (camera, torchOn) = TestApp.torch()
        TestApp.prefs().edit().putBoolean("flashAlerts", true).putString("flashPattern", "Rainbow Cascade")
            .putInt("flashSpeed", 100).putInt("noOfFlashWeather", 2).commit()
        pickCityAndSwitchOn("London")
        // flashOnWeather is not yet set, so this firing must speak once and never flash.
        assertEquals(1, ScheduleSteps.spokenAfter(WeatherWorker::class.java) { ScheduleSteps.fire(ScheduleSteps.alarm(12376)!!) }.size)
        assertEquals(0, torchOn.get())
        // With quiet hours on and flashDuringDND set, the next firing must speak nothing, flash
        // noOfFlashWeather times, 2 here, and leave the torch off.
        TestApp.prefs().edit().putBoolean("flashOnWeather", true).putBoolean("doNotDisturb1", true)
            .putBoolean("flashDuringDND", true).commit()
        assertEquals(emptyList<String>(), ScheduleSteps.spokenAfter(WeatherWorker::class.java) {
            ScheduleSteps.fire(ScheduleSteps.rearmed(12376)!!)
            ScheduleSteps.waitFor { torchOn.get() > 0 }
            // 1500 ms of real time lets both flash rounds finish before the work is awaited.
            Thread.sleep(1500)
        })
        assertEquals(2, torchOn.get())
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }

    @Test
    fun aSpeechThatEndsWhileTheTorchIsOnLeavesItOff() {
        val (spoken, torchLeftOn) = ScheduleSteps.speechEndingWhileTheTorchIsOn(WeatherWorker::class.java, "flashOnWeather", 12376) {
            pickCityAndSwitchOn("London")
        }
        assertEquals(1, spoken.size)
        assertFalse(torchLeftOn)
    }

    @Test
    fun aSingleDigitCustomHourIsSavedZeroPaddedAndTheAlarmSetForThatHour() {
        val (_, f) = pickCityAndSwitchOn("London")
        // The custom hour 5 must be saved as 050000: the hour padded to two digits, with minutes
        // and seconds at zero. The alarm must fall at 05:00:00 local time.
        f.binding.customOptionCard.performClick()
        f.binding.etHour.setText("5")
        f.binding.tvSaveChanges.performClick()
        TestApp.idle()
        assertEquals("050000", TestApp.prefs().getString("weatherCustomTime", null))
        assertEquals("4", TestApp.prefs().getString("weatherInterval", null))
        assertEquals("05:00:00", SimpleDateFormat("HH:mm:ss", Locale.US).format(ScheduleSteps.alarm(12376)!!.triggerAtTime))
    }

    @Test
    fun aCityTheServiceDoesNotKnowIsNotSpokenAsWeather() {
        // Giza is still picked from the first search row, and the firing must then produce no
        // text, so spokenAfter returns an empty list.
        pickCityAndSwitchOn("Giza")
        assertEquals(emptyList<String>(), ScheduleSteps.spokenAfter(WeatherWorker::class.java) { ScheduleSteps.fire(ScheduleSteps.alarm(12376)!!) })
    }
}
