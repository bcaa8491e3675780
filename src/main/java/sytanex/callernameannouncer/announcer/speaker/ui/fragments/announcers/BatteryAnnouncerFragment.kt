/*
 * Runs the battery announcement settings screen. It binds the layout, fills an optional ad slot,
 * and switches the whole screen between an enabled and a disabled look while starting or stopping
 * BatteryAnnouncerService. Stored settings flow from AnnouncerPreferences into the views through
 * updateLabels and turnOnAnnouncer, and flow back out only through saveSettings, which writes each
 * switch and seek bar under its own key. hasUnsavedChanges and the save button's look track
 * pending edits, and the back handler asks before those edits are lost. The Hilt members at the
 * end supply the wrapped context and the preferences object. onAttach must run before
 * onViewCreated, which reads preferences, and onCreateView must run before any method that touches
 * binding.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import helpers.WindowUtils
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners2.BatteryLowLevelAction
import app.ui.listeners2.BatteryTestSpeechAction
import app.ui.listeners2.BatteryAnnouncerDialogClickListener
import battery.BatteryAnnouncerFragmentInjector
import app.ui.listeners2.BatteryAnnouncerMarkChangedListener
import app.ui.listeners2.BatteryCardHideAction
import app.ui.listeners2.BatteryAnnouncerSwitchListener
import app.ui.listeners2.BatterySeekBarListener
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.ui.listeners2.CustomAnnounceMainViewHolder
import app.ui.listeners.FunctionObserver
import app.ui.listeners.FragmentResultCallback
import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.play_billing.h0_2
import common.NativeContainerBinding
import app.tasks.SnackbarUtils
import adload.DefaultAdLoadCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl
import dagger.hilt.android.internal.managers.FragmentComponentManager
import android.content.ContextWrapper
import androidx.core.content.ContextCompat
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.ui.binding.PreferencesBinding
import logging.ErrorLogger
import androidx.navigation.fragment.findNavController
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener

/**
 * The suppressed lint id covers the plain android.widget.Switch widgets, which this class uses for
 * every toggle on the screen.
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
class BatteryAnnouncerFragment : Fragment(), GeneratedComponentManager<Any>, AnnouncerPreferencesOwner {
    /**
     * Created lazily under lock. Volatile means a thread that sees a non-null value also sees a
     * fully built manager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Monitor used only by generatedComponent's creation block.
     */
    val lock = Any()
    /**
     * Makes the preferences lookup in the onAttach overloads run once per instance. It is never
     * reset, so a re-attached instance keeps its first preferences object.
     */
    var isInjected = false

    /**
     * Uses double-checked locking: the outer null check skips the lock once the manager exists,
     * and the inner one stops two racing threads from each creating a manager. The closing !!
     * cannot fail, because this class never sets the field back to null.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Assigned only in onCreateView. Any method reading views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PreferencesBinding
    /**
     * Assigned in onAttach, so it is ready before onViewCreated, the back handler, saveSettings
     * and the on/off methods read it.
     */
    lateinit var preferences: AnnouncerPreferences
    /**
     * Created in onViewCreated. onDestroy checks isInitialized because a fragment destroyed before
     * its view existed never assigns it.
     */
    lateinit var backCallback: OnBackPressedCallback
    /**
     * JvmField exposes this as a plain public field to the listener classes. This class only
     * clears it (on save, turn on and turn off) and reads it on back press.
     */
    @JvmField var hasUnsavedChanges: Boolean = false
    /**
     * Hilt context wrapper, built once by inject and returned by getContext.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Holds whether the FragmentGetContextFix flag is disabled. When it is true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    var isContextReady = false

    /**
     * Preloads an interstitial ad, but only when the host is MainActivity. This load is not gated
     * on BillingState.isPremium, unlike the native ad slot in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null && activity is MainActivity) {
            if (!ZoneUtils.isRussiaZone()) {
                Log.i("interstitial_ad_log", "onCreate: ")
                // Outside the isRussiaZone branch, the ad unit id comes from the low_main_inter_id
                // string and the result goes to InterstitialAdCallback.
                InterstitialAdManager.loadInterstitialAd(
                    activity, activity.getString(R.string.low_main_inter_id),
                    InterstitialAdCallback(activity, 0)
                )
            } else {
                // Inside the isRussiaZone branch, InterstitialAdHolder loads with
                // DefaultAdLoadCallback(0) and no unit id is passed from here.
                InterstitialAdHolder.loadAd(
                    activity,
                    DefaultAdLoadCallback(0)
                )
            }

        }
    }

    /**
     * Inflates through the fragment's layoutInflater property, which comes from
     * onGetLayoutInflater below and so carries the Hilt wrapper. The inflater and container passed
     * in are not used. Because the parent is null, layout_ attributes on the root element are not
     * applied.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_battery_announcer, null, false)
        // Binds every required view; id holds the view looked up last so a missing one can be reported
        var id = R.id.clName
        // Each lookup either yields its view or leaves run early. Leaving early skips the binding
        // and reaches the throw below with id still naming the missing view. For example, if swLow
        // is absent, the message names R.id.swLow.
        run {
            val clName = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.clRinger
            val clRinger = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.clSilent
            val clSilent = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.clUName
            val clUName = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.clUName1
            // Views such as clUName1 are looked up but not kept. They must still exist, because a
            // null result aborts binding just as it does for a kept view.
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.clVibrate
            val clVibrate = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivAnnounce
            val ivAnnounce = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivAnnounceMode
            val ivAnnounceMode = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivCA
            val ivCA = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivCA1
            val ivCA1 = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivED
            val ivED = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivN
            val ivN = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivName
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivNotificationAnnouncement
            val ivNotificationAnnouncement = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivNotificationAnnouncement1
            val ivNotificationAnnouncement1 = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivNotificationAnnouncement2
            val ivNotificationAnnouncement2 = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivRepeat
            val ivRepeat = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivRinger
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivSaveChanges
            val ivSaveChanges = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivSilent
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivTestSpeech
            val ivTestSpeech = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.ivUName
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivUName1
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.ivVibrate
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.mainLayoutAlerts
            ViewBindings.findChildViewById<View>(view, id) as ScrollView? ?: return@run
            id = R.id.native_container_old
            // This view is checked as a plain View and then wrapped by NativeContainerBinding.
            // That wrapper gives onViewCreated access to nativeContainerNew, admobNativeContainer
            // and root.
            val nativeContainerOldView = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            val nativeContainerOld = NativeContainerBinding.bind(nativeContainerOldView)
            id = R.id.seekNoOfFlashCall
            val seekNoOfFlashCall = ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.seekNoOfFlashNotification
            val seekNoOfFlashNotification = ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.seekNoOfFlashSms
            val seekNoOfFlashSms = ViewBindings.findChildViewById<View>(view, id) as SeekBar? ?: return@run
            id = R.id.swED
            val swED = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swFull
            val swFull = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swLow
            val swLow = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swNotification
            // swNotification is cast to ImageView, while the other sw ids are cast to Switch.
            ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = R.id.swNotification1
            val swNotification1 = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swNotification11
            val swNotification11 = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swRinger
            val swRinger = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swSilent
            val swSilent = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.swVibrate
            val swVibrate = ViewBindings.findChildViewById<View>(view, id) as Switch? ?: return@run
            id = R.id.tvC1
            val tvC1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvC2
            val tvC2 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCA1
            val tvCA1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCA11
            val tvCA11 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCA111
            val tvCA111 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvCA1111
            val tvCA1111 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvED
            val tvED = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvN1
            val tvN1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvN11
            val tvN11 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvN112
            val tvN112 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvName
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoDelayAE
            val tvNoDelayAE = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoDelayAS
            val tvNoDelayAS = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoDelayE
            val tvNoDelayE = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoDelayS
            val tvNoDelayS = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashCall
            val tvNoFlashCall = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashCall1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashCallE
            val tvNoFlashCallE = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashCallS
            val tvNoFlashCallS = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashNotifications
            val tvNoFlashNotifications = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashNotifications1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashSms
            val tvNoFlashSms = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvNoFlashSms1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvR1
            val tvR1 = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvRinger1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvSaveChanges
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvSilent1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvTestSpeech
            val tvTestSpeech = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvTitle
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvTitle1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUName
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUName11
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvUName123
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.tvVibrate1
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.vToolbar
            ViewBindings.findChildViewById<View>(view, id) as CardView? ?: return@run
            // The constructor takes the root plus only the kept views, in positional order. A new
            // view needs both a lookup above and an argument at its matching parameter position
            // here.
            binding = PreferencesBinding(
                view as ConstraintLayout, clName, clRinger, clSilent, clUName, clVibrate,
                ivAnnounce, ivAnnounceMode, ivBack, ivCA, ivCA1, ivED, ivN,
                ivNotificationAnnouncement, ivNotificationAnnouncement1,
                ivNotificationAnnouncement2, ivRepeat, ivSaveChanges, ivTestSpeech,
                nativeContainerOld, seekNoOfFlashCall, seekNoOfFlashNotification,
                seekNoOfFlashSms, swED, swFull, swLow, swNotification1, swNotification11,
                swRinger, swSilent, swVibrate, tvC1, tvC2, tvCA1, tvCA11, tvCA111,
                tvCA1111, tvED, tvN1, tvN11, tvN112, tvNoDelayAE, tvNoDelayAS,
                tvNoDelayE, tvNoDelayS, tvNoFlashCall, tvNoFlashCallE, tvNoFlashCallS,
                tvNoFlashNotifications, tvNoFlashSms, tvR1, tvTestSpeech
            )
            // Returns straight out of onCreateView, so the throw below runs only when run ended
            // early.
            return binding.root
        }
        // getResourceName turns the numeric id into the package:type/name form used in the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Wires the screen in a fixed order: holder registration, ad slot, billing observer, back
     * handling, first labels, click listeners, then the on/off state from preferences. activity is
     * read once here, so a missing host skips ads, listeners and state alike, leaving the views as
     * inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = activity
        if (activity != null) {
            // Resetting before attach drops any activity or listener left from an earlier view.
            // onDestroyView resets again, so the holder points at this fragment only while its
            // view exists.
            AnnouncerHolder.reset()
            AnnouncerHolder.attach(activity)
            AnnouncerHolder.listener = this
        }

        // Copies three h0_2 fields into three others before the ad check below reads h0_2.y.
        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O
        // The native slot stays visible only when the user is not premium, the isRussiaZone check
        // is false, the network is available and h0_2.y is true. Every other path sets the
        // container GONE.
        if (activity != null) {
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(
                            activity,
                        )
                    ) {
                        if (h0_2.y) {

                            // A ready ad is drawn at once in NATIVE_7B style into both containers.
                            // If none is ready but innerLoading is true,
                            // CustomAnnounceMainViewHolder becomes innerAdListener to receive the
                            // later result. With neither, the slot is hidden.
                            val nativeAd = NativeAdHelper.innerAd
                            if (nativeAd != null) {
                                NativeAdHelper.populateNativeAdView(
                                    nativeAd,
                                    activity,
                                    binding.nativeContainerOld.nativeContainerNew,
                                    binding.nativeContainerOld.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else {
                                if (NativeAdHelper.innerLoading) {
                                    NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(activity, this, 0)
                                } else binding.nativeContainerOld.root.visibility = View.GONE
                            }
                        } else binding.nativeContainerOld.root.visibility = View.GONE
                    } else {
                        binding.nativeContainerOld.root.visibility = View.GONE
                    }
                } else {
                    binding.nativeContainerOld.root.visibility = View.GONE
                }
            } else binding.nativeContainerOld.root.visibility = View.GONE
        }


        // ===== Billing state observer  =====
        if (activity != null && activity is MainActivity) {
            // Observed with the activity as lifecycle owner rather than viewLifecycleOwner. Each
            // change passes through FunctionObserver(3, …) to BatteryCardHideAction for this
            // fragment.
            BillingState.premiumState
                .observe(activity, FunctionObserver(3, BatteryCardHideAction(this, 1)))
        }


        // Constructed enabled, so once registered it takes every back press while registered and
        // routes it through the same unsaved-changes check.
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressInternal()

            }
        }
        if (activity != null && activity is MainActivity) {
            // Registered only when hosted by MainActivity, with the view lifecycle as owner;
            // onDestroy also removes it explicitly.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }

        // Runs before the seek bar listeners are attached below, so the progress set here does not
        // reach BatterySeekBarListener. The later calls from turnOnAnnouncer and turnOffAnnouncer
        // run with the listeners in place.
        updateLabels()
        if (activity != null) {
            // The back icon and the low-level row both use BatteryLowLevelAction, with 1 and 0
            // picking the action. Each sits behind a DebouncedClickListener given 600L, so rapid
            // repeat taps are absorbed.
            binding.ivBack.setOnClickListener(
                DebouncedClickListener(600L, BatteryLowLevelAction(this, 1))
            )
            // Onclick Listeners
            binding.swED.setOnClickListener(
                BatteryAnnouncerSwitchListener(
                    activity,
                    this
                )
            )
            // The master switch uses the (activity, fragment) form of
            // BatteryAnnouncerSwitchListener. The mode cards use (fragment, activity, index), with
            // 1 to 5 for ringer, vibrate, silent, clName (swFull) and clUName (swLow).
            binding.clRinger.setOnClickListener(BatteryAnnouncerSwitchListener(this, activity, 1))
            binding.clVibrate.setOnClickListener(BatteryAnnouncerSwitchListener(this, activity, 2))
            binding.clSilent.setOnClickListener(BatteryAnnouncerSwitchListener(this, activity, 3))
            binding.clName.setOnClickListener(BatteryAnnouncerSwitchListener(this, activity, 4))
            binding.clUName.setOnClickListener(BatteryAnnouncerSwitchListener(this, activity, 5))
            // Seek bar indices are 1 for seekNoOfFlashCall, 2 for seekNoOfFlashSms and 0 for
            // seekNoOfFlashNotification. saveSettings stores them as numberOfBatteryAnnounce,
            // delayBeforeAnnounceBattery and delayAfterAnnounceBattery.
            binding.seekNoOfFlashCall.setOnSeekBarChangeListener(
                BatterySeekBarListener(
                    this,
                    1
                )
            )
            binding.seekNoOfFlashSms.setOnSeekBarChangeListener(
                BatterySeekBarListener(
                    this,
                    2
                )
            )
            binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(
                BatterySeekBarListener(
                    this,
                    0
                )
            )
            binding.ivNotificationAnnouncement.setOnClickListener(
                DebouncedClickListener(600L, BatteryLowLevelAction(this, 0))
            )
            // These two switches are stored as batteryContinuous and batteryCharger. Their
            // listener tells them apart by 0 and 1.
            binding.swNotification1.setOnClickListener(BatteryAnnouncerMarkChangedListener(this, 0))
            binding.swNotification11.setOnClickListener(BatteryAnnouncerMarkChangedListener(this, 1))
            // Test speech and save both use BatteryTestSpeechAction, told apart by 0 and 1.
            // turnOffAnnouncer makes both views unclickable, so they only respond while the
            // announcer is on.
            binding.ivTestSpeech.setOnClickListener(
                DebouncedClickListener(600L, BatteryTestSpeechAction(this, activity, 0))
            )
            binding.ivSaveChanges.setOnClickListener(
                DebouncedClickListener(600L, BatteryTestSpeechAction(this, activity, 1))
            )
        }
        if (activity != null) {
            // On Android 13 and later, a missing POST_NOTIFICATIONS grant forces the off state and
            // clears the battery announce flag; the stored flag is not consulted in that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!hasNotificationPermission()) {
                    preferences.setBatteryAnnouncer(false)
                    turnOffAnnouncer()
                } else if (preferences.isBatteryAnnouncer()) {
                    turnOnAnnouncer()
                } else {
                    turnOffAnnouncer()
                }
            } else {
                // Before Android 13 there is no runtime grant for POST_NOTIFICATIONS, so only the
                // stored flag decides.
                if (preferences.isBatteryAnnouncer()) {
                    turnOnAnnouncer()
                } else {
                    turnOffAnnouncer()
                }
            }
        }

    }

    // Asks to save pending changes of an enabled announcer before leaving, else navigates back
    fun handleBackPressInternal() {
        // The dialog appears only with pending edits while the stored flag says the announcer is
        // on. For example, edits made after turning the announcer off are dropped without asking,
        // because turnOffAnnouncer also clears the flag.
        if (hasUnsavedChanges && preferences.isBatteryAnnouncer()) {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.save_changes_dialog, null)
            val dialog = AlertDialog.Builder(requireContext())
                .setView(view)
                .create()
            dialog.window?.setWindowAnimations(R.style.DialogAnimation)
            dialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
            // Dismissing by back key or outside touch leaves hasUnsavedChanges set, so the next
            // back press shows the dialog again.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()

            // The two buttons get BatteryAnnouncerDialogClickListener built with its arguments in
            // opposite orders, which selects different constructors.
            view.findViewById<TextView>(R.id.tvD2)
                ?.setOnClickListener(BatteryAnnouncerDialogClickListener(dialog, this))

            view.findViewById<TextView>(R.id.tvSE)
                .setOnClickListener(BatteryAnnouncerDialogClickListener(this, dialog))
        } else {
            val activity = activity
            if (activity != null && activity is MainActivity) {
                activity.logScreenView("battery_announcer_back")
            }

            // Pops only while this screen is still the current destination. A second back event
            // arriving after navigation has already left does not pop another screen.
            val destination = findNavController().currentDestination
            if (destination != null && destination.id == R.id.batteryAnnouncerFragment) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Loaded from preferences by updateLabels and persisted by saveSettings under lowBatteryLevel.
     * Any unsaved change to it is overwritten at the next updateLabels.
     */
    var lowBatteryLevel: Int = 0
    /**
     * Copies the current widget state into SharedPreferences with one edit and apply per key.
     * apply updates the in-memory values at once and writes to disk later, so reads right after
     * see the new values. For example, with swLow checked and the count bar at 3, batteryLow
     * becomes true and numberOfBatteryAnnounce becomes 3.
     */
    fun saveSettings() {
        preferences.sharedPreferences.edit()
            .putBoolean("batteryRinger", binding.swRinger.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batteryVibrate", binding.swVibrate.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batterySilent", binding.swSilent.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batteryFull", binding.swFull.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batteryLow", binding.swLow.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putInt("lowBatteryLevel", lowBatteryLevel).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batteryContinuous", binding.swNotification1.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putBoolean("batteryCharger", binding.swNotification11.isChecked).apply()
        preferences.sharedPreferences.edit()
            .putInt("numberOfBatteryAnnounce", binding.seekNoOfFlashCall.progress).apply()
        preferences.sharedPreferences.edit()
            .putInt("delayBeforeAnnounceBattery", binding.seekNoOfFlashSms.progress).apply()
        preferences.sharedPreferences.edit()
            .putInt("delayAfterAnnounceBattery", binding.seekNoOfFlashNotification.progress).apply()

        // Clearing the flag and greying the button mark the screen as in sync, so the next back
        // press navigates without the dialog.
        hasUnsavedChanges = false
        updateSaveButton(false)

        val activity = activity
        if (activity != null) {
            if (activity is MainActivity) {
                activity.logScreenView("battery_announcer_save_settings")
            }
            // The snackbar shows the setting_saved string, which confirms the save even when the
            // host is not MainActivity.
            SnackbarUtils.show(activity, R.string.setting_saved, activity, 0)
        }

    }

    /**
     * With true, sets the enabled background and plays the shake once per call. With false, sets
     * the disabled background and clearAnimation stops any running shake. The background changes
     * only while context is non-null.
     */
    fun updateSaveButton(hasChanges: Boolean) {
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (hasChanges) {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
            binding.ivSaveChanges.startAnimation(shake)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }

    /**
     * May stay null. Every use here null-checks it and catches exceptions.
     */
    var textToSpeech: TextToSpeech? = null
    /**
     * Greys the low-battery level row (ivNotificationAnnouncement, icon ivN, texts tvN1 and tvN11)
     * and makes it unclickable. That row's listener is BatteryLowLevelAction(this, 0). Does
     * nothing when detached.
     */
    fun disableLowBatteryOptions() {
        val activity = activity
        if (activity != null) {
            binding.ivNotificationAnnouncement.isClickable = false
            binding.ivN.apply { setImageResource(R.drawable.inverted_battery_low_disabled) }
            binding.tvN1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvN11.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        }
    }

    /**
     * Reverses disableLowBatteryOptions. turnOnAnnouncer calls it only when batteryLow is stored
     * as true.
     */
    fun enableLowBatteryOptions() {
        val activity = activity
        if (activity != null) {
            binding.ivNotificationAnnouncement.isClickable = true
            binding.ivN.apply { setImageResource(R.drawable.inverted_battery_low_enabled) }
            binding.tvN1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvN11.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        }
    }

    /**
     * Required by AnnouncerPreferencesOwner. Stops the current utterance, then shuts the engine
     * down. Any exception is logged with the onStopTTS prefix under the AmbLogs tag instead of
     * propagating.
     */
    override fun onStopTts() {
        try {
            if (textToSpeech != null) {
                textToSpeech?.stop()
                textToSpeech?.shutdown()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("onStopTTS: "), "AmbLogs")
        }
    }

    /**
     * Pause and resume only log screen-view events, and only when the host is MainActivity.
     */
    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.logScreenView("battery_announcer_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity != null && activity is MainActivity) {
            activity.logScreenView("battery_announcer_onresume")
        }
    }

    /**
     * Disables and then removes the callback, so the dispatcher cannot call
     * handleBackPressInternal after destruction. This holds even though a callback registered with
     * a lifecycle owner is also removed when that owner is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::backCallback.isInitialized) {
            backCallback.isEnabled = false
            backCallback.remove()
        }
    }

    /**
     * Undoes the AnnouncerHolder registration made in onViewCreated and stops any speech in
     * progress. The engine is not shut down here; onStopTts is the path that shuts it down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AnnouncerHolder.reset()
        try {
            if (textToSpeech != null && textToSpeech!!.isSpeaking) {
                textToSpeech?.stop()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("onDestroyView: "), "AmbLogs")
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment reaches CREATED. The granted Boolean is handed to FragmentResultCallback(2,
     * this).
     */
    @JvmField val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { FragmentResultCallback(2, this).onActivityResult(it) }

    /**
     * Returns false when detached. The check runs against the activity rather than the wrapped
     * context. For example, on Android 13 with the grant denied, onViewCreated gets false, stores
     * the announcer as off and turns it off.
     */
    fun hasNotificationPermission(): Boolean {
        val context = activity ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Reloads lowBatteryLevel and the three bar positions, with 1 as the default for missing keys.
     * For example, a stored level of 20 with no count key gives the text 20% and a count label
     * ending in ( 1 ). Setting progress here fires any attached seek bar listener when the value
     * changes.
     */
    fun updateLabels() {
        lowBatteryLevel = preferences.getLowBatteryLevel()
        binding.tvN112.text = "${preferences.getLowBatteryLevel()}%"
        binding.seekNoOfFlashCall.progress =
            preferences.sharedPreferences.getInt("numberOfBatteryAnnounce", 1)
        binding.seekNoOfFlashSms.progress =
            preferences.sharedPreferences.getInt("delayBeforeAnnounceBattery", 1)
        binding.seekNoOfFlashNotification.progress =
            preferences.sharedPreferences.getInt("delayAfterAnnounceBattery", 1)
        activity?.let { activity ->
            binding.tvNoFlashCall.text =
                "${activity.getString(R.string.no_of_announce)} " +
                        "( ${preferences.sharedPreferences.getInt("numberOfBatteryAnnounce", 1)} )"
            binding.tvNoFlashSms.text = "${activity.getString(R.string.initial_delay_for_announce)}" +
                    " ( ${preferences.sharedPreferences.getInt("delayBeforeAnnounceBattery", 1)} )"
            binding.tvNoFlashNotifications.text =
                "${activity.getString(R.string.delay_betweeen_announce)} " + "( ${
                    preferences.sharedPreferences.getInt("delayAfterAnnounceBattery", 1)
                } )"

        }
    }

    /**
     * Changes only the views and the service. The mode, full, low and notification switches are
     * unchecked on screen, but their stored values stay untouched, so turnOnAnnouncer can restore
     * them. The stored announcer flag is also left alone.
     */
    fun turnOffAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOffAnnouncer: ")
        val activity = activity
        if (activity != null) {
            if (activity is MainActivity) {
                activity.logScreenView("battery_announcer_off")
            }

            // Labels are refreshed first, so the bars show the stored values before they are
            // greyed and disabled.
            updateLabels()
            binding.tvED.text = getString(R.string.enable_announcer)
            hasUnsavedChanges = false
            updateSaveButton(false)
            binding.swED.isChecked = false
            binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
            binding.swED.setTrackResource(R.drawable.track_unselected)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivNotificationAnnouncement.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivNotificationAnnouncement1.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivNotificationAnnouncement2.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
            binding.ivSaveChanges.background = ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_disabled)
            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_test_speech_disabled)

            binding.tvC1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvC2.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvCA1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvCA11.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvCA111.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvCA1111.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvR1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

            binding.ivCA.apply { setImageResource(R.drawable.inverted_battery_full_disabled) }
            binding.ivCA1.apply { setImageResource(R.drawable.charger_alert_disabled) }

            val drawable: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_test_speech_disabled)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            // Each card is unchecked, greyed with the disabled background and given the plain
            // thumb. The clickability is removed further down.
            binding.swRinger.isChecked = false
            binding.clRinger.background = ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new_disabled)
            binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swVibrate.isChecked = false
            binding.clVibrate.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new_disabled)
            binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swSilent.isChecked = false
            binding.clSilent.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new_disabled)
            binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swFull.isChecked = false
            binding.clName.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new_disabled)
            binding.swFull.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swLow.isChecked = false
            binding.clUName.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new_disabled)
            binding.swLow.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.clRinger.isClickable = false
            binding.clVibrate.isClickable = false
            binding.clSilent.isClickable = false
            binding.clName.isClickable = false
            binding.clUName.isClickable = false
            binding.ivTestSpeech.isClickable = false
            binding.ivSaveChanges.isClickable = false
            binding.swNotification1.isClickable = false
            binding.swNotification11.isClickable = false
            binding.swNotification1.isChecked = false
            binding.swNotification11.isChecked = false
            // One grey tint list is shared by all three thumbs. turnOnAnnouncer swaps it for a
            // blue_mine one.
            val list = ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity, R.color.grey_mine
                )
            )
            binding.seekNoOfFlashCall.thumbTintList = list
            binding.seekNoOfFlashSms.thumbTintList = list
            binding.seekNoOfFlashNotification.thumbTintList = list
            binding.seekNoOfFlashCall.isEnabled = false
            binding.seekNoOfFlashSms.isEnabled = false
            binding.seekNoOfFlashNotification.isEnabled = false
            disableLowBatteryOptions()
            // Calling stopService when the service is not running just returns false, so repeated
            // turn-offs are harmless.
            activity.stopService(Intent(activity, BatteryAnnouncerService::class.java))

        }
    }

    /**
     * Fills in default choices, enables every control, restores each switch from preferences and
     * starts BatteryAnnouncerService. As in turnOffAnnouncer, the stored announcer flag itself is
     * not written here.
     */
    fun turnOnAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOnAnnouncer: ")
        val activity = activity
        if (activity != null) {
            if (activity is MainActivity) {
                activity.logScreenView("battery_announcer_on")
            }
            updateLabels()
            hasUnsavedChanges = false
            updateSaveButton(false)
            binding.tvED.text = getString(R.string.disable_announcer)

            // Without any chosen mode, the current ringer mode is taken over
            val currentActivity = getActivity()
            if (currentActivity != null && !preferences.isBatteryRinger()
                && !preferences.isBatteryVibrate()
                && !preferences.isBatterySilent()
            ) {
                // For example, with the phone in vibrate mode and no mode stored, batteryVibrate
                // is the key passed to v5_2.n with true. Ringer mode normal, or any other value,
                // falls to batteryRinger. The switch reads below run after this step.
                val audioManager = currentActivity.getSystemService(
                    Context.AUDIO_SERVICE
                ) as AudioManager
                when (audioManager.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> v5_2.n(preferences.sharedPreferences, "batterySilent",
                        true)

                    AudioManager.RINGER_MODE_VIBRATE -> v5_2.n(preferences.sharedPreferences, "batteryVibrate",
                        true)

                    else -> v5_2.n(preferences.sharedPreferences, "batteryRinger",
                        true)
                }
            }
            // In the same way, when neither batteryFull nor batteryLow is true, batteryFull is the
            // key passed to v5_2.n with true.
            if (!preferences.sharedPreferences.getBoolean("batteryFull", false)
                && !preferences.sharedPreferences.getBoolean("batteryLow", false)
            ) {
                v5_2.n(preferences.sharedPreferences, "batteryFull", true)
            }

            // Turns the master switch and all section cards to their active look. The order
            // matters only in that tvTestSpeech ends up coloured blue_mine, the last colour set
            // for it.
            binding.swED.isChecked = true
            binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
            binding.swED.setTrackResource(R.drawable.track_selected)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivNotificationAnnouncement.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivNotificationAnnouncement1.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivNotificationAnnouncement2.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_card)
            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(activity, R.drawable.bg_test_speech_enabled)
            binding.tvC1.setTextColor(
                ContextCompat.getColor(
                    activity, R.color.textColor
                )
            )
            binding.tvC2.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvCA1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvCA11.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(activity, R.color.blue_mine))
            binding.tvCA111.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvCA1111.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvR1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            binding.ivN.apply { setImageResource(R.drawable.inverted_battery_low_enabled) }
            binding.ivCA.apply { setImageResource(R.drawable.inverted_battery_full_enabled) }
            binding.ivCA1.apply { setImageResource(R.drawable.charger_alert_enabled) }
            val drawable: Drawable? = ContextCompat.getDrawable(activity, R.drawable.ic_test_speech_enabled)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

            // Each mode switch mirrors its stored flag: a green card and the enabled thumb when
            // true, the plain card and the small thumb otherwise.
            if (preferences.isBatteryRinger() == true) {
                binding.swRinger.isChecked = true
                binding.clRinger.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swRinger.isChecked = false
                binding.clRinger.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.isBatteryVibrate() == true) {
                binding.swVibrate.isChecked = true
                binding.clVibrate.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swVibrate.isChecked = false
                binding.clVibrate.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.isBatterySilent() == true) {
                binding.swSilent.isChecked = (true)
                binding.clSilent.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)

            } else {
                binding.swSilent.isChecked = (false)
                binding.clSilent.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.sharedPreferences.getBoolean("batteryFull", false)) {
                binding.swFull.isChecked = (true)
                binding.clName.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green)
                binding.swFull.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swFull.isChecked = (false)
                binding.clName.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new)
                binding.swFull.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            // The low switch also drives the level row, so that row is usable only while
            // low-battery announcing is on.
            if (preferences.sharedPreferences.getBoolean("batteryLow", false)) {
                binding.swLow.isChecked = (true)
                binding.clUName.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_green)
                binding.swLow.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
                enableLowBatteryOptions()
            } else {
                binding.swLow.isChecked = (false)
                binding.clUName.background =
                    ContextCompat.getDrawable(activity, R.drawable.bg_card_two_new)
                binding.swLow.setThumbResource(R.drawable.custom_switch_thumb_small)
                disableLowBatteryOptions()
            }

            // These two are set from preferences without any card styling, and default to false
            // when their keys are missing.
            binding.swNotification1.isChecked =
                preferences.sharedPreferences.getBoolean("batteryContinuous", false)
            binding.swNotification11.isChecked =
                preferences.sharedPreferences.getBoolean("batteryCharger", false)
            binding.clRinger.isClickable = true
            binding.clVibrate.isClickable = true
            binding.clSilent.isClickable = true
            binding.clName.isClickable = true
            binding.clUName.isClickable = true
            binding.ivTestSpeech.isClickable = true
            binding.ivSaveChanges.isClickable = true
            binding.swNotification1.isClickable = true
            binding.swNotification11.isClickable = true
            val list = ColorStateList.valueOf(
                ContextCompat.getColor(
                    activity, R.color.blue_mine
                )
            )
            binding.seekNoOfFlashCall.thumbTintList = list
            binding.seekNoOfFlashSms.thumbTintList = list
            binding.seekNoOfFlashNotification.thumbTintList = list
            binding.seekNoOfFlashCall.isEnabled = true
            binding.seekNoOfFlashSms.isEnabled = true
            binding.seekNoOfFlashNotification.isEnabled = true
            // Starts the service on every turn-on. If it is already running, Android delivers
            // another start to the same instance rather than creating a second one.
            activity.startService(Intent(activity, BatteryAnnouncerService::class.java))
        }
    }

    /**
     * Fragment.onAttach(Context) forwards to the deprecated onAttach(Activity) when there is a
     * host activity. In that case the block below finds isInjected already true and skips the
     * lookup.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!isInjected) {
            isInjected = true
            // Casts the component to both types and pulls the preferences object from
            // applicationComponent's preferencesHelperProvider. A component of any other type
            // throws ClassCastException here.
            preferences = ((generatedComponent() as BatteryAnnouncerFragmentInjector) as ViewModelComponentImpl)
                .applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * checkState fails when a wrapper already exists for a different activity, which is the case
     * for a retained fragment attached to a new host.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        )
        inject()
        if (!isInjected) {
            isInjected = true
            preferences = ((generatedComponent() as BatteryAnnouncerFragmentInjector) as ViewModelComponentImpl)
                .applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * Builds the wrapper around the base context only on the first call, and records the
     * get-context flag at the same time. No member injection happens in this method; preferences
     * is set by onAttach.
     */
    fun inject() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns null only when the base context is gone and the flag is not disabled. Otherwise it
     * returns the Hilt wrapper, so ContextCompat calls, dialogs and animations in this class
     * receive the wrapper rather than the raw activity.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !isContextReady) {
            null
        } else {
            inject()
            componentContext
        }
    }

    /**
     * Clones the inflater around a Hilt wrapper, so views inflated through layoutInflater, as in
     * onCreateView, get the component-aware context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Delegates to Hilt's fragment factory, with the default factory as fallback, so Hilt-provided
     * ViewModels can be created for this fragment.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
}
