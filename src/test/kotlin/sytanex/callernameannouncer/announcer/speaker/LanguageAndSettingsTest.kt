/*
 * Robolectric tests that move through MainActivity's screens as a user would. Taps go through
 * tap(), which clicks a view and then idles the main looper, and the screen reached is read from
 * the NavController's current destination. Most tests start as a returning user through
 * TestApp.startAtMain(). The onboarding tests build the activity with no preferences written, so
 * the language screen comes first, and a relaunch is checked by building a second MainActivity
 * from the intent the first one started. Results are read from the "AmbAnnouncer" preferences,
 * from intents caught by the shadow application, from dialogs, from the resources' locale and from
 * the default night mode.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ResolveInfo
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.LanguageObFragment

/** First launch's language onboarding, Home's tiles and night mode, Settings and its screens. */
@RunWith(RobolectricTestRunner::class)
class LanguageAndSettingsTest {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Debounced clicks share one static stamp, which would outlive the clock of an earlier test. */
    @Before
    fun freshClickClock() {
        common.ClickState.lastClickTime = 0
    }

    /**
     * single() fails the test if Home is missing from the activity's own fragment manager or is
     * there more than once.
     */
    private fun home(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

    /** Clicks the view [id] of [f] as the user does, then lets the app run. */
    private fun tap(f: Fragment, id: Int): Fragment {
        // requireView() throws when the fragment has no view, so a tap on a screen that is gone
        // fails the test loudly.
        f.requireView().findViewById<View>(id).performClick()
        TestApp.idle()
        // The fragment is returned so a test can tap the same screen again or read its views, as
        // the defaults reset does.
        return f
    }

    /**
     * This is null when the controller has no destination, and an assertEquals against a
     * destination id then fails.
     */
    private fun destination(a: MainActivity) = TestApp.navController(a).currentDestination?.id

    private fun openSettings(a: MainActivity): Fragment {
        tap(home(a), R.id.ivSettings)
        assertEquals(R.id.settingsFragmentNew, destination(a))
        // Forgets activities started earlier, so the share, rate and feedback checks read only
        // intents that their own taps start.
        shadowOf(app).clearNextStartedActivities()
        return TestApp.current(a)
    }

    @Test
    fun onboardingPickWritesTheLanguageAndRestartsOnHomeInIt() {
        // Unlike startAtMain, this leaves "isOnBoarding" unwritten, so after the splash the
        // language onboarding screen is the current fragment.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 20 000 ms of virtual looper time lets the splash finish before the current fragment is
        // read.
        TestApp.idle(20_000)
        val onboarding = TestApp.current(first) as LanguageObFragment
        tap(onboarding, R.id.rBtnFrench)
        tap(onboarding, R.id.ivNextArrow)
        assertEquals("fr", TestApp.prefs().getString("language", null))
        assertFalse(TestApp.prefs().getBoolean("isOnBoarding", true))
        // The restart intent carries isOnBoarding true as an extra even though the preference is
        // now false, and a second activity is built from it to see where it lands.
        val restart = shadowOf(first).nextStartedActivity
        assertTrue(restart.getBooleanExtra("isOnBoarding", false))
        val second = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        TestApp.idle(20_000)
        assertEquals(R.id.mainFragment, destination(second))
        // The relaunched activity's resources must use the language that was picked, not only the
        // stored preference.
        assertEquals("fr", second.resources.configuration.locales[0].language)
    }

    @Test
    fun onboardingWithNoOfferedLanguageGoesOnToHomeKeepingIt() {
        // "xx" is a code that the onboarding screen offers no button for, and pressing Next
        // without picking one must keep it.
        TestApp.prefs().edit().putString("language", "xx").commit()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.idle(20_000)
        tap(TestApp.current(a) as LanguageObFragment, R.id.ivNextArrow)
        assertEquals(R.id.mainFragment, destination(a))
        assertEquals("xx", TestApp.prefs().getString("language", null))
        assertFalse(TestApp.prefs().getBoolean("isOnBoarding", true))
        // No restart happens: the same activity stays alive and goes to Home.
        assertFalse(a.isFinishing)
    }

    @Test
    fun nightModeToggleFlipsThePrefAndTheAppNightMode() {
        TestApp.prefs().edit().putBoolean("isOnBoarding", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestApp.idle(20_000)
        // The first tap turns night mode on, both in the "nightMode" preference and as AppCompat's
        // default night mode.
        tap(home(controller.get()), R.id.cbDayDark1)
        assertTrue(TestApp.prefs().getBoolean("nightMode", false))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Home is looked up again after the tap, and its checkbox must show the new state.
        val toggle = home(controller.get()).requireView().findViewById<CheckBox>(R.id.cbDayDark1)
        assertTrue(toggle.isChecked)
        // The second tap sets MODE_NIGHT_NO explicitly rather than going back to following the
        // system.
        tap(home(controller.get()), R.id.cbDayDark1)
        assertFalse(TestApp.prefs().getBoolean("nightMode", true))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun mainShellTabsSwitchPagesAndBackOnHomeLeaves() {
        val a = TestApp.startAtMain()
        val main = TestApp.current(a)
        // ViewPager2 page indexes: 0 is the Home page and 1 is the page tvDialer selects.
        val pager = main.requireView().findViewById<ViewPager2>(R.id.viewPagerHome)
        tap(main, R.id.tvDialer)
        assertEquals(1, pager.currentItem)
        tap(main, R.id.tvHome)
        assertEquals(0, pager.currentItem)
        a.onBackPressedDispatcher.onBackPressed()
        // back shows the exit ad (AdsTest); its Exit button leaves
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        // The idle lets the Exit click's work run before isFinishing is read.
        assertTrue(a.isFinishing)
    }

    @Test
    fun homeTilesShowWhichFeaturesAreOn() {
        // Three features are switched on before start and the SMS announcer is not, so the tiles
        // must show both on and off states.
        TestApp.prefs().edit().putBoolean("announceCall", true).putBoolean("batteryAnnouncer", true)
            .putBoolean("doNotDisturb", true).commit()
        val view = home(TestApp.startAtMain()).requireView()
        assertTrue(view.findViewById<CompoundButton>(R.id.swCall1).isChecked)
        assertTrue(view.findViewById<CompoundButton>(R.id.swBattery1).isChecked)
        assertTrue(view.findViewById<CompoundButton>(R.id.swDnD1).isChecked)
        assertFalse(view.findViewById<CompoundButton>(R.id.swSms1).isChecked)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.ivDescription).visibility)
    }

    @Test
    fun eachHomeTileOpensItsScreen() {
        val a = TestApp.startAtMain()
        // Each Home tile's view id is mapped to the navigation destination it must open.
        val tiles = mapOf(
            R.id.ivCallAnnouncer to R.id.callAnnouncerFragment, R.id.ivSmsAnnouncer to R.id.smsAnnouncerFragment,
            R.id.ivWaAnnouncer to R.id.waAnnouncerFragment, R.id.ivBatteryAnnouncer to R.id.batteryAnnouncerFragment,
            R.id.ivTimerAnnouncer to R.id.timerAnnouncerFragment, R.id.ivWeatherAnnouncer to R.id.weatherAnnouncerFragment,
            R.id.ivFlashAlertsAnnouncer to R.id.flashAlertsFragment, R.id.ivDnDAnnouncer to R.id.doNotDisturbFragment,
            R.id.ivAnnouncerSettingsAnnouncer to R.id.announcerSettingsFragment,
            R.id.ivDialerThemesAnnouncer to R.id.dialerThemesFragment, R.id.ivSettings to R.id.settingsFragmentNew,
        )
        for ((tile, screen) in tiles) {
            tap(home(a), tile)
            // The tile's resource name is the assertion message, so a failure names the tile that
            // went wrong.
            assertEquals(app.resources.getResourceName(tile), screen, destination(a))
            // Each tile goes back to Home before the next one, so every tap starts from the main
            // shell.
            TestApp.navController(a).popBackStack()
            TestApp.idle()
        }
    }

    @Test
    fun savedSpeedAndPitchAreUsedByTheNextAnnouncement() {
        val a = TestApp.startAtMain()
        tap(home(a), R.id.ivAnnouncerSettingsAnnouncer)
        val settings = TestApp.current(a)
        // On this screen the seek bars with the flash ids set speech speed and pitch; their
        // progress is set directly and Save stores it as a percent.
        settings.requireView().findViewById<SeekBar>(R.id.seekNoOfFlashSms).progress = 80
        settings.requireView().findViewById<SeekBar>(R.id.seekNoOfFlashNotification).progress = 30
        tap(settings, R.id.ivSaveChanges)
        assertEquals(80, TestApp.prefs().getInt("speedPercent", 0))
        assertEquals(30, TestApp.prefs().getInt("pitchPercent", 0))

        val battery = TestApp.open(a, R.id.batteryAnnouncerFragment)
        tap(battery, R.id.ivTestSpeech)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        // Reads the platform TextToSpeech's private mParams bundle, where the engine keeps rate
        // and pitch in hundredths. The expected values are twice the saved percents: 80 gives 160,
        // that is a rate of 1.6, and 30 gives 60, so the default of 50 would give 100.
        val params = ReflectionHelpers.getField<android.os.Bundle>(tts, "mParams")
        assertEquals(160, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE))
        assertEquals(60, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH))
        // The battery screen's test speech is spoken only after init succeeds, and its text must
        // be the test_speech_new string.
        assertEquals(app.getString(R.string.test_speech_new), shadowOf(tts).lastSpokenText)
    }

    @Test
    fun announcerLanguageSheetWaysToStopAndResetToDefaults() {
        // speedPercent is preset to 80 so that resetting to defaults has something to change back
        // to 50.
        TestApp.prefs().edit().putInt("speedPercent", 80).commit()
        val a = TestApp.startAtMain()
        tap(TestApp.open(a, R.id.announcerSettingsFragment), R.id.ttsLanguage)
        assertEquals(R.id.languagesBS, destination(a))
        // Picking French on the sheet saves "announcerLanguage" and closes the sheet, returning to
        // announcer settings, where the label shows the language's name.
        tap(TestApp.current(a), R.id.rBtnFrench)
        assertEquals("fr", TestApp.prefs().getString("announcerLanguage", null))
        assertEquals(R.id.announcerSettingsFragment, destination(a))
        val settings = TestApp.current(a)
        assertEquals("French", settings.requireView().findViewById<TextView>(R.id.tvTTS11).text.toString())
        tap(settings, R.id.ivWaysToStop)
        assertEquals(R.id.waysToStopFragment, destination(a))
        // The screen's own back button returns to announcer settings, whose tvDefaultSettings is
        // tapped next.
        tap(TestApp.current(a), R.id.ivBack)
        val again = tap(TestApp.current(a), R.id.tvDefaultSettings)
        assertEquals(50, TestApp.prefs().getInt("speedPercent", 0))
        // The reset must show in the views as well as in the preferences: speed at 50 and the
        // language label back to English.
        assertEquals(50, again.requireView().findViewById<SeekBar>(R.id.seekNoOfFlashSms).progress)
        assertEquals("English", again.requireView().findViewById<TextView>(R.id.tvTTS11).text.toString())
    }

    @Test
    fun systemBackOnWaysToStopReturnsToAnnouncerSettings() {
        val a = TestApp.startAtMain()
        tap(home(a), R.id.ivAnnouncerSettingsAnnouncer)
        tap(TestApp.current(a), R.id.ivWaysToStop)
        assertEquals(R.id.waysToStopFragment, destination(a))
        // System back goes through the back-press dispatcher, unlike the ivBack button tapped in
        // the previous test.
        a.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        assertEquals(R.id.announcerSettingsFragment, destination(a))
    }

    @Test
    fun pickingALanguageInSettingsRelaunchesInThatLocale() {
        TestApp.prefs().edit().putBoolean("isOnBoarding", false).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestApp.idle(20_000)
        // From Settings the languages entry opens the same kind of picker as onboarding, with
        // language buttons and a Next arrow.
        tap(openSettings(controller.get()), R.id.clLanguages)
        val languages = TestApp.current(controller.get())
        tap(languages, R.id.rBtnGermany)
        tap(languages, R.id.ivNextArrow)
        assertEquals("de", TestApp.prefs().getString("language", null))
        // The locale is checked on the activity that the controller holds after the pick.
        assertEquals("de", controller.get().resources.configuration.locales[0].language)
    }

    @Test
    fun feedbackIsRefusedEmptyAndMailedWithChipsAndText() {
        val a = TestApp.startAtMain()
        tap(openSettings(a), R.id.tvFeedBack)
        val feedback = TestApp.current(a)
        // Registers an app that can handle the feedback mail intent, with action
        // ACTION_SEND_MULTIPLE and type "plain/text/images", so that starting it can succeed.
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("plain/text/images")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo())
        tap(feedback, R.id.btnSubmit)
        // With no category chip chosen, Submit starts nothing and shows categoryError instead.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(View.VISIBLE, feedback.requireView().findViewById<View>(R.id.categoryError).visibility)

        // Choosing the crash chip gives the feedback a category, and the mail body must then carry
        // that chip's label, read from home_feedback_chip_0, together with the typed details.
        tap(feedback, R.id.crashChip)
        feedback.requireView().findViewById<EditText>(R.id.emailEditText).setText("user@mail.example")
        feedback.requireView().findViewById<EditText>(R.id.detailEditText).setText("It stops speaking")
        tap(feedback, R.id.btnSubmit)
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // The mail must go to exactly one recipient.
        assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("It stops speaking") && body.contains(app.getString(R.string.home_feedback_chip_0)))
    }

    @Test
    fun shareAndRateFireTheirIntents() {
        val a = TestApp.startAtMain()
        val settings = openSettings(a)
        tap(settings, R.id.tvShare)
        // Share is wrapped in a chooser, and the inner intent's text must contain the app's
        // package name.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(app.packageName))

        tap(settings, R.id.tvRateUs)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Five stars must open this package's store page through a market: link and close the
        // rating dialog.
        dialog.findViewById<View>(R.id.star5).performClick()
        TestApp.idle()
        val store = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        assertFalse(dialog.isShowing)
    }
}
