/*
 * Runs the home screen: it inflates the home layout by hand into a SettingsBinding2, attaches a
 * click listener to each feature tile, sets the toggle switches and the do-not-disturb row from
 * AnnouncerPreferences, and decides whether and where a home native ad appears. onCreate gets the
 * activity-scoped ContactsCustomAnnounceViewModel and, if the Google TTS package is missing, shows
 * a full-screen dialog that cannot be cancelled. onCreateView must assign the lateinit binding
 * before onViewCreated, onResume and onHiddenChanged read it. onResume calls
 * onHiddenChanged(true), so the switch states are refreshed from preferences each time the screen
 * resumes. setDefaultDialer picks a way to ask for the default-dialer role based on SDK level and
 * manufacturer, and every intent it starts goes through dialerRoleLauncher.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments

import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.app.AlertDialog
import android.app.Dialog
import android.app.role.RoleManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.ui.binding.SettingsBinding2
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomizeContactsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView
import app.announcer.support.BillingState
import contacts.ContactsCustomAnnounceViewModel
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.listeners.FragmentResultCallback
import display.WindowUtils
import app.ui.listeners.BaseHiltFragment
import app.ui.listeners.EmptyCheckedListener
import app.ui.listeners.HomeClickHandler
import app.ui.listeners.HomeMenuClickListener
import app.ui.listeners.NativeAdCallback2
import app.ui.listeners.PlatformCompat
import javax.inject.Inject
import layouts.NativeContainerBinding
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.PressScaleAnimator

class HomeFragment : BaseHiltFragment(0) {
    /**
     * Assigned only in onCreateView; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SettingsBinding2

    /**
     * Supplies every switch state, the nightMode flag, the do-not-disturb texts and openTime,
     * which picks the analytics event names.
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences
    /**
     * Stays null when the host activity is not a MainActivity, because onCreate fills it only
     * inside a safe cast.
     */
    @JvmField var viewModel: ContactsCustomAnnounceViewModel? = null
    /**
     * Kept so onDestroy can dismiss it; it stays null when the TTS package was found.
     */
    var ttsDialog: Dialog? = null

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment reaches STARTED. FragmentResultCallback kind 1 handles the result.
     */
    @JvmField val dialerRoleLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                FragmentResultCallback(1, this) as ActivityResultCallback<ActivityResult>)

    /**
     * Takes one of four routes by SDK level. API 29 and up use RoleManager. API 25 to 28 use the
     * telecom change-dialer intent. On API 24 and lower, Huawei or Xiaomi devices only get an
     * information dialog, and other devices get the intent, falling back to the app's settings
     * page. For example, a device on API 28 skips the first test, because 28 is not above P (28),
     * and passes the second, because it is above N (24).
     */
    fun setDefaultDialer(activity: FragmentActivity) {
        Log.i("CALL_ANNOUNCER", "setDefaultDialer: ${activity.packageName}")

        // Greater than P means API 29 or higher, where the dialer is a role managed by
        // RoleManager.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            Log.i("CALL_ANNOUNCER", "setDefaultDialer: P")

            // getSystemService can return null; in that case the method ends without showing
            // anything.
            val roleManager = activity.getSystemService(RoleManager::class.java)
            if (roleManager != null) {
                try {
                    // The request is sent only when the role exists on the device and is not
                    // already held, so calling this while already the default dialer does nothing.
                    // Any exception from these checks or from launch becomes a toast.
                    if (PlatformCompat.isDialerRoleAvailable(roleManager) &&
                        PlatformCompat.isDialerRoleHeld(roleManager).not()
                    ) {
                        val roleRequestIntent = PlatformCompat.createDialerRoleIntent(roleManager)
                        dialerRoleLauncher.launch(roleRequestIntent)
                    }
                } catch (ex: Exception) {
                    // Uses the fragment's own activity, not the parameter, so no toast appears if
                    // the fragment is already detached.
                    this@HomeFragment.activity?.let { ctx ->
                        Toast.makeText(ctx, "Unable to change default dialer", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // Reached on API 25 to 28. The package extra names this app as the requested dialer,
            // and the result returns through the same FragmentResultCallback as the role request.
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else")
            val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(
                    TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                    activity.packageName,
                )
            dialerRoleLauncher.launch(intent)
        } else if (Build.MANUFACTURER.lowercase() == "huawei" || Build.MANUFACTURER.lowercase() == "xiaomi" && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // Only SDK levels up to N reach here, since every higher level took an earlier branch.
            // The manufacturer string is lowercased first, so "HUAWEI" and "Xiaomi" both match.
            // This branch launches no intent and only informs the user.
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Huawei | Xiaomi")

            // Inflated with a null parent and the fragment's nullable context, not the activity
            // parameter, so root layout params from the XML are dropped.
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialer_huawei_dialog, null)

            val alertDialog: AlertDialog =
                AlertDialog.Builder(
                    context
                ).setView(dialogView).create()

            // The window animation and background are set before show() so the first appearance
            // already uses them.
            alertDialog.window?.setWindowAnimations(
                R.style.DialogAnimation
            )
            alertDialog.window?.let { WindowUtils.applyBackgroundColor(0, it) }
            alertDialog.show()

            // Both buttons in this dialog only dismiss it; neither opens settings or launches an
            // intent.
            dialogView.findViewById<TextView>(R.id.tvD2).setOnClickListener {
                alertDialog.dismiss()
            }

            dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener {
                alertDialog.dismiss()
            }
        } else {
            // Reached on API 24 and lower for manufacturers other than the two above.
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else 1")

            // If launching the change-dialer intent throws, the catch opens this app's system
            // details page, so the user still ends up somewhere they can act.
            try {
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(
                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                        activity.packageName,
                    )
                dialerRoleLauncher.launch(intent)
            } catch (ex: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Builds the "package:<name>" URI that the application-details settings action
                // expects.
                intent.data = Uri.fromParts("package", activity.packageName, null)
                dialerRoleLauncher.launch(intent)
            }
        }
    }

    /**
     * Runs before onCreateView, so it must not touch binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("HOME_LOG", "onCreate: ")
        (activity as? MainActivity)?.let { activityViewModelProvider ->
            viewModel =
                ViewModelProvider(activityViewModelProvider).get(
                    ContactsCustomAnnounceViewModel::class.java,
                ) as ContactsCustomAnnounceViewModel
        }

        // Detects the Google TTS engine by package name; announcements elsewhere presumably depend
        // on a TTS engine, and this check looks for only that one package.
        var ttsInstalled = false

        // A hard cast, unlike the safe cast above: if the host is not a MainActivity, this throws
        // ClassCastException, not NameNotFoundException, and the catch does not handle it.
        try {
            (activity as MainActivity).packageManager.getPackageInfo(
                "com.google.android.tts",
                PackageManager.GET_ACTIVITIES,
            )
            // Reached only when getPackageInfo returns normally; NameNotFoundException leaves the
            // flag false.
            ttsInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }

        // Runs on every onCreate, so after a configuration change with TTS still missing, the
        // dialog is created and shown again.
        if (!ttsInstalled) {
            ttsDialog = Dialog(requireContext())
            ttsDialog?.run {
                // requestWindowFeature has to come before setContentView, or the platform throws.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setWindowAnimations(R.style.DialogAnimation)
                window?.let { WindowUtils.applyBackgroundColor(0, it) }
                setContentView(R.layout.tts_dialog_layout)
                // Not cancelable, so back and outside taps are ignored and only the two buttons
                // can act.
                setCancelable(false)
                // setLayout after setContentView makes the dialog fill the screen instead of
                // wrapping its content.
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                // Nullable lookups: if the layout lacks one of these ids, that button simply gets
                // no listener.
                val btnClose: Button? = findViewById(R.id.btnClose)
                val btnInstall: Button? = findViewById(R.id.btnInstall)

                // Clicks within 600 ms of each other are collapsed. HomeClickHandler kinds 0 and 1
                // tell the close and install actions apart.
                btnClose?.setOnClickListener(
                    DebouncedClickListener(
                        600,
                        HomeClickHandler(this@HomeFragment, 0)
                    )
                )

                btnInstall?.setOnClickListener(
                    DebouncedClickListener(
                        600,
                        HomeClickHandler(this@HomeFragment, 1)
                    )
                )

                show()
            }
        }
    }

    /**
     * Ignores both the container and the inflater arguments and builds the binding field by field
     * instead of through generated view binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Inflated with no parent, so the root's own layout params are resolved later by the
        // fragment container.
        val view = layoutInflater.inflate(R.layout.fragment_home, null, false)

        // Views are checked in layout order; the first missing one aborts with its resource name.
        fun findRequired(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Each cast must match the XML view type; a wrong type throws ClassCastException here
        // rather than later.
        val admobNativeContainer = findRequired(R.id.admob_native_container) as FrameLayout
        val barrier = findRequired(R.id.barrier) as Barrier
        val cbDayDark = findRequired(R.id.cbDayDark) as ImageView
        val cbDayDark1 = findRequired(R.id.cbDayDark1) as AppCompatCheckBox
        // Lookups whose result is thrown away still enforce that the view exists and has the
        // expected type.
        findRequired(R.id.clMain) as ScrollView
        val innerLayout = findRequired(R.id.innerLayout) as ConstraintLayout
        findRequired(R.id.ivAnnouncerSettings1) as ImageView
        findRequired(R.id.ivAnnouncerSettings11) as LottieAnimationView
        val ivAnnouncerSettingsAnnouncer = findRequired(R.id.ivAnnouncerSettingsAnnouncer) as ConstraintLayout
        findRequired(R.id.ivBattery1) as ImageView
        findRequired(R.id.ivBattery11) as LottieAnimationView
        val ivBatteryAnnouncer = findRequired(R.id.ivBatteryAnnouncer) as ConstraintLayout
        findRequired(R.id.ivCall1) as ImageView
        findRequired(R.id.ivCall11) as LottieAnimationView
        val ivCallAnnouncer = findRequired(R.id.ivCallAnnouncer) as ConstraintLayout
        findRequired(R.id.ivCustomize1) as ImageView
        findRequired(R.id.ivCustomize11) as LottieAnimationView
        findRequired(R.id.ivCustomize12) as ImageView
        val ivCustomizeContacts = findRequired(R.id.ivCustomizeContacts) as ConstraintLayout
        findRequired(R.id.ivDescr) as ImageView
        val ivDescription = findRequired(R.id.ivDescription) as ConstraintLayout
        val ivDialerThemes1 = findRequired(R.id.ivDialerThemes1) as ImageView
        findRequired(R.id.ivDialerThemes11) as LottieAnimationView
        val ivDialerThemesAnnouncer = findRequired(R.id.ivDialerThemesAnnouncer) as ConstraintLayout
        val ivDnD1 = findRequired(R.id.ivDnD1) as ImageView
        findRequired(R.id.ivDnD11) as LottieAnimationView
        val ivDnDAnnouncer = findRequired(R.id.ivDnDAnnouncer) as ConstraintLayout
        val ivFlashAlerts1 = findRequired(R.id.ivFlashAlerts1) as ImageView
        val ivFlashAlerts11 = findRequired(R.id.ivFlashAlerts11) as LottieAnimationView
        val ivFlashAlertsAnnouncer = findRequired(R.id.ivFlashAlertsAnnouncer) as ConstraintLayout
        val ivPremium = findRequired(R.id.ivPremium) as ImageView
        val ivSettings = findRequired(R.id.ivSettings) as ImageView
        findRequired(R.id.ivSms1) as ImageView
        val ivSms11 = findRequired(R.id.ivSms11) as LottieAnimationView
        val ivSmsAnnouncer = findRequired(R.id.ivSmsAnnouncer) as ConstraintLayout
        findRequired(R.id.ivTimer1) as ImageView
        findRequired(R.id.ivTimer11) as LottieAnimationView
        val ivTimerAnnouncer = findRequired(R.id.ivTimerAnnouncer) as ConstraintLayout
        findRequired(R.id.ivWa1) as ImageView
        findRequired(R.id.ivWa11) as LottieAnimationView
        val ivWaAnnouncer = findRequired(R.id.ivWaAnnouncer) as ConstraintLayout
        findRequired(R.id.ivWeather1) as ImageView
        findRequired(R.id.ivWeather11) as LottieAnimationView
        val ivWeatherAnnouncer = findRequired(R.id.ivWeatherAnnouncer) as ConstraintLayout
        val loadingAd = findRequired(R.id.loading_ad) as TextView
        val nativeContainer = findRequired(R.id.native_container) as ConstraintLayout
        val nativeContainerNew = findRequired(R.id.native_container_new) as MaterialCardView
        // The nested include is bound through its own binding class, so its children are checked
        // by NativeContainerBinding.bind.
        val nativeContainerOld = NativeContainerBinding.bind(findRequired(R.id.native_container_old))
        val swAnnouncerSettings1 = findRequired(R.id.swAnnouncerSettings1) as Switch
        val swBattery1 = findRequired(R.id.swBattery1) as Switch
        val swCall1 = findRequired(R.id.swCall1) as Switch
        val swDialerThemes1 = findRequired(R.id.swDialerThemes1) as Switch
        val swDnD1 = findRequired(R.id.swDnD1) as Switch
        val swFlashAlerts1 = findRequired(R.id.swFlashAlerts1) as Switch
        val swSms1 = findRequired(R.id.swSms1) as Switch
        val swTimer1 = findRequired(R.id.swTimer1) as Switch
        val swWa1 = findRequired(R.id.swWa1) as Switch
        val swWeather1 = findRequired(R.id.swWeather1) as Switch
        val tvAnnouncerSettings1 = findRequired(R.id.tvAnnouncerSettings1) as TextView
        val tvBattery1 = findRequired(R.id.tvBattery1) as TextView
        val tvCall1 = findRequired(R.id.tvCall1) as TextView
        val tvCustomize1 = findRequired(R.id.tvCustomize1) as TextView
        val tvDescription = findRequired(R.id.tvDescription) as TextView
        findRequired(R.id.tvDialerThemes1) as TextView
        findRequired(R.id.tvDnD1) as TextView
        findRequired(R.id.tvFlashAlerts1) as TextView
        findRequired(R.id.tvSms1) as TextView
        findRequired(R.id.tvTimer1) as TextView
        findRequired(R.id.tvTitle) as TextView
        findRequired(R.id.tvWa1) as TextView
        findRequired(R.id.tvWeather1) as TextView
        val vToolbar = findRequired(R.id.vToolbar)

        // Arguments are positional and several have the same type, so swapping two of them
        // compiles but wires the wrong views. The order must follow SettingsBinding2's
        // constructor. The root cast requires fragment_home's top element to be a
        // ConstraintLayout.
        binding = SettingsBinding2(
            (view as ConstraintLayout),
            admobNativeContainer,
            barrier,
            cbDayDark,
            cbDayDark1,
            innerLayout,
            ivAnnouncerSettingsAnnouncer,
            ivBatteryAnnouncer,
            ivCallAnnouncer,
            ivCustomizeContacts,
            ivDescription,
            ivDialerThemes1,
            ivDialerThemesAnnouncer,
            ivDnD1,
            ivDnDAnnouncer,
            ivFlashAlerts1,
            ivFlashAlerts11,
            ivFlashAlertsAnnouncer,
            ivPremium,
            ivSettings,
            ivSms11,
            ivSmsAnnouncer,
            ivTimerAnnouncer,
            ivWaAnnouncer,
            ivWeatherAnnouncer,
            loadingAd,
            nativeContainer,
            nativeContainerNew,
            nativeContainerOld,
            swAnnouncerSettings1,
            swBattery1,
            swCall1,
            swDialerThemes1,
            swDnD1,
            swFlashAlerts1,
            swSms1,
            swTimer1,
            swWa1,
            swWeather1,
            tvAnnouncerSettings1,
            tvBattery1,
            tvCall1,
            tvCustomize1,
            tvDescription,
            vToolbar,
        )

        // Returns the inflated root.
        return binding.rootLayout
    }

    /**
     * Only forwards to the superclass.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Dismissing before super keeps the dialog's window from outliving the fragment when it is
     * destroyed while the dialog is still showing.
     */
    override fun onDestroy() {
        ttsDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * Resets a static counter on CustomizeContactsFragment each time home becomes visible again.
     */
    override fun onResume() {
        super.onResume()
        CustomizeContactsFragment.openCount = 0
        // This only hides the premium entry. Showing it again is left to the premiumState observer
        // set in onViewCreated.
        if (BillingState.isPremium) {
            binding.dividerThree.visibility = View.GONE
        }
        // The tiles' on/off states are set in onHiddenChanged, which the pager never calls.
        onHiddenChanged(true)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // These writes set static flags on other classes each time the home view is created; how
        // they are read is defined in those classes.
        MainActivity.isActivityCreated = false

        DialerThemesFragment.showFirstRun = true

        (activity as? MainActivity)?.let {
            // The status bar takes the app background color whenever this view is created inside
            // MainActivity.
            it.window?.setStatusBarColor(ContextCompat.getColor(it, R.color.app_background))
        }

        MainActivity.isFirstLaunch = true

        // Ads are considered only if the user is not premium, the zone check fails and a network
        // is available. Any failed check hides both ad containers, and the log number tells which
        // check stopped it: 10 for premium, 9 for zone, 8 for no network.
        activity?.let {
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(it)) {
                        // The flag selects which of the two native ad containers is shown.
                        if (h0_2.C) {

                            // This branch uses the cardView container and hides the toolbar ad
                            // card; the other branch does the reverse.
                            binding.cardView.visibility = View.VISIBLE
                            binding.toolbar.nativeAdCard.visibility = View.GONE

                            // NativeAdHelper holds the home ad statically, across screens. There
                            // are three cases: no ad and no load running, so a request is started;
                            // a load already running, so only the listener is replaced to take its
                            // result; or an ad already cached, so it is drawn at once.
                            if (NativeAdHelper.homeAd == null && NativeAdHelper.homeLoading.not()) {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 1")
                                (activity as? MainActivity)?.let { mainActivity: MainActivity ->
                                    if (preferences.openTime == 0) {
                                        // Event names get a "fo_" prefix while preferences.openTime is
                                        // 0, e.g. "home_native_request" is logged as
                                        // "fo_home_native_request".
                                        mainActivity.logEvent("fo_" + "home_native_request")
                                    } else {
                                        mainActivity.logEvent("home_native_request")
                                    }
                                }

                                NativeAdHelper.preloadHomeNativeAd(
                                    it,
                                    resources.getString(R.string.ad_mob_Home_Native_id),
                                )
                                // Assigned on every view creation, so the newest fragment instance
                                // receives the load callback. The kind (0 to 3) records which
                                // branch set it.
                                NativeAdHelper.homeAdListener = NativeAdCallback2(this, it, 0)
                            } else if (NativeAdHelper.homeLoading) {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 2")
                                // No new request is made here, which avoids a second load while
                                // one is running.
                                NativeAdHelper.homeAdListener = NativeAdCallback2(this, it, 1)
                            } else {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 3")

                                (activity as? MainActivity)?.let { mainActivity: MainActivity ->
                                    if (preferences.openTime == 0) {
                                        mainActivity.logEvent("fo_" + "home_native_show")
                                    } else {
                                        mainActivity.logEvent("home_native_show")
                                    }
                                }

                                // A cached ad is drawn right away with the NATIVE_8B style, and no
                                // request event is logged for it.
                                NativeAdHelper.populateNativeAdView(
                                    NativeAdHelper.homeAd,
                                    it,
                                    binding.toolbar.nativeAdCard,
                                    binding.toolbar.googleProgressLayout,
                                    NativeAdStyle.NATIVE_8B,
                                )
                            }
                        } else {
                            // Same three cases as above, but with listener kinds 2 and 3 and the
                            // NATIVE_7B style in the toolbar card.
                            binding.cardView.visibility = View.GONE
                            binding.toolbar.nativeAdCard.visibility = View.VISIBLE

                            if (NativeAdHelper.homeAd == null && NativeAdHelper.homeLoading.not()) {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 4")
                                (activity as? MainActivity)?.let { mainActivity: MainActivity ->
                                    if (preferences.openTime == 0) {
                                        mainActivity.logEvent("fo_" + "home_native_request")
                                    } else {
                                        mainActivity.logEvent("home_native_request")
                                    }
                                }

                                NativeAdHelper.preloadHomeNativeAd(
                                    it,
                                    resources.getString(R.string.ad_mob_Home_Native_id),
                                )
                                NativeAdHelper.homeAdListener = NativeAdCallback2(this, it, 2)
                            } else if (NativeAdHelper.homeLoading) {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 5")
                                NativeAdHelper.homeAdListener = NativeAdCallback2(this, it, 3)
                            } else {
                                Log.i("HOME_NEW_LOG", "onViewCreated: 6")

                                (activity as? MainActivity)?.let { mainActivity: MainActivity ->
                                    if (preferences.openTime == 0) {
                                        mainActivity.logEvent("fo_" + "home_native_show")
                                    } else {
                                        mainActivity.logEvent("home_native_show")
                                    }
                                }

                                NativeAdHelper.populateNativeAdView(
                                    NativeAdHelper.homeAd,
                                    it,
                                    binding.toolbar.nativeAdCard,
                                    binding.toolbar.googleProgressLayout,
                                    NativeAdStyle.NATIVE_7B,
                                )
                            }
                        }
                    } else {
                        // No network: both ad areas are hidden.
                        Log.i("HOME_NEW_LOG", "onViewCreated: 8")
                        binding.toolbar.cardRoot.visibility = View.GONE
                        binding.cardView.visibility = View.GONE
                    }
                } else {
                    Log.i("HOME_NEW_LOG", "onViewCreated: 9")
                    binding.toolbar.cardRoot.visibility = View.GONE
                    binding.cardView.visibility = View.GONE
                }
            } else {
                Log.i("HOME_NEW_LOG", "onViewCreated: 10")
                binding.toolbar.cardRoot.visibility = View.GONE
                binding.cardView.visibility = View.GONE
            }
        }

        (activity as? MainActivity)?.let {
            // The owner is the activity, not the view lifecycle. The observer shows or hides the
            // premium entry in both directions as premiumState changes.
            BillingState.premiumState.observe(it) { isPremium ->
                if (isPremium) {
                    binding.dividerThree.visibility = View.GONE
                } else {
                    binding.dividerThree.visibility = View.VISIBLE
                }
            }
        }

        // nightMode defaults to false. When it is on, the light icon shows and the checkbox is
        // checked; otherwise the moon icon shows and the box is cleared.
        if (preferences.prefs.getBoolean("nightMode", false)) {
            binding.avatarImage.setImageResource(R.drawable.cblight)
            (binding.summaryText as AppCompatCheckBox).setChecked(true)
        } else {
            binding.avatarImage.setImageResource(R.drawable.ic_moon)
            (binding.summaryText as AppCompatCheckBox).setChecked(false)
        }

        // Each tile gets a press-scale effect and a HomeMenuClickListener kind from 0 to 11. The
        // kinds do not follow panel order; for example, panelThree gets 1 and sliderTrack gets 2.
        // Changing a kind number sends that tile to a different action.
        PressScaleAnimator.attach(binding.panelFour).setClickListener(
            HomeMenuClickListener(
                this,
                0,
            ),
        )

        // Debounced at 500 ms, shorter than the 600 ms used for the other debounced listeners
        // here. HomeClickHandler kind 3 handles the night-mode toggle.
        binding.summaryText.setOnClickListener(
            DebouncedClickListener(500, HomeClickHandler(this, 3))
        )

        (binding.summaryText as AppCompatCheckBox).setOnCheckedChangeListener(
            EmptyCheckedListener(),
        )

        PressScaleAnimator.attach(binding.panelSeven).setClickListener(
            HomeMenuClickListener(
                this,
                4,
            ),
        )

        PressScaleAnimator.attach(binding.panelTen).setClickListener(
            HomeMenuClickListener(
                this,
                5,
            ),
        )

        PressScaleAnimator.attach(binding.panelTwo).setClickListener(
            HomeMenuClickListener(
                this,
                6,
            ),
        )

        PressScaleAnimator.attach(binding.panelTwelve).setClickListener(
            HomeMenuClickListener(
                this,
                7,
            ),
        )

        PressScaleAnimator.attach(binding.panelNine).setClickListener(
            HomeMenuClickListener(
                this,
                8,
            ),
        )

        PressScaleAnimator.attach(binding.panelFive).setClickListener(
            HomeMenuClickListener(
                this,
                9,
            ),
        )

        PressScaleAnimator.attach(binding.panelEleven).setClickListener(
            HomeMenuClickListener(
                this,
                10,
            ),
        )

        PressScaleAnimator.attach(binding.panelEight).setClickListener(
            HomeMenuClickListener(
                this,
                11,
            ),
        )

        PressScaleAnimator.attach(binding.panelThree).setClickListener(
            HomeMenuClickListener(
                this,
                1,
            ),
        )

        PressScaleAnimator.attach(binding.sliderTrack).setClickListener(
            HomeMenuClickListener(
                this,
                2,
            ),
        )

        PressScaleAnimator.attach(binding.panelThirteen).setClickListener(
            HomeMenuClickListener(
                this,
                3,
            ),
        )

        // The premium entry uses HomeClickHandler kind 2 behind a 600 ms debounce.
        binding.dividerThree.setOnClickListener(
            DebouncedClickListener(600, HomeClickHandler(this, 2))
        )

        (activity?.let { mainActivity ->
            if (mainActivity is MainActivity) {
                // The let and if return the activity only when it is a MainActivity, so
                // checkAppUpdate is skipped for any other host.
                mainActivity
            } else {
                null
            }
        })?.checkAppUpdate()
    }

    /**
     * The work runs only when hidden is true; onResume always passes true. Each switch defaults to
     * off when its preference key is missing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {

            binding.toggleThree.setChecked(
                preferences.prefs.getBoolean("announceCall", false),
            )

            (binding.textEleven as Switch).setChecked(
                preferences.prefs.getBoolean("smsAnnouncer", false),
            )

            binding.toggleTwo.setChecked(
                preferences.isBatteryAnnouncer,
            )

            (binding.textThirteen as Switch).setChecked(
                preferences.prefs.getBoolean("WAAnnouncer", false),
            )

            binding.toggleSix.setChecked(
                preferences.isFlashAlerts,
            )

            binding.toggleFive.setChecked(
                preferences.prefs.getBoolean("doNotDisturb", false),
            )

            (binding.textTwelve as Switch).setChecked(
                preferences.isAnnounceTime,
            )

            (binding.footerDivider as Switch).setChecked(
                preferences.isAnnounceWeather,
            )

            // Skipped if the fragment is detached. When do-not-disturb is on, panelSix shows and
            // panelFour and panelTwelve move below it. When it is off, panelSix is gone and both
            // panels align their tops with panelOne.
            activity?.let { ctx ->
                if (preferences.prefs.getBoolean("doNotDisturb", false)) {
                    Log.i("NEW_HOME_LOG", "setUpStates: ")

                    binding.panelSix.visibility = View.VISIBLE

                    // Reassigning layoutParams, rather than only changing fields, makes the view
                    // request a new layout so the new constraints take effect.
                    binding.panelFour.layoutParams =
                        (binding.panelFour.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = binding.panelOne.id

                            topToBottom = binding.panelSix.id

                            // topToTop is cleared because keeping both top constraints would pull
                            // the panel in two directions; only topToBottom remains.
                            topToTop = ConstraintLayout.LayoutParams.UNSET

                            endToStart = binding.panelTwelve.id
                        }

                    binding.panelTwelve.layoutParams =
                        (binding.panelTwelve.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToEnd = binding.panelFour.id

                            topToBottom = binding.panelSix.id

                            topToTop = ConstraintLayout.LayoutParams.UNSET

                            endToEnd = binding.panelOne.id
                        }

                    // The summary is rebuilt only in specific-time mode, for example "<specific
                    // text> 22:00 <to> 07:00.", with "00:00" for any missing time. If the flag is
                    // off, textTen keeps whatever it showed before.
                    if (preferences.prefs.getBoolean("doNotDisturbSpecific", false)) {
                        binding.textTen.setText(
                            ctx.getString(R.string.do_not_disturb_mode_specific) +
                                " " +
                                preferences.prefs.getString("startTimeDNDString", "00:00") +
                                " " +
                                ctx.getString(R.string.to) +
                                " " +
                                preferences.prefs.getString("endTimeDNDString", "00:00") +
                                ".",
                        )
                    }
                } else {
                    // Do-not-disturb is off, so the panels go back to their top-aligned positions.
                    Log.i("NEW_HOME_LOG", "setUpStates:1 ")

                    binding.panelSix.visibility = View.GONE

                    binding.panelFour.layoutParams =
                        (binding.panelFour.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToStart = binding.panelOne.id

                            topToTop = binding.panelOne.id

                            // The opposite of the case above: topToBottom is cleared so panelSix,
                            // now gone, no longer anchors the panel.
                            topToBottom = ConstraintLayout.LayoutParams.UNSET

                            endToStart = binding.panelTwelve.id
                        }

                    binding.panelTwelve.layoutParams =
                        (binding.panelTwelve.layoutParams as ConstraintLayout.LayoutParams).apply {
                            startToEnd = binding.panelFour.id

                            topToTop = binding.panelOne.id

                            topToBottom = ConstraintLayout.LayoutParams.UNSET

                            endToEnd = binding.panelOne.id
                        }
                }
            }
        }
    }

    /**
     * initialValue is a compile-time constant of 0 and is not read anywhere in this fragment's own
     * code.
     */
    companion object {
        const val initialValue = 0
    }
}
