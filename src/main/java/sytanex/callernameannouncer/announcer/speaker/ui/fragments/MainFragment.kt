/*
 * Acts as the app's home screen: it redirects to announcer screens on request, builds a pager of
 * home pages with a bottom bar, and shows an exit ad dialog on back. onCreate restores the saved
 * page index and may navigate away based on the "announcing" or "moveToHome" argument.
 * onCreateView builds the binding d_2 from seven required child views and registers the back
 * handler. onViewCreated then logs visits, preloads native ads and the banner for non-premium
 * users, runs the offer dialog or Xiaomi permission check once per process, and sets up the pager,
 * which is why binding must be assigned before it runs. The companion fields keep state across
 * fragment instances, and onPause dismisses any exit dialog left open.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import app.listeners.PagerStateAdapter
import ads.InterstitialAdManager
import ads.NativeAdCallback
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.d_2
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.app.AlertDialog
import app.announcer.support.BannerLoadListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.card.MaterialCardView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.BaseHiltFragment
import app.ui.listeners.MainNavigationClickListener
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import com.google.android.gms.internal.play_billing.h0_2
import dagger.hilt.android.AndroidEntryPoint
import android.app.Dialog
import app.announcer.AnnouncerPreferences
import utils.ActivityUtils
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class MainFragment : BaseHiltFragment(1) {

    /**
     * Hilt injects this field before onCreate runs, so onCreate can read it when it restores the
     * saved page index.
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences

    /**
     * Assigned only in onCreateView; showExitDialog's button, the back callback and onViewCreated
     * all read it, and any read before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: d_2

    /**
     * Holds the most recent exit dialog so onPause can dismiss it when the screen leaves the
     * foreground.
     */
    var dialog: Dialog? = null

    /**
     * Replaced with a new adapter every time the view is created, because each new view gets its
     * own pager.
     */
    var pagerAdapter: PagerStateAdapter? = null

    companion object {
        /**
         * Set to the fragment whose view was created most recently; nothing in this class clears
         * it.
         */
        var instance: MainFragment? = null
        /**
         * Process-wide, so the offer dialog or Xiaomi check in onViewCreated runs only for the
         * first view created in the process, even when the fragment is recreated.
         */
        @JvmField var premiumChecked = false
        /**
         * Loaded from "userLastCheck" in onCreate, with 0 when nothing is saved, and used in
         * onViewCreated to restore the pager page.
         */
        var lastSelectedItem = 0
        @JvmField var isOpened = false
    }

    @Suppress("DEPRECATION")
    fun checkXiaomiPermissions() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // Locale.ROOT keeps the lowercase comparison independent of the device language, so it
            // still matches where locale-specific casing would change the letters.
            if (ActivityUtils.isActivityActive(activity) && "xiaomi" == Build.MANUFACTURER.lowercase(Locale.ROOT)) {
                if (!MainActivity.isAppOpAllowed(activity, 10020)) {
                    activity.showPermissionDialog(0)
                } else if (!MainActivity.isAppOpAllowed(activity, 10021)) {
                    activity.showPermissionDialog(1)
                } else if (!Settings.canDrawOverlays(activity)) {
                    activity.showPermissionDialog(2)
                }
            }
        }
    }

    /**
     * Back on Home: while the exit native ad is loaded or loading (it is preloaded for unpaid
     * users only), a dialog shows it, filled through exitAdListener if it arrives later, with an
     * Exit button that closes the app. Returns false when there is no exit ad to show.
     */
    fun showExitDialog(): Boolean {
        val act = activity ?: return false
        // Returning false lets the back handler fall through to normal navigation. This happens
        // for premium users, and also when no exit ad is loaded and none is loading.
        if (BillingState.isPremium || (NativeAdHelper.exitAd == null && !NativeAdHelper.exitLoading)) return false
        val frame = FrameLayout(act)
        val card = MaterialCardView(act).apply { addView(frame) }
        // An ad that is already loaded is shown right away. Otherwise the listener below fills the
        // same card when the load finishes.
        NativeAdHelper.exitAd?.let { NativeAdHelper.populateNativeAdView(it, act, card, frame, NativeAdStyle.EXIT) }
        // The listener is a shared static slot, and each call replaces it. Only the card from the
        // latest dialog gets filled.
        NativeAdHelper.exitAdListener = object : NativeAdCallback {
            override fun onAdLoaded(nativeAd: NativeAd) =
                NativeAdHelper.populateNativeAdView(nativeAd, act, card, frame, NativeAdStyle.EXIT)

            override fun onAdFailed(error: String) {
                // If the load fails, hiding the card leaves the dialog with just its title and
                // Exit button.
                card.visibility = View.GONE
            }
        }
        // The dialog is stored so onPause can dismiss it. Its button runs the same
        // MainNavigationClickListener with index 2 that the back handler uses when no ad is
        // available.
        dialog = AlertDialog.Builder(act).setTitle(R.string.exit).setView(card)
            .setPositiveButton(R.string.exit) { _, _ -> MainNavigationClickListener(this, 2).onClick(binding.b()) }
            .show()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lastSelectedItem = preferences.prefs.getInt("userLastCheck", 0)
        // A step posted here half a second later (an R8 lambda group, kind 8, with the activity
        // and this fragment) has no body in the repo, so nothing is posted.
        // A "battery" or "time" redirect here clears the arguments, so the "moveToHome" read below
        // then finds nothing. That means at most one redirect happens per creation.
        val str1 = arguments?.getString("announcing")
        if (str1 != null) {
            when (str1) {
                "battery" -> {
                    // An action id can only be navigated from its source destination. This check
                    // skips the redirect when the controller has already left mainFragment, so
                    // navigate never throws IllegalArgumentException here.
                    if (findNavController().currentDestination?.id == R.id.mainFragment) {
                        findNavController().navigate(
                            R.id.action_mainFragment_to_batteryAnnouncerFragment, null
                        )
                        // Fragment arguments are kept when the fragment is recreated. Clearing
                        // them stops the same redirect from firing again after a configuration
                        // change or when returning to this screen.
                        arguments?.clear()
                    }
                }

                "time" -> {
                    if (findNavController().currentDestination?.id == R.id.mainFragment) {
                        findNavController().navigate(
                            R.id.action_mainFragment_to_timerAnnouncerFragment, null
                        )
                        arguments?.clear()
                    }
                }
            }
        }
        // Only the five values below redirect; any other value leaves the user on the home screen.
        // Each branch uses the same destination check and argument clearing as above.
        val str2 = arguments?.getString("moveToHome")
        if (str2 != null) {
            when (str2) {
                "battery" -> if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(
                        R.id.action_mainFragment_to_batteryAnnouncerFragment, null
                    )
                    arguments?.clear()
                }

                "wa" -> if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(
                        R.id.action_mainFragment_to_waAnnouncerFragment, null
                    )
                    arguments?.clear()
                }

                "sms" -> if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(
                        R.id.action_mainFragment_to_smsAnnouncerFragment, null
                    )
                    arguments?.clear()
                }

                "call" -> if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(
                        R.id.action_mainFragment_to_callAnnouncerFragment, null
                    )
                    arguments?.clear()
                }

                "time" -> if (findNavController().currentDestination?.id == R.id.mainFragment) {
                    findNavController().navigate(
                        R.id.action_mainFragment_to_timerAnnouncerFragment, null
                    )
                    arguments?.clear()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with no parent and not attached. The container argument is unused;
        // the fragment's own layoutInflater does the inflating.
        val root = layoutInflater.inflate(R.layout.fragment_main, null, false)
        // i always holds the id being looked up, so the exception at the end names the first child
        // that was not found.
        var i = R.id.bottomNav
        val bottomNav = ViewBindings.findChildViewById<View>(root, R.id.bottomNav) as ConstraintLayout?
        if (bottomNav != null) {
            i = R.id.ivCenter
            val ivCenter = ViewBindings.findChildViewById<View>(root, R.id.ivCenter)
            if (ivCenter != null) {
                i = R.id.ivEnd
                val ivEnd = ViewBindings.findChildViewById<View>(root, R.id.ivEnd)
                if (ivEnd != null) {
                    i = R.id.ivStart
                    val ivStart = ViewBindings.findChildViewById<View>(root, R.id.ivStart)
                    if (ivStart != null) {
                        i = R.id.tvDialer
                        val tvDialer = ViewBindings.findChildViewById<View>(root, R.id.tvDialer) as TextView?
                        if (tvDialer != null) {
                            i = R.id.tvHome
                            val tvHome = ViewBindings.findChildViewById<View>(root, R.id.tvHome) as TextView?
                            if (tvHome != null) {
                                i = R.id.viewPagerHome
                                val viewPagerHome =
                                    ViewBindings.findChildViewById<View>(root, R.id.viewPagerHome) as ViewPager2?
                                if (viewPagerHome != null) {
                                    // Reached only when all seven lookups succeed.
                                    binding = d_2(
                                        root as ConstraintLayout,
                                        bottomNav,
                                        ivCenter,
                                        ivEnd,
                                        ivStart,
                                        tvDialer,
                                        tvHome,
                                        viewPagerHome,
                                        3
                                    )
                                    val activity = activity
                                    if (activity != null && activity is MainActivity) {
                                        activity.logEvent("home_screen_on_create_view")
                                    }
                                    val activity1 = activity
                                    if (activity1 != null && activity1 is MainActivity) {
                                        // The fragment view is the lifecycle owner, so this
                                        // callback is active only while the view is started and
                                        // is removed when the view is destroyed.
                                        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
                                            override fun handleOnBackPressed() {
                                                // When showExitDialog returns true, the back press
                                                // is consumed by the dialog. Otherwise the
                                                // navigation listener with index 2 runs, just as the
                                                // dialog's Exit button does.
                                                if (showExitDialog()) return
                                                MainNavigationClickListener(this@MainFragment, 2).onClick(binding.b())
                                            }
                                        }
                                        activity1.onBackPressedDispatcher.addCallback(
                                            viewLifecycleOwner, callback
                                        )
                                    }
                                    return binding.b()
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if ivEnd is missing, i was last set to R.id.ivEnd, so the message names
        // that resource.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(i))
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.logEvent("home_onpause")
        }
        // Dismissing here keeps the dialog from staying attached to a window that is no longer in
        // the foreground.
        dialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.logEvent("home_onresume")
        }
        Log.i("FILTER_LOG", "onResumed: ")
        val instance = FragmentDialPad.currentInstance
        // Only when a dial pad instance exists and its input is not blank, the filter reruns on
        // that input and the result goes to dialerSettings. The contact list is therefore
        // recomputed on each resume; blank input skips this step.
        if (instance != null && !instance.binding.dialpadInput.text.isBlank()) {
            Log.i("FILTER_LOG", "onResumed: 1")
            val filterContacts = instance.filterContacts(
                instance.binding.dialpadInput.text.toString()
            )
            instance.dialerSettings?.updateContacts(filterContacts)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // homeTime counts views created and logs one event per creation: 0 becomes 1, 1
            // becomes 2, and 2 becomes 3. After that, any value of 3 or more logs the normal event
            // and stores 4. For example, the fourth creation reads 3 and writes 4, and every later
            // one reads 4 and writes 4 again.
            if (preferences.prefs.getInt("homeTime", 0) == 0) {
                activity.logEvent("home_screen_created_1st_time")
                preferences.setHomeTime(1)
            } else if (preferences.prefs.getInt("homeTime", 0) == 1) {
                activity.logEvent("home_screen_created_2nd_time")
                preferences.setHomeTime(2)
            } else if (preferences.prefs.getInt("homeTime", 0) == 2) {
                activity.logEvent("home_screen_created_3rd_time")
                preferences.setHomeTime(3)
            } else if (preferences.prefs.getInt("homeTime", 0) >= 3) {
                activity.logEvent("home_screen_created_normal_time")
                preferences.setHomeTime(4)
            }
        }
        instance = this@MainFragment
        h0_2.E = h0_2.F
        h0_2.I = h0_2.J
        h0_2.M = h0_2.N
        val activity1 = activity
        // Native ads preload only for non-premium users, when ZoneUtils.isRussiaZone() is false
        // and the network is available. The exit ad also needs h0_2.A, while the inner ad does
        // not. Both use the same ad unit string.
        if (activity1 != null && !BillingState.isPremium && !ZoneUtils.isRussiaZone()) {
            if (InterstitialAdManager.isNetworkAvailable(activity1)) {
                if (h0_2.A) {
                    NativeAdHelper.preloadExitNativeAd(
                        activity1, this@MainFragment.resources
                            .getString(R.string.ad_mob_Small_Native_id)
                    )
                }
                NativeAdHelper.preloadInnerNativeAd(
                    activity1, this@MainFragment.resources
                        .getString(R.string.ad_mob_Small_Native_id), "inner"
                )
            }
        }
        // The banner below the screens loads here, after the splash, when show_banner is set and
        // none is shown yet; premium users get none.
        if (activity1 is MainActivity && h0_2.q && !BillingState.isPremium &&
            activity1.binding.bannerContainer.visibility == View.GONE) {
            // The listener is attached to the container's view tree observer, so it runs on layout
            // passes rather than at once.
            activity1.binding.bannerContainer.viewTreeObserver.addOnGlobalLayoutListener(
                BannerLoadListener(activity1, getString(R.string.yandex_banner_ad)))
        }
        // On the first view creation in the process, non-premium users get the offer dialog and
        // premium users get the Xiaomi permission check. The flag is set even when the host is not
        // MainActivity, and then neither runs later.
        if (!premiumChecked) {
            Log.i("PREM_LOG", "onViewCreated: ")
            val activity2 = activity
            if (activity2 != null && activity2 is MainActivity) {
                // This flag is set before either branch runs, so it is on both when the offer
                // dialog is shown and when it is skipped.
                MainActivity.isPremiumDialogEnabled = true
                if (!BillingState.isPremium) {
                    activity2.showOfferDialog()
                } else {
                    this@MainFragment.checkXiaomiPermissions()
                }
            }
            premiumChecked = true
        }
        val window = activity?.window
        // 512 = FLAG_LAYOUT_NO_LIMITS
        window?.clearFlags(512)
        activity?.let { activity ->
            val pagerStateAdapter = PagerStateAdapter(activity, 1)
            pagerAdapter = pagerStateAdapter
            (binding.j as ViewPager2).setAdapter(pagerStateAdapter)
            (binding.j as ViewPager2).setOffscreenPageLimit(1)
            (binding.j as ViewPager2).registerOnPageChangeCallback(
                HomePageChangeCallback(activity, this@MainFragment)
            )
        }
        // The saved page is restored without a scroll animation, and only when it differs from the
        // pager's current item.
        if ((binding.j as ViewPager2).getCurrentItem() != lastSelectedItem) {
            Log.i("SELECTED_ITEM_NEW", "onViewCreated: ${lastSelectedItem}")
            (binding.j as ViewPager2).setCurrentItem(lastSelectedItem, false)
        }
        (binding.i as TextView).setOnClickListener(MainNavigationClickListener(this, 0))
        (binding.h as TextView).setOnClickListener(MainNavigationClickListener(this, 1))
        val activity3 = activity
        // The screen view is logged as "fo_home" when preferences.getOpenTime() returns 0, and as
        // "home" for any other value.
        if (activity3 != null && activity3 is MainActivity) {
            if (preferences.getOpenTime() == 0) {
                activity3.logScreenView("fo_home")
            } else {
                activity3.logScreenView("home")
            }
        }
    }
}
