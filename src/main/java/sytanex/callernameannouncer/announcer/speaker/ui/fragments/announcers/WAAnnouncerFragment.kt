/*
 * Shows and edits the settings for an announcer screen: an on/off switch, three ringer-mode
 * toggles, call and notification toggles, and three seek bars for a count and two delays, all
 * backed by SharedPreferences reached through an injected AnnouncerPreferences. The onAttach
 * overloads build a context wrapper and fetch the preferences from a lazily created component.
 * onCreateView binds the layout, then onViewCreated loads ads, wires listeners and finally calls
 * turnOnAnnouncer or turnOffAnnouncer based on notification-listener access and the stored
 * "WAAnnouncer" flag. pendingChanges decides whether the back handler prompts; saveSettings writes
 * the widgets back and clears it.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import app.listeners.ActionClickListener
import helpers.WindowUtils
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.activity.OnBackPressedCallback
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.ui.listeners2.CustomAnnounceMainViewHolder
import app.ui.listeners2.NotificationPermissionListener
import app.ui.listeners2.WAAnnouncerClickListener
import app.ui.listeners2.WAAnnouncerDialogClickListener
import callbacks.WAAnnouncerFragmentInjector
import app.ui.listeners2.WAAnnouncerLambda
import app.ui.listeners2.WAAnnouncerResultLambda
import app.ui.listeners2.WAAnnouncerSeekBarListener
import androidx.core.content.ContextCompat
import dagger.hilt.internal.Preconditions
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView
import androidx.activity.result.contract.ActivityResultContracts
import common.NativeContainerBinding
import app.tasks.SnackbarUtils
import dagger.hilt.android.flags.FragmentGetContextFix
import android.content.ContextWrapper
import androidx.lifecycle.ViewModelProvider
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl
import dagger.hilt.android.internal.managers.FragmentComponentManager
import databinding.FragmentWaAnnouncerBinding
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import logging.ErrorLogger
import navigation.NavigationHelper
import androidx.core.app.NotificationManagerCompat
import app.ui.listeners.FunctionObserver
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener

/**
 * Implements AnnouncerPreferencesOwner through onStopTts and GeneratedComponentManager through
 * generatedComponent, so other code can both stop speech on this screen and reach its dependency
 * component.
 */
class WAAnnouncerFragment : Fragment(), AnnouncerPreferencesOwner, GeneratedComponentManager<Any> {

    /**
     * Stopped and shut down in onDestroyView and onStopTts; null means there is nothing to
     * release, and both places tolerate it.
     */
    var textToSpeech: TextToSpeech? = null
    @JvmField var pendingChanges = false
    /**
     * Assigned in onViewCreated, so onDestroy must check isInitialized: a fragment destroyed
     * before its view was created never gets a callback.
     */
    lateinit var callback: OnBackPressedCallback

