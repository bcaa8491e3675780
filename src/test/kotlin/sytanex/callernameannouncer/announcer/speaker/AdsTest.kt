/*
 * Robolectric tests that drive MainActivity through launch, navigation, back presses and a trip to
 * the background, and check which ads appear by reading the text shown on screen or in showing
 * dialogs. Each test starts from resetBillingAndAds() and ends with the consent answer set back to
 * NOT_REQUIRED, so one test's ad, billing or consent state does not decide what the next one sees.
 * TestApp supplies the launch, idling and navigation helpers, while shownTexts and interstitials
 * turn views and dialogs into label checks.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ads.InterstitialAdManager
import app.paywall.PremiumDialogFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun freshProcess() = resetBillingAndAds()

    @After
    fun consentAsDefault() {
        // Two tests change the consent answer, so it is restored after every test.
        UserMessagingPlatform.answeredStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * Walks the view tree depth first and collects the text of visible TextViews; a view that is
     * not shown is skipped together with its whole subtree.
     */
    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /**
     * Picks out showing dialogs by a label among their visible texts. The default label matches
     * interstitials, and passing "Test app open ad" matches the app-open ad instead.
     */
    private fun interstitials(label: String = "Test interstitial ad"): List<Dialog> = ShadowDialog.getShownDialogs()
        .filter { it.isShowing && label in shownTexts(it.window!!.decorView) }

    private fun startFromSplash(): MainActivity {
        // Marks onboarding as done so the launch goes through the splash to the main flow, with a
        // long idle for the splash to run.
        TestApp.prefs().edit().putBoolean("isOnBoarding", false).commit()
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.idle(20_000)
        return a
    }

    @Test
    fun homeShowsTheNativeAdBoundFromTheStandIn() {
        val a = TestApp.startAtMain()
        // The paywall dialog can cover home, so it is dismissed before reading the screen.
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
        assertTrue("Test Ad" in shownTexts(a.window.decorView))
    }

    private fun homeWithoutPaywall(): MainActivity = TestApp.startAtMain().also { a ->
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
    }

    @Test
    fun announcerScreensAndTheOnboardingShowTheNativeAdPreloadedForThem() {
        val a = homeWithoutPaywall()
        // Each tile opens an announcer screen; after its ad is checked in the current fragment's
        // view, popBackStack returns home so the next tile can be clicked.
        for (tile in listOf(R.id.ivCallAnnouncer, R.id.ivSmsAnnouncer, R.id.ivWaAnnouncer, R.id.ivBatteryAnnouncer,
                R.id.ivFlashAlertsAnnouncer)) {
            a.findViewById<View>(tile).performClick()
            TestApp.idle()
            assertTrue(a.resources.getResourceName(tile), "Test Ad" in shownTexts(TestApp.current(a).requireView()))
            TestApp.navController(a).popBackStack()
            TestApp.idle()
        }
        // a first launch: the splash preloads the onboarding ad, the language screen shows it
        resetBillingAndAds()
        // Clearing preferences removes the onboarding flag, so the new activity takes the
        // first-launch path to the language screen.
        TestApp.prefs().edit().clear().commit()
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.idle(20_000)
        assertEquals(R.id.languageObFragment, TestApp.navController(first).currentDestination?.id)
        assertTrue("Test Ad" in shownTexts(TestApp.current(first).requireView()))
    }

    @Test
    fun theBannerShowsBelowHomeAndComesBackAfterFeedbackHidIt() {
        val a = homeWithoutPaywall()
        assertTrue("Test banner ad" in shownTexts(a.binding.bannerContainer))
        TestApp.open(a, R.id.feedbackFragment)
        // The feedback screen hides the banner entirely, and popping back must show it again.
        assertEquals(View.GONE, a.binding.bannerContainer.visibility)
        TestApp.navController(a).popBackStack()
        TestApp.idle()
        assertTrue("Test banner ad" in shownTexts(a.binding.bannerContainer))
    }

    @Test
    fun backOnHomeShowsTheExitAdAndItsExitButtonClosesTheApp() {
        val a = homeWithoutPaywall()
        a.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        val exit = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(exit.isShowing && "Test Ad" in shownTexts(exit.window!!.decorView))
        assertTrue(!a.isFinishing)
        // The exit dialog's positive button is expected to finish the activity.
        exit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun splashInterstitialShowsOnceItsDismissalMovesOnAndTheCapStopsTheNext() {
        val a = startFromSplash()
        val ads = interstitials()
        // Exactly one interstitial shows; dismissing it lets the splash move on to the main
        // screen.
        assertEquals(1, ads.size)
        ads[0].dismiss()
        TestApp.idle(3000)
        assertEquals(R.id.mainFragment, TestApp.navController(a).currentDestination?.id)
        // "continue with ads" on the paywall asks for an interstitial: within the cap none is shown
        val paywall = a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().single()
        paywall.requireView().findViewById<View>(R.id.tvContinueWithAds).performClick()
        TestApp.idle(3000)
        assertEquals(0, interstitials().size)
        // The paywall still closes even though no interstitial was shown.
        assertTrue(a.supportFragmentManager.fragments.none { it is PremiumDialogFragment })
    }

    @Test
    fun refusedConsentRequestsNoInterstitialAndTheSplashStillMovesOn() {
        // With consent still required, no interstitial is loaded (interstitialAd stays null), yet
        // navigation must still reach the main screen.
        UserMessagingPlatform.answeredStatus = ConsentInformation.ConsentStatus.REQUIRED
        val a = startFromSplash()
        assertEquals(0, interstitials().size)
        assertNull(InterstitialAdManager.interstitialAd)
        assertEquals(R.id.mainFragment, TestApp.navController(a).currentDestination?.id)
    }

    @Test
    fun comingBackToTheAppShowsTheAppOpenAd() {
        // the host's step that Robolectric skips: the startup provider attaches the process lifecycle
        ProcessLifecycleOwner.Companion::class.java.getMethod("init\$lifecycle_process_release", Context::class.java)
            .invoke(ProcessLifecycleOwner.Companion, RuntimeEnvironment.getApplication())
        TestApp.prefs().edit().putBoolean("isOnBoarding", false).commit()
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestApp.idle(20_000)
        // The splash interstitial and the paywall are cleared first, so the app-open dialog is the
        // only one left to count after the return.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        c.get().supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle(3000)
        // Stopping and then restarting the activity simulates leaving the app and coming back.
        c.pause().stop()
        TestApp.idle(3000)
        c.start().resume()
        TestApp.idle(3000)
        // Unwraps each dialog's context through its ContextWrapper base contexts, so only dialogs
        // attached to this activity are counted.
        val onThisActivity = interstitials("Test app open ad").filter { d ->
            generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === c.get() } }
        assertEquals(1, onThisActivity.size)
        c.pause().stop() // leaves the process-wide lifecycle stopped for the tests after this one
        TestApp.idle(1000)
    }
}
