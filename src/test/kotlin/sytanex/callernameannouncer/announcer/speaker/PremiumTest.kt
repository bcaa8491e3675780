/*
 * Robolectric tests of the paywall and of ad loading at start, first with nothing bought and then
 * with a "premium" product owned. Before each test resetBillingAndAds() clears the static billing
 * and ad fields. connectBilling() then reconnects billing and idles the looper until an answer is
 * in, and only after that is MainActivity started, so the splash already sees the billing result.
 * The checks read BillingState, the ad fields of NativeAdHelper and InterstitialAdManager, and the
 * paywall's own views.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.view.View
import android.widget.TextView
import ads.InterstitialAdManager
import ads.NativeAdHelper
import app.announcer.support.BillingState
import app.paywall.PremiumDialogFragment
import app.startup.BillingConnectionListener
import app.startup.BillingManager
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.MainFragment
import com.android.billingclient.api.c_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Before
    fun freshProcess() = resetBillingAndAds()

    /**
     * singleOrNull() gives null both when no paywall is showing and when more than one is present.
     */
    private fun paywall(a: MainActivity) =
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().singleOrNull()

    @Test
    fun unpaidStartShowsThePaywallWithTheClientsPricesAndBuyingLeavesAdsOn() {
        // With the default answered, which is always false, connectBilling runs all of its waiting
        // rounds.
        connectBilling()
        val a = TestApp.startAtMain()
        val v = paywall(a)!!.requireView()
        // The three prices shown must be the ones the billing client reports, not values fixed in
        // the layout.
        assertEquals("$11.99", v.findViewById<TextView>(R.id.tvYearlyPrice).text.toString())
        assertEquals("$1.99", v.findViewById<TextView>(R.id.tvMontlyPrice).text.toString())
        assertEquals("$9.99", v.findViewById<TextView>(R.id.tvLifeTimePrice).text.toString())
        // Picking the yearly plan and pressing Continue must not make the user premium here, and
        // the Home native ad stays loaded.
        v.findViewById<View>(R.id.ivYearly).performClick()
        v.findViewById<View>(R.id.ivContinue).performClick()
        TestApp.idle()
        assertFalse(BillingState.isPremium)
        assertNotNull(NativeAdHelper.homeAd)
        v.findViewById<View>(R.id.tvContinueWithAds).performClick()
        // 5000 ms of idling gives the paywall time to close after Continue with ads.
        TestApp.idle(5000)
        assertNull(paywall(a))
    }

    @Test
    fun paidStartReportsPremiumWithoutPaywallIconOrAds() {
        // The product is owned before billing connects, and connectBilling stops waiting as soon
        // as BillingState.isPremium turns true.
        c_2.ownedProductIds.add("premium")
        connectBilling { BillingState.isPremium }
        val a = TestApp.startAtMain()
        assertTrue(BillingState.isPremium)
        assertNull(paywall(a))
        val home = a.findViewById<View>(R.id.ivPremium)
        assertEquals(View.GONE, home.visibility)
        assertNull(NativeAdHelper.homeAd)
        assertNull(InterstitialAdManager.interstitialAd)
        // The banner container is hidden, and no inner, home or interstitial ad is loaded.
        assertEquals(View.GONE, a.binding.bannerContainer.visibility)
        assertNull(NativeAdHelper.innerAd)
        a.onBackPressedDispatcher.onBackPressed() // no exit ad: back closes the app at once
        assertTrue(a.isFinishing)
    }
}

/** Statics outlive an Application in one test JVM (a real process starts clean): clear them. */
fun resetBillingAndAds() {
    // Owned products are cleared first so that a purchase from an earlier test cannot make the
    // next one premium.
    c_2.ownedProductIds.clear()
    MainFragment.premiumChecked = false
    common.ClickState.lastClickTime = 0
    BillingState.isPremium = false
    // postValue hands the new value to the main looper, so LiveData observers see false only after
    // the looper runs.
    BillingState.premiumState.postValue(false)
    NativeAdHelper.homeAd = null
    NativeAdHelper.homeLoading = false
    NativeAdHelper.innerAd = null
    NativeAdHelper.innerLoading = false
    NativeAdHelper.exitAd = null
    NativeAdHelper.exitLoading = false
    NativeAdHelper.onBoardingAd = null
    NativeAdHelper.onBoardingLoading = false
    InterstitialAdManager.interstitialAd = null
    InterstitialAdManager.isLoading = false
    InterstitialAdManager.isShowingAd = false
    // lastShownTime is reset to 0 along with the other interstitial fields.
    InterstitialAdManager.lastShownTime = 0
}

/** As in a fresh process, the billing client connects and its answer arrives while the splash runs. */
fun connectBilling(answered: () -> Boolean = { false }) {
    // The purchase lists are emptied before reconnecting, so only the answer that arrives now
    // fills them.
    BillingManager.purchasedProducts.value.clear()
    BillingManager.purchasedInAppProducts.value.clear()
    // BillingManager.c and BillingState.billingClient must already be set when this runs, or the
    // !! throws.
    BillingManager.c!!.e(BillingConnectionListener(BillingState.billingClient!!))
    // At most 100 rounds, each running tasks that are due and sleeping 30 ms, which is about 3
    // seconds of wall time; the loop returns early once answered() is true.
    repeat(100) { if (answered()) return; TestApp.idle(0); Thread.sleep(30) }
}