    /**
     * Registered in a field initializer, so registration happens during construction, which the
     * Activity Result API requires before the fragment is created. The same listener class
     * receives 0 here and 1 for the settings launcher; the casts fit it to each contract's result
     * type, Boolean here.
     */
    val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        NotificationPermissionListener(this, 0) as androidx.activity.result.ActivityResultCallback<Boolean>
    )

    /**
     * Uses the generic StartActivityForResult contract, so the listener receives an ActivityResult
     * rather than a Boolean.
     */
    val notificationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        NotificationPermissionListener(this, 1) as androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    /**
     * AndroidX Fragment's onAttach(Context) calls the deprecated onAttach(Activity) when hosted by
     * an activity, so both overloads may run for one attach; the injected flag keeps the
     * preferences from being fetched a second time. injectIfNeeded runs first so
     * generatedComponent can build on the wrapper.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        if (!injected) {
            injected = true
            // generatedComponent lazily creates the FragmentComponentManager; its component is
            // cast through the injector interface to the implementation so the application
            // component's preferences provider can be read directly.
            preferences = ((generatedComponent() as WAAnnouncerFragmentInjector) as ViewModelComponentImpl)
                .applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Reads the wrapper left by an earlier attach; null means this is the first attach.
        val wrapper = contextWrapper
        // Throws IllegalStateException when a wrapper already exists but belongs to a different
        // activity, which is what happens if this instance is reattached to a new activity after
        // being kept across a recreation.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectIfNeeded()
        if (!injected) {
            injected = true
            preferences = ((generatedComponent() as WAAnnouncerFragmentInjector) as ViewModelComponentImpl)
                .applicationComponent.preferencesHelperProvider.get() as AnnouncerPreferences
        }
    }

    /**
     * Set once before the preferences are assigned and never reset, so a detached and reattached
     * instance keeps the preferences from its first attach.
     */
    var injected = false
    /**
     * Reading this before onAttach has run throws UninitializedPropertyAccessException;
     * loadSettings, the turn methods and both companion helpers all depend on it.
     */
    lateinit var preferences: AnnouncerPreferences

    /**
     * Assigned only on the success path of onCreateView, so every method touching the views must
     * run after the view exists.
     */
    lateinit var binding: FragmentWaAnnouncerBinding

    /**
     * Inflates with the fragment's own layoutInflater, which comes from onGetLayoutInflater and so
     * carries the wrapped context, ignoring the passed inflater and parent. Every required view is
     * looked up in turn and missingId is updated before each lookup, so the first missing one is
     * named. For example, if clRinger is absent, lookup stops there with missingId equal to
     * R.id.clRinger and the exception carries that resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_wa_announcer, null, false)
        // Id of the view that is checked; reported when it is missing
        var missingId = R.id.clName
        // return@run leaves only this block and falls through to the throw below; reaching the end
        // returns from the whole function instead.
        run {
            val clName = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.clRinger
            val clRinger = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.clSilent
            val clSilent = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.clUName
            val clUName = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.clUName1
            // The result is discarded, but the view must still exist or inflation fails; several
            // lookups below follow the same pattern.
            ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.clVibrate
            val clVibrate = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivAnnounce
            val ivAnnounce = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivAnnounceMode
            val ivAnnounceMode = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivED
            val ivED = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivName
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivRepeat
            val ivRepeat = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivRinger
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivSaveChanges
            val ivSaveChanges = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivSilent
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivTestSpeech
            val ivTestSpeech = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.ivUName
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivUName1
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.ivVibrate
            ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.mainLayoutAlerts
            ViewBindings.findChildViewById<View>(view, missingId) as ScrollView? ?: return@run
            missingId = R.id.native_container_old
            // Kept as a plain View and wrapped by NativeContainerBinding, whose nested views
            // onViewCreated uses for the native ad.
            val nativeContainerView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val nativeContainerOld = NativeContainerBinding.bind(nativeContainerView)
            missingId = R.id.permissionView
            ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.seekNoOfFlashCall
            val seekNoOfFlashCall = ViewBindings.findChildViewById<View>(view, missingId) as SeekBar? ?: return@run
            missingId = R.id.seekNoOfFlashNotification
            val seekNoOfFlashNotification = ViewBindings.findChildViewById<View>(view, missingId) as SeekBar? ?: return@run
            missingId = R.id.seekNoOfFlashSms
            val seekNoOfFlashSms = ViewBindings.findChildViewById<View>(view, missingId) as SeekBar? ?: return@run
            missingId = R.id.swCall
            val swCall = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swED
            val swED = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swNotification
            val swNotification = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swNotification1
            ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swRinger
            val swRinger = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swSilent
            val swSilent = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.swVibrate
            val swVibrate = ViewBindings.findChildViewById<View>(view, missingId) as Switch? ?: return@run
            missingId = R.id.tvC1
            val tvC1 = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvC2
            val tvC2 = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvED
            val tvED = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvName
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoDelayAE
            val tvNoDelayAE = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoDelayAS
            val tvNoDelayAS = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoDelayE
            val tvNoDelayE = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoDelayS
            val tvNoDelayS = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashCall
            val tvNoFlashCall = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashCall1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashCallE
            val tvNoFlashCallE = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashCallS
            val tvNoFlashCallS = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashNotifications
            val tvNoFlashNotifications = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashNotifications1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashSms
            val tvNoFlashSms = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvNoFlashSms1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvPermissionView
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvR1
            val tvR1 = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvRinger1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvSaveChanges
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvSilent1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvTestSpeech
            val tvTestSpeech = ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvTitle
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvTitle1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvUName
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvUName11
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.tvVibrate1
            ViewBindings.findChildViewById<View>(view, missingId) as TextView? ?: return@run
            missingId = R.id.vToolbar
            ViewBindings.findChildViewById<View>(view, missingId) as CardView? ?: return@run
            // Arguments are positional and many share a type, so their order must match the
            // binding constructor exactly; swapping two ConstraintLayouts would still compile but
            // attach listeners and backgrounds to the wrong views.
            binding = FragmentWaAnnouncerBinding(
                view as ConstraintLayout, clName, clRinger, clSilent, clUName, clVibrate,
                ivAnnounce, ivAnnounceMode, ivBack, ivED, ivRepeat, ivSaveChanges, ivTestSpeech,
                nativeContainerOld, seekNoOfFlashCall, seekNoOfFlashNotification, seekNoOfFlashSms,
                swCall, swED, swNotification, swRinger, swSilent, swVibrate,
                tvC1, tvC2, tvED, tvNoDelayAE, tvNoDelayAS, tvNoDelayE, tvNoDelayS,
                tvNoFlashCall, tvNoFlashCallE, tvNoFlashCallS, tvNoFlashNotifications,
                tvNoFlashSms, tvR1, tvTestSpeech
            )
            return binding.root
        }
        // Reached only when a lookup fails; getResourceName turns the failing id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Disables and removes the back callback. It was also registered against viewLifecycleOwner,
     * so the dispatcher already drops it when the view goes; this covers the fragment's own end
     * too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (this::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Order matters: the announcer registration and ads come first, then the back callback,
     * loadSettings, the click listeners, and last the on/off decision, which must follow the
     * listeners because setOnClickListener makes a view clickable again and would undo the
     * isClickable = false set by turnOffAnnouncer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            // reset clears any earlier registration before attaching the current activity;
            // listener is set to this fragment, which implements AnnouncerPreferencesOwner.
            AnnouncerHolder.reset()
            AnnouncerHolder.attach(it)
            AnnouncerHolder.listener = this
        }
        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O
        // Interstitials run only under MainActivity. The zone check chooses the path:
        // InterstitialAdManager shows and reloads outside the zone, InterstitialAdHolder is asked
        // to show inside it.
        activity?.let { a ->
            if (a is MainActivity) {
                if (!ZoneUtils.isRussiaZone()) {
                    InterstitialAdManager.showAndLoadInterstitial(a, InterstitialAdCallback(a, 6))
                } else {
                    InterstitialAdHolder.showAdIfAllowed(a, true, InterstitialCallback(a, 6))
                }
            }
        }
        // The native ad stays visible only for a non-premium user outside the zone with network
        // available and h0_2.v true, and then only if an ad is already held (filled in now) or a
        // load is in flight (filled in later). Every other case hides the card with GONE; for
        // example, a premium user sees no card regardless of network.
        activity?.let { a ->
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(a)) {
                        if (h0_2.v) {
                            val ad = NativeAdHelper.innerAd
                            if (ad != null) {
                                val card = binding.nativeContainerOld.nativeContainerNew as MaterialCardView
                                NativeAdHelper.populateNativeAdView(
                                    ad,
                                    a,
                                    card,
                                    binding.nativeContainerOld.admobNativeContainer as FrameLayout,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else if (NativeAdHelper.innerLoading) {
                                // While a load is running, a holder carrying this fragment is
                                // stored as the helper's listener instead of populating now.
                                NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(a, this, 6)
                            } else {
                                (binding.nativeContainerOld.root as MaterialCardView).visibility = View.GONE
                            }
                        } else {
                            (binding.nativeContainerOld.root as MaterialCardView).visibility = View.GONE
                        }
                    } else {
                        (binding.nativeContainerOld.root as MaterialCardView).visibility = View.GONE
                    }
                } else {
                    (binding.nativeContainerOld.root as MaterialCardView).visibility = View.GONE
                }
            } else {
                (binding.nativeContainerOld.root as MaterialCardView).visibility = View.GONE
            }
        }
        activity?.let { a ->
            if (a is MainActivity) {
                // Observed with the activity as lifecycle owner, not viewLifecycleOwner, so the
                // observer stays registered until the activity is destroyed.
                BillingState.premiumState.observe(a, FunctionObserver(9, WAAnnouncerResultLambda(this, 1)))
            }
        }
        // Enabled from the start; system back and the toolbar arrow both end up in
        // handleBackPress.
        callback = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = handleBackPress(this@WAAnnouncerFragment) }
        val componentActivity = activity
        if (componentActivity != null && componentActivity is MainActivity) {
            // Registered against viewLifecycleOwner, so the dispatcher removes it when this view
            // is destroyed; only a MainActivity host gets it.
            componentActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        }

        // Fills the seek bars and labels from storage; both turn methods call it again when they
        // run below.
        loadSettings()

        activity?.let { a ->
            binding.ivBack.setOnClickListener(DebouncedClickListener(600L) { handleBackPress(this@WAAnnouncerFragment) })
            // The integer argument selects which action the shared listener class performs: 3 for
            // the main switch here, 0 to 4 for the five toggle cards below.
            binding.swED.setOnClickListener(ActionClickListener(3, this))
            binding.clRinger.setOnClickListener(WAAnnouncerClickListener(this, a, 0))
            binding.clVibrate.setOnClickListener(WAAnnouncerClickListener(this, a, 1))
            binding.clSilent.setOnClickListener(WAAnnouncerClickListener(this, a, 2))
            binding.clName.setOnClickListener(WAAnnouncerClickListener(this, a, 3))
            binding.clUName.setOnClickListener(WAAnnouncerClickListener(this, a, 4))
            // Save and test speech share the listener class WAAnnouncerLambda, told apart by 1 and
            // 0.
            binding.ivSaveChanges.setOnClickListener(DebouncedClickListener(600L, WAAnnouncerLambda(this, a, 1)))
            // Index mapping for the shared seek-bar listener: the count bar uses 2, the
            // initial-delay bar 0 and the after-delay bar 1.
            binding.seekNoOfFlashCall.setOnSeekBarChangeListener(WAAnnouncerSeekBarListener(this, 2))
            binding.seekNoOfFlashSms.setOnSeekBarChangeListener(WAAnnouncerSeekBarListener(this, 0))
            binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(WAAnnouncerSeekBarListener(this, 1))
            binding.ivTestSpeech.setOnClickListener(DebouncedClickListener(600L, WAAnnouncerLambda(this, a, 0)))
        }

        // Notification listener access decides whether the announcer may stay on
        activity?.let { a ->
            val packages = NotificationManagerCompat.getEnabledListenerPackages(a)
            // getEnabledListenerPackages lists the packages that currently hold
            // notification-listener access. Without it the stored flag is forced false and the
            // screen shown off whatever was saved; for example, after the user revokes access in
            // system settings, the next visit shows the announcer disabled.
            if (!packages.contains(a.packageName)) {
                // Permission is needed
                preferences.setWaAnnouncer(false)
                turnOffAnnouncer()
            } else if (preferences.prefs.getBoolean("WAAnnouncer", false)) {
                // Access granted and stored flag true: the full enabled look; access granted but
                // flag false falls to the else and shows the disabled look.
                turnOnAnnouncer()
            } else {
                turnOffAnnouncer()
            }
        }
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        // Later inflation through this fragment uses a clone of the inflater bound to
        // FragmentComponentManager.createContextWrapper(inflater, this) instead of the original.
        val inflater = super.onGetLayoutInflater(bundle)
        // The fragment's layoutInflater property, used by onCreateView, comes from this override,
        // so the layout is inflated with the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Exceptions from stop or shutdown are logged under "AmbLogs" rather than thrown, so teardown
     * continues to AnnouncerHolder.reset, which clears the registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            if (textToSpeech != null) {
                textToSpeech?.stop()
                textToSpeech?.shutdown()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e, StringBuilder("onDestroyView: "), "AmbLogs")
        }
        AnnouncerHolder.reset()
    }

    // Highlights the save button while there are unsaved changes
    fun updateSaveButton(show: Boolean) {
        // The shake animation is loaded on every call, even when hiding.
        val animZoomIn: Animation =
            AnimationUtils.loadAnimation(context, R.anim.shake)
        // true: enabled background plus the shake animation; false: disabled background and
        // clearAnimation, which cancels any running shake. The background is skipped if the
        // fragment has no context.
        if (show) {
            context?.let { x ->
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(x, R.drawable.bg_save_settings_enabled)
            }
            binding.ivSaveChanges.startAnimation(animZoomIn)
        } else {
            context?.let { x ->
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(x, R.drawable.bg_save_settings_disabled)
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }

    /**
     * The button with id ivSaveChanges here belongs to the dialog layout and is a different view
     * from binding.ivSaveChanges; only the id name is shared.
     */
    fun showNotificationPermissionDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.notification_permission_dialog, null)

        // Despite its name, builder holds the created AlertDialog, which the click listener
        // receives so it can act on that dialog.
        val builder = AlertDialog.Builder(context).setView(dialogView).create()
        builder.window?.setWindowAnimations(R.style.DialogAnimation)
        builder.window?.let { WindowUtils.applyBackground(0, it) }
        // Shown before the button lookup; the view tree already exists since it was inflated
        // above.
        builder.show()

        val ivSaveChanges = dialogView.findViewById<ConstraintLayout>(R.id.ivSaveChanges)
        // Index 3 with the fragment passed first, unlike the back dialog, which passes the dialog
        // first for index 1.
        ivSaveChanges.setOnClickListener(WAAnnouncerDialogClickListener(this, builder, 3))
    }

    /**
     * Changes only the screen, never the stored toggle values, and does nothing when the fragment
     * has no activity. The save and test buttons and the cards are made non-clickable, so
     * unchecked switches are not saved while off; swED stays clickable so the user can turn the
     * announcer back on.
     */
    fun turnOffAnnouncer() {
        Log.i("WA_ANNOUNCER", "turnOffAnnouncer: ")
        activity?.let { a ->
            (activity as? MainActivity)?.logEvent("wa_announcer_off")
            binding.tvED.text = getString(R.string.enable_announcer)
            // Reloading discards unsaved seek-bar edits, which is why pendingChanges and the save
            // highlight are cleared right after.
            loadSettings()
            pendingChanges = false
            updateSaveButton(false)
            binding.swED.isChecked = false
            binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
            binding.swED.setTrackResource(R.drawable.track_unselected)
            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(a, R.drawable.bg_test_speech_disabled)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_disabled)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_disabled)
            binding.ivSaveChanges.background =
                ContextCompat.getDrawable(a, R.drawable.bg_save_settings_disabled)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_disabled)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(a, R.drawable.ic_test_speech_disabled),
                null,
                null,
                null
            )
            binding.tvC1.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvC2.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))

            // Each switch is unchecked on screen only; WARinger and the other flags keep their
            // stored values, which turnOnAnnouncer reads back to restore the switches.
            binding.swRinger.isChecked = false
            binding.clRinger.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_two_new_disabled)
            binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swVibrate.isChecked = false
            binding.clVibrate.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_two_new_disabled)
            binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swSilent.isChecked = false
            binding.clSilent.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_two_new_disabled)
            binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swCall.isChecked = false
            binding.clName.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_two_new_disabled)
            binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swNotification.isChecked = false
            binding.clUName.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card_two_new_disabled)
            binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.clRinger.isClickable = false
            binding.clVibrate.isClickable = false
            binding.clSilent.isClickable = false
            binding.clName.isClickable = false
            binding.clUName.isClickable = false
            binding.ivSaveChanges.isClickable = false
            binding.ivTestSpeech.isClickable = false

            binding.tvR1.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(a, R.color.grey_mine))
            binding.seekNoOfFlashCall.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.grey_mine)
            )
            binding.seekNoOfFlashSms.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.grey_mine)
            )
            binding.seekNoOfFlashNotification.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.grey_mine)
            )
            // Disabled seek bars ignore touch, so their values cannot change while the announcer
            // is off.
            binding.seekNoOfFlashCall.isEnabled = false
            binding.seekNoOfFlashSms.isEnabled = false
            binding.seekNoOfFlashNotification.isEnabled = false
        }
    }

    /**
     * Does not write "WAAnnouncer" itself; it loads settings, clears pending changes, fills
     * defaults for missing choices, then paints every card and switch from stored values and makes
     * them interactive. Nothing happens without an activity.
     */
    fun turnOnAnnouncer() {
        Log.i("WA_ANNOUNCER", "turnOnAnnouncer: ")
        activity?.let { a ->
            (activity as? MainActivity)?.logEvent("wa_announcer_on")
            binding.tvED.text = getString(R.string.disable_announcer)
            loadSettings()
            pendingChanges = false
            updateSaveButton(false)

            // Without a chosen ringer mode, the device's current mode is preselected
            activity?.let { c ->
                if (!preferences.prefs.getBoolean("WARinger", false) && !preferences.prefs.getBoolean("WASilent", false) && !preferences.prefs.getBoolean("WAVibrate", false)) {
                    val audioManager = c.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    when (audioManager.ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> {
                            v5_2.n(preferences.prefs, "WASilent", true)
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            v5_2.n(preferences.prefs, "WAVibrate", true)
                        }

                        else -> {
                            v5_2.n(preferences.prefs, "WARinger", true)
                        }
                    }
                }
            }

            // Same idea for the two sources: if neither WACall nor WANotification is true, v5_2.n
            // is called for WACall.
            if (!preferences.prefs.getBoolean("WACall", false) && !preferences.prefs.getBoolean("WANotification", false)) {
                v5_2.n(preferences.prefs, "WACall", true)
            }

            binding.swED.isChecked = true
            binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
            binding.swED.setTrackResource(R.drawable.track_selected)

            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(a, R.drawable.bg_test_speech_enabled)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(a, R.drawable.bg_card)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(a, R.drawable.ic_test_speech_enabled),
                null,
                null,
                null
            )
            binding.tvC1.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvC2.setTextColor(ContextCompat.getColor(a, R.color.textColor))

            // Each of the five toggles is painted from its own key: true gives checked, the green
            // card and the enabled thumb; false gives unchecked, the plain card and the small
            // thumb. The three ringer keys are read independently, so more than one can show as
            // checked.
            if (preferences.prefs.getBoolean("WARinger", false)) {
                binding.swRinger.isChecked = true
                binding.clRinger.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_green)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swRinger.isChecked = false
                binding.clRinger.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_new)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("WAVibrate", false)) {
                binding.swVibrate.isChecked = true
                binding.clVibrate.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_green)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swVibrate.isChecked = false
                binding.clVibrate.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_new)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("WASilent", false)) {
                binding.swSilent.isChecked = true
                binding.clSilent.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_green)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swSilent.isChecked = false
                binding.clSilent.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_new)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("WACall", false)) {
                binding.swCall.isChecked = true
                binding.clName.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_green)
                binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swCall.isChecked = false
                binding.clName.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_new)
                binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("WANotification", false)) {
                binding.swNotification.isChecked = true
                binding.clUName.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_green)
                binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swNotification.isChecked = false
                binding.clUName.background =
                    ContextCompat.getDrawable(a, R.drawable.bg_card_two_new)
                binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            // Mirror of the list turnOffAnnouncer disables; the same seven views must appear in
            // both.
            binding.clRinger.isClickable = true
            binding.clVibrate.isClickable = true
            binding.clSilent.isClickable = true
            binding.clName.isClickable = true
            binding.clUName.isClickable = true
            binding.ivSaveChanges.isClickable = true
            binding.ivTestSpeech.isClickable = true

            binding.tvR1.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            // The test-speech label uses blue_mine instead of textColor, matching its enabled
            // icon.
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(a, R.color.blue_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(a, R.color.textColor))
            binding.seekNoOfFlashCall.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.blue_mine)
            )
            binding.seekNoOfFlashSms.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.blue_mine)
            )
            binding.seekNoOfFlashNotification.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(a, R.color.blue_mine)
            )
            binding.seekNoOfFlashCall.isEnabled = true
            binding.seekNoOfFlashSms.isEnabled = true
            binding.seekNoOfFlashNotification.isEnabled = true
        }
    }

    /**
     * Missing keys default to 1. SeekBar clamps progress to its range, while the labels read the
     * stored value directly; for example, a stored count of 3 gives progress 3 and a label ending
     * in "( 3 )".
     */
    fun loadSettings() {
        binding.seekNoOfFlashCall.progress = preferences.prefs.getInt("noOfWAAnnounce", 1)
        binding.seekNoOfFlashSms.progress = preferences.prefs.getInt("delayBeforeWAAnnounce", 1)
        binding.seekNoOfFlashNotification.progress = preferences.prefs.getInt("delayAfterWAAnnounce", 1)

        // Labels are set only while attached. Delay labels append the seconds string; for example,
        // delayBeforeWAAnnounce of 2 gives "<initial delay text> ( 2 <seconds> )".
        activity?.let { c ->
            binding.tvNoFlashCall.text =
                c.getString(R.string.no_of_announce) + " ( " + preferences.prefs.getInt("noOfWAAnnounce", 1) + " )"
            binding.tvNoFlashSms.text =
                c.getString(R.string.initial_delay_for_announce) + " ( " + preferences.prefs.getInt("delayBeforeWAAnnounce", 1) + " " + getString(
                    R.string.seconds
                ) + " )"
            binding.tvNoFlashNotifications.text =
                c.getString(R.string.no_of_announce) + " ( " + preferences.prefs.getInt("delayAfterWAAnnounce", 1) + " " + getString(
                    R.string.seconds
                ) + " )"
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // Asks about unsaved changes before leaving, otherwise pops this screen
        @JvmStatic
        fun handleBackPress(fragment: WAAnnouncerFragment) {
            // The dialog appears only with unsaved changes while the announcer is stored as on.
            // With it off, back leaves at once even if pendingChanges is true.
            if (fragment.pendingChanges && fragment.preferences.prefs.getBoolean("WAAnnouncer", false)) {
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.save_changes_dialog, null)

                val builder = AlertDialog.Builder(fragment.context).setView(dialogView).create()

                builder.window?.setWindowAnimations(R.style.DialogAnimation)
                builder.window?.let { WindowUtils.applyBackground(0, it) }
                // Back or a tap outside dismisses the dialog and keeps the user on this screen.
                builder.setCancelable(true)
                builder.setCanceledOnTouchOutside(true)
                builder.show()

                val tvD2 = dialogView.findViewById<TextView>(R.id.tvD2)
                val tvSE = dialogView.findViewById<TextView>(R.id.tvSE)

                // The two buttons pass different argument orders, dialog first with 1 and fragment
                // first with 2, so they reach different listener constructors.
                tvD2?.setOnClickListener(WAAnnouncerDialogClickListener(builder, fragment, 1))

                tvSE.setOnClickListener(WAAnnouncerDialogClickListener(fragment, builder, 2))
            } else {
                val activity = fragment.activity
                if (activity != null && activity is MainActivity) {
                    activity.logEvent("wa_announcer_back")
                }
                // Pops only when the current destination is this screen, so a late second back
                // press after navigation has moved on cannot pop an unrelated screen.
                val destination = NavigationHelper.findNavController(fragment).currentDestination
                if (destination != null && destination.id == R.id.waAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment).popBackStack()
                }
            }
        }

        /**
         * Writes every toggle and seek bar back under the keys loadSettings and turnOnAnnouncer
         * read: the count bar to noOfWAAnnounce, the sms bar to delayBeforeWAAnnounce and the
         * notification bar to delayAfterWAAnnounce. Each key uses its own edit().apply(), which
         * updates memory at once and writes to disk asynchronously. "WAAnnouncer" is not written
         * here.
         */
        @JvmStatic
        fun saveSettings(fragment: WAAnnouncerFragment) {
            val binding = fragment.binding
            val preferences = fragment.preferences
            preferences.prefs.edit().putBoolean("WARinger", binding.swRinger.isChecked).apply()
            preferences.prefs.edit().putBoolean("WAVibrate", binding.swVibrate.isChecked).apply()
            preferences.prefs.edit().putBoolean("WASilent", binding.swSilent.isChecked).apply()
            preferences.prefs.edit().putBoolean("WACall", binding.swCall.isChecked).apply()
            preferences.prefs.edit().putBoolean("WANotification", binding.swNotification.isChecked)
                .apply()
            preferences.prefs.edit().putInt("noOfWAAnnounce", binding.seekNoOfFlashCall.progress).apply()
            preferences.prefs.edit().putInt("delayBeforeWAAnnounce", binding.seekNoOfFlashSms.progress)
                .apply()
            preferences.prefs.edit().putInt("delayAfterWAAnnounce", binding.seekNoOfFlashNotification.progress)
                .apply()
            // Clearing the flag after the writes means a later back press leaves without the save
            // prompt.
            fragment.pendingChanges = false
            fragment.updateSaveButton(false)
            val activity = fragment.activity
            if (activity != null) {
                if (activity is MainActivity) {
                    activity.logEvent("wa_announcer_save_settings")
                }
                // The confirmation snackbar and the MainActivity event need an attached activity;
                // without one the values are still saved.
                SnackbarUtils.show(activity, R.string.setting_saved, activity, 0)
            }
        }
    }

    /**
     * Wraps the default factory with DefaultViewModelFactories, so ViewModels requested from this
     * fragment go through Hilt's factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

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
     * Logs an analytics event on pause, only when hosted by MainActivity.
     */
    override fun onPause() {
        super.onPause()
        activity?.let { a ->
            if (a is MainActivity) {
                a.logEvent("wa_announcer_onpause")
            }
        }
    }

    /**
     * Logs an analytics event on resume, only when hosted by MainActivity.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { a ->
            if (a is MainActivity) {
                a.logEvent("wa_announcer_onresume")
            }
        }
    }

    /**
     * Same stop and shutdown as onDestroyView but without AnnouncerHolder.reset; failures are
     * logged with a different prefix.
     */
    override fun onStopTts() {
        try {
            if (textToSpeech != null) {
                textToSpeech?.stop()
                textToSpeech?.shutdown()
            }
        } catch (e: Exception) {
            ErrorLogger.log(e, StringBuilder("onStopTTS: "), "AmbLogs")
        }
    }

    /**
     * contextWrapper and needsInject are fixed on the first call; later calls keep both, even if
     * super.getContext() has since changed.
     */
    fun injectIfNeeded() {
        // Called from both onAttach overloads and from getContext, so whichever runs first creates
        // the wrapper.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // needsInject stores whether the getContext fix is disabled for this context;
            // getContext uses it to decide whether to return null.
            needsInject = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns the wrapper rather than the raw context. When the base context is gone and
     * needsInject is false, it returns null; when needsInject is true, it keeps returning the
     * wrapper even after detach. Dialogs and updateSaveButton all receive this wrapper.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !needsInject) {
            null
        } else {
            injectIfNeeded()
            contextWrapper
        }
    }

    /**
     * Null until injectIfNeeded first runs and never cleared afterward.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * Guards only the creation of componentManager.
     */
    val lock = Any()

    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Fixed together with contextWrapper on the first injectIfNeeded call.
     */
    var needsInject = false
}
