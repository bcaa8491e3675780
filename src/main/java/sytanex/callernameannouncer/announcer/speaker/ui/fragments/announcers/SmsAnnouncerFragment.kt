package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import windows.WindowUtils
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.k0_2
import androidx.lifecycle.ViewModelProvider
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl
import app.tasks.DivViewHelper
import app.tasks.MultiTask
import app.tasks.SnackbarUtils
import app.calls.CallerInfoHelper
import app.ui.binding.SettingsBinding2
import app.ui.listeners.FunctionObserver
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import listeners.NativeAdCallback
import app.ui.listeners2.SmsAnnouncerClickListener
import app.ui.listeners2.SmsAnnouncerDialogListener
import listeners.SmsAnnouncerFragmentInjector
import app.ui.listeners2.SmsAnnouncerResultLambda
import app.ui.listeners2.SmsAnnouncerSpeechLambda
import app.ui.listeners2.SmsAnnouncerTextWatcher
import app.ui.listeners2.SmsEditorActionListener
import app.ui.listeners2.SmsToggleClickListener
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.bumptech.glide.d_2
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView
import components.GeneratedComponentOwner
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import gc.n_2
import speech.AnnouncerHolder
import speech.AnnouncerService
import checks.AdManager
import contexts.ContextHelper
import logging.ErrorLogger
import navigation.NavigationHelper
import system.InstalledPackages
import res.ResourceColors
import res.ResourceDrawables

class SmsAnnouncerFragment : Fragment(), AnnouncerService, GeneratedComponentOwner {

    /**
     * Registered in a property initializer because activity-result launchers must be registered
     * before the fragment is created. The dialog is shown whatever the result is.
     */
    val permissionLauncher = registerForActivityResult(
        d.g_2()
    ) { _ ->
        showNotificationPermissionDialog()
    }

    lateinit var preferences: AnnouncerPreferences

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Shows the save-changes dialog while there are unsaved edits of an enabled announcer,
         * otherwise leaves the screen.
         */
        @JvmStatic
        fun handleBackPress(fragment: SmsAnnouncerFragment) {
            // The dialog appears only when there are unsaved edits and the announcer is stored as
            // on. In every other case back leaves at once.
            if (fragment.isAnnouncerEnabled && fragment.preferences.prefs.getBoolean("smsAnnouncer", false)) {
                val dialogView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.save_changes_dialog, null)
                val alertDialog = AlertDialog.Builder(fragment.requireContext())
                    .setView(dialogView)
                    .create()
                alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                alertDialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
                alertDialog.setCancelable(true)
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
                dialogView.findViewById<TextView>(R.id.tvD2)
                    ?.setOnClickListener(SmsAnnouncerDialogListener(alertDialog, fragment, 0))
                dialogView.findViewById<TextView>(R.id.tvSE)
                    .setOnClickListener(SmsAnnouncerDialogListener(fragment, alertDialog, 1))
            } else {
                val activity = fragment.getActivity()
                if (activity is MainActivity) {
                    activity.logEvent("sms_announcer_back")
                }
                val destination = NavigationHelper.findNavController(fragment).currentDestination
                // Pops only while this fragment is the current destination, so a late or repeated
                // back press cannot pop a different screen.
                if (destination != null && destination.id == R.id.smsAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment).popBackStack()
                }
            }
        }

        /**
         * Stores the current switch states and texts, then disables the save button.
         */
        @JvmStatic
        fun saveSettings(fragment: SmsAnnouncerFragment) {
            // Each value is written with its own apply(). The writes are asynchronous and are not
            // one atomic group.
            fragment.preferences.setSmsRinger(fragment.binding.toggleThree.isChecked)
            fragment.preferences.setSmsVibrate(fragment.binding.toggleSix.isChecked)
            fragment.preferences.setSmsSilent(fragment.binding.toggleFour.isChecked)
            fragment.preferences.prefs.edit().putBoolean("smsName", fragment.binding.toggleTwo.isChecked).apply()
            fragment.preferences.prefs.edit().putBoolean("smsMessage", fragment.binding.toggleFive.isChecked).apply()
            fragment.preferences.prefs.edit()
                .putString("smsBefore", fragment.binding.overlayTwo.text.toString()).apply()
            fragment.preferences.prefs.edit()
                .putString("smsAfter", fragment.binding.overlayOne.text.toString()).apply()
            // Cleared before the button update so the next back press leaves without the dialog.
            fragment.isAnnouncerEnabled = false
            fragment.applySaveButtonState(false)
            val activity = fragment.getActivity()
            if (activity != null) {
                if (activity is MainActivity) {
                    activity.logEvent("sms_announcer_save_settings")
                }
                // No confirmation is shown if the fragment is already detached from its activity.
                SnackbarUtils.showMessage(activity, R.string.setting_saved, activity, 0)
            }
        }
    }

    /**
     * Null until an engine is created. It is stopped in onDestroyView and shut down in onStopTts.
     */
    var tts: TextToSpeech? = null
    /**
     * Gates the save-changes dialog in handleBackPress together with the stored "smsAnnouncer"
     * flag. saveSettings, turnOnAnnouncer and turnOffAnnouncer all reset it to false.
     */
    var isAnnouncerEnabled = false
    lateinit var binding: SettingsBinding2
    lateinit var backCallback: k0_2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        val inflater = layoutInflater
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        val view = inflater.inflate(R.layout.fragment_sms_announcer, null, false)

        // Every looked-up id is required. A missing view fails at once with its resource name
        // instead of failing later.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clName = d_2.w(view, R.id.clName) as ConstraintLayout? ?: throw missingView(R.id.clName)
        val clRinger = d_2.w(view, R.id.clRinger) as ConstraintLayout? ?: throw missingView(R.id.clRinger)
        val clSilent = d_2.w(view, R.id.clSilent) as ConstraintLayout? ?: throw missingView(R.id.clSilent)
        val clText = d_2.w(view, R.id.clText) as ConstraintLayout? ?: throw missingView(R.id.clText)
        val clUName = d_2.w(view, R.id.clUName) as ConstraintLayout? ?: throw missingView(R.id.clUName)
        val clUName1 = d_2.w(view, R.id.clUName1) as ConstraintLayout? ?: throw missingView(R.id.clUName1)
        val clVibrate = d_2.w(view, R.id.clVibrate) as ConstraintLayout? ?: throw missingView(R.id.clVibrate)
        val etTextAfter =
            d_2.w(view, R.id.etTextAfter) as android.widget.EditText? ?: throw missingView(R.id.etTextAfter)
        val etTextBefore =
            d_2.w(view, R.id.etTextBefore) as android.widget.EditText? ?: throw missingView(R.id.etTextBefore)
        val innerEtAfter =
            d_2.w(view, R.id.innerEtAfter) as ConstraintLayout? ?: throw missingView(R.id.innerEtAfter)
        val innerEtBefore =
            d_2.w(view, R.id.innerEtBefore) as ConstraintLayout? ?: throw missingView(R.id.innerEtBefore)
        val ivAnnounce = d_2.w(view, R.id.ivAnnounce) as ConstraintLayout? ?: throw missingView(R.id.ivAnnounce)
        val ivAnnounceMode =
            d_2.w(view, R.id.ivAnnounceMode) as ConstraintLayout? ?: throw missingView(R.id.ivAnnounceMode)
        val ivBack = d_2.w(view, R.id.ivBack) as ImageView? ?: throw missingView(R.id.ivBack)
        val ivClearTextAfter =
            d_2.w(view, R.id.ivClearTextAfter) as ImageFilterView? ?: throw missingView(R.id.ivClearTextAfter)
        val ivClearTextBefore =
            d_2.w(view, R.id.ivClearTextBefore) as ImageFilterView? ?: throw missingView(R.id.ivClearTextBefore)
        val ivED = d_2.w(view, R.id.ivED) as ConstraintLayout? ?: throw missingView(R.id.ivED)
        // Result unused, but the lookup still enforces that the view exists in the layout.
        d_2.w(view, R.id.ivName) as ImageView? ?: throw missingView(R.id.ivName)
        val ivRepeat = d_2.w(view, R.id.ivRepeat) as ConstraintLayout? ?: throw missingView(R.id.ivRepeat)
        d_2.w(view, R.id.ivRinger) as ImageView? ?: throw missingView(R.id.ivRinger)
        val ivSaveChanges =
            d_2.w(view, R.id.ivSaveChanges) as ConstraintLayout? ?: throw missingView(R.id.ivSaveChanges)
        d_2.w(view, R.id.ivSilent) as ImageView? ?: throw missingView(R.id.ivSilent)
        val ivTestSpeech =
            d_2.w(view, R.id.ivTestSpeech) as ConstraintLayout? ?: throw missingView(R.id.ivTestSpeech)
        d_2.w(view, R.id.ivUName) as ImageView? ?: throw missingView(R.id.ivUName)
        d_2.w(view, R.id.ivUName1) as ImageView? ?: throw missingView(R.id.ivUName1)
        d_2.w(view, R.id.ivVibrate) as ImageView? ?: throw missingView(R.id.ivVibrate)
        d_2.w(view, R.id.mainLayoutAlerts) as android.widget.ScrollView?
            ?: throw missingView(R.id.mainLayoutAlerts)
        val nativeContainerOld =
            d_2.w(view, R.id.native_container_old) ?: throw missingView(R.id.native_container_old)
        // Only the wrapped result is passed on, and binding.nativeAdLayout is later read from it.
        val nativeContainer = DivViewHelper.bindViews(nativeContainerOld)
        val permissionView =
            d_2.w(view, R.id.permissionView) as ConstraintLayout? ?: throw missingView(R.id.permissionView)
        val seekNoOfFlashCall =
            d_2.w(view, R.id.seekNoOfFlashCall) as android.widget.SeekBar?
                ?: throw missingView(R.id.seekNoOfFlashCall)
        d_2.w(view, R.id.seekNoOfFlashNotification) as android.widget.SeekBar?
            ?: throw missingView(R.id.seekNoOfFlashNotification)
        d_2.w(view, R.id.seekNoOfFlashSms) as android.widget.SeekBar?
            ?: throw missingView(R.id.seekNoOfFlashSms)
        val swED = d_2.w(view, R.id.swED) as android.widget.Switch? ?: throw missingView(R.id.swED)
        val swName = d_2.w(view, R.id.swName) as android.widget.Switch? ?: throw missingView(R.id.swName)
        val swRinger = d_2.w(view, R.id.swRinger) as android.widget.Switch? ?: throw missingView(R.id.swRinger)
        val swSilent = d_2.w(view, R.id.swSilent) as android.widget.Switch? ?: throw missingView(R.id.swSilent)
        val swUName = d_2.w(view, R.id.swUName) as android.widget.Switch? ?: throw missingView(R.id.swUName)
        val swVibrate = d_2.w(view, R.id.swVibrate) as android.widget.Switch? ?: throw missingView(R.id.swVibrate)
        val tvAfter = d_2.w(view, R.id.tvAfter) as TextView? ?: throw missingView(R.id.tvAfter)
        val tvBefore = d_2.w(view, R.id.tvBefore) as TextView? ?: throw missingView(R.id.tvBefore)
        val tvC1 = d_2.w(view, R.id.tvC1) as TextView? ?: throw missingView(R.id.tvC1)
        val tvC2 = d_2.w(view, R.id.tvC2) as TextView? ?: throw missingView(R.id.tvC2)
        val tvED = d_2.w(view, R.id.tvED) as TextView? ?: throw missingView(R.id.tvED)
        val tvName = d_2.w(view, R.id.tvName) as TextView? ?: throw missingView(R.id.tvName)
        d_2.w(view, R.id.tvNoDelayAE) as TextView? ?: throw missingView(R.id.tvNoDelayAE)
        d_2.w(view, R.id.tvNoDelayAS) as TextView? ?: throw missingView(R.id.tvNoDelayAS)
        d_2.w(view, R.id.tvNoDelayE) as TextView? ?: throw missingView(R.id.tvNoDelayE)
        d_2.w(view, R.id.tvNoDelayS) as TextView? ?: throw missingView(R.id.tvNoDelayS)
        d_2.w(view, R.id.tvNoFlashCall) as TextView? ?: throw missingView(R.id.tvNoFlashCall)
        d_2.w(view, R.id.tvNoFlashCall1) as TextView? ?: throw missingView(R.id.tvNoFlashCall1)
        d_2.w(view, R.id.tvNoFlashCallE) as TextView? ?: throw missingView(R.id.tvNoFlashCallE)
        d_2.w(view, R.id.tvNoFlashCallS) as TextView? ?: throw missingView(R.id.tvNoFlashCallS)
        d_2.w(view, R.id.tvNoFlashNotifications) as TextView? ?: throw missingView(R.id.tvNoFlashNotifications)
        d_2.w(view, R.id.tvNoFlashNotifications1) as TextView?
            ?: throw missingView(R.id.tvNoFlashNotifications1)
        val tvNoFlashSms = d_2.w(view, R.id.tvNoFlashSms) as TextView? ?: throw missingView(R.id.tvNoFlashSms)
        d_2.w(view, R.id.tvNoFlashSms1) as TextView? ?: throw missingView(R.id.tvNoFlashSms1)
        d_2.w(view, R.id.tvPermissionView) as TextView? ?: throw missingView(R.id.tvPermissionView)
        d_2.w(view, R.id.tvR1) as TextView? ?: throw missingView(R.id.tvR1)
        d_2.w(view, R.id.tvRinger1) as TextView? ?: throw missingView(R.id.tvRinger1)
        d_2.w(view, R.id.tvSaveChanges) as TextView? ?: throw missingView(R.id.tvSaveChanges)
        d_2.w(view, R.id.tvSilent1) as TextView? ?: throw missingView(R.id.tvSilent1)
        val tvTestSpeech = d_2.w(view, R.id.tvTestSpeech) as TextView? ?: throw missingView(R.id.tvTestSpeech)
        val tvText = d_2.w(view, R.id.tvText) as TextView? ?: throw missingView(R.id.tvText)
        d_2.w(view, R.id.tvTitle) as TextView? ?: throw missingView(R.id.tvTitle)
        d_2.w(view, R.id.tvTitle1) as TextView? ?: throw missingView(R.id.tvTitle1)
        d_2.w(view, R.id.tvUName) as TextView? ?: throw missingView(R.id.tvUName)
        val tvUName11 = d_2.w(view, R.id.tvUName11) as TextView? ?: throw missingView(R.id.tvUName11)
        val tvUName123 = d_2.w(view, R.id.tvUName123) as TextView? ?: throw missingView(R.id.tvUName123)
        val tvVibrate1 = d_2.w(view, R.id.tvVibrate1) as TextView? ?: throw missingView(R.id.tvVibrate1)
        val vToolbar = d_2.w(view, R.id.vToolbar) as CardView? ?: throw missingView(R.id.vToolbar)
        val viewTextAfter =
            d_2.w(view, R.id.viewTextAfter) as MaterialCardView? ?: throw missingView(R.id.viewTextAfter)
        d_2.w(view, R.id.viewTextBefore) as MaterialCardView? ?: throw missingView(R.id.viewTextBefore)

        // The arguments are positional and must follow SettingsBinding2's parameter order. The
        // binding's property names do not match these ids, so a reordering would silently wire the
        // wrong views.
        binding = SettingsBinding2(
            view as ConstraintLayout,
            clName,
            clRinger,
            clSilent,
            clText,
            clUName,
            clUName1,
            clVibrate,
            etTextAfter,
            etTextBefore,
            innerEtAfter,
            innerEtBefore,
            ivAnnounce,
            ivAnnounceMode,
            ivBack,
            ivClearTextAfter,
            ivClearTextBefore,
            ivED,
            ivRepeat,
            ivSaveChanges,
            ivTestSpeech,
            nativeContainer,
            permissionView,
            seekNoOfFlashCall,
            swED,
            swName,
            swRinger,
            swSilent,
            swUName,
            swVibrate,
            tvAfter,
            tvBefore,
            tvC1,
            tvC2,
            tvED,
            tvName,
            tvNoFlashSms,
            tvTestSpeech,
            tvText,
            tvUName11,
            tvUName123,
            tvVibrate1,
            vToolbar,
            viewTextAfter
        )

        return binding.rootLayout
    }

    /**
     * The callback was registered with the activity as lifecycle owner, so it would keep taking
     * back presses after this fragment is gone unless it is removed here. The isInitialized guard
     * covers a fragment destroyed before onViewCreated ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Remove the back press callback
        if (::backCallback.isInitialized) {
            backCallback.isEnabled = false
            backCallback.remove()
        }
    }


    /**
     * Only stops speech that is in progress and does not shut the engine down; onStopTts does
     * that. Failures are logged and never thrown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AnnouncerHolder.reset()
        try {
            if (tts != null && tts?.isSpeaking == true) {
                tts?.stop()
            }

        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("onDestroyView: "), "AmbLogs")
        }

    }

    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        if (activity is MainActivity) {
            activity.logEvent("sms_announcer_onresume")
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = getActivity()
        if (activity is MainActivity) {
            activity.logEvent("sms_announcer_onpause")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        if (activity != null) {
            // Resets first so state from an earlier screen is gone before this activity and
            // listener are set.
            AnnouncerHolder.reset()
            AnnouncerHolder.initialize(activity)
            AnnouncerHolder.listener = this
        }
        // Show interstitial ad for entry
        val adActivity = getActivity()
        if (adActivity is MainActivity) {
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(adActivity, InterstitialAdCallback(adActivity, 4))
            } else {

                InterstitialAdHolder.showAdIfAllowed(adActivity, true, InterstitialCallback(adActivity, 4))

            }
        }
        h0_2.E =
            h0_2.G
        CallerInfoHelper.setLastAnnouncement(h0_2.K)
        CallerInfoHelper.setLastCallerName(h0_2.O)

        // Native ad loading
        val nativeActivity = getActivity()
        // The native ad area is hidden for premium users, in the Russia zone, without network,
        // when h0_2.t is false, or when no ad is cached and none is loading. While an ad is
        // loading, the listener is stored so it can be filled later.
        nativeActivity?.let { activity ->
            if (BillingState.isPremium) {
                binding.nativeAdLayout.root.visibility = View.GONE
            } else {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (h0_2.t) {
                            val nativeAd = NativeAdHelper.nativeAd
                            if (nativeAd != null) {
                                NativeAdHelper.populateNativeAdView(
                                    nativeAd, activity,
                                    binding.nativeAdLayout.nativeContainerNew,
                                    binding.nativeAdLayout.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else {
                                if (NativeAdHelper.isLoading) {
                                    // This replaces any listener set earlier, so only the most
                                    // recently created screen receives the loaded ad.
                                    NativeAdHelper.nativeAdListener = NativeAdCallback(activity, this, 4)
                                } else {
                                    binding.nativeAdLayout.root.visibility = View.GONE
                                }
                            }
                        } else {
                            binding.nativeAdLayout.root.visibility = View.GONE
                        }
                    } else {
                        binding.nativeAdLayout.root.visibility = View.GONE
                    }
                } else {
                    binding.nativeAdLayout.root.visibility = View.GONE
                }
            }
        }

        // Observe billing state
        val activity4 = getActivity()
        if (activity4 is MainActivity) {
            // Observed with the activity as lifecycle owner, so this observer stays active until
            // the activity is destroyed, not just this view.
            BillingState.premiumState.observe(activity4, FunctionObserver(7, SmsAnnouncerResultLambda(this, 1)))
        }

        // Handle back press
        backCallback = k0_2(13, this)
        val backActivity = getActivity()
        if (backActivity is MainActivity) {
            backActivity.onBackPressedDispatcher.addCallback(backActivity, backCallback)
        }


        // Setup UI
        val activity3 = getActivity()
        activity3?.let { activity ->
            binding.avatarImage.setOnClickListener(
                DebouncedClickListener(600L, SmsAnnouncerSpeechLambda(this, 1))
            )
            binding.toggleOne.setOnClickListener(SmsAnnouncerClickListener(this, 0))

            binding.overlayTwo.setOnEditorActionListener(SmsEditorActionListener(this, 0))
            binding.overlayOne.setOnEditorActionListener(SmsEditorActionListener(this, 1))
            binding.panelTwo.setOnClickListener(SmsToggleClickListener(this, activity, 0))
            binding.panelSeven.setOnClickListener(SmsToggleClickListener(this, activity, 1))
            binding.panelThree.setOnClickListener(SmsToggleClickListener(this, activity, 2))
            binding.panelOne.setOnClickListener(SmsToggleClickListener(this, activity, 3))
            binding.panelFive.setOnClickListener(SmsToggleClickListener(this, activity, 4))
            binding.dividerOne.setOnClickListener(DebouncedClickListener(600L, SmsAnnouncerSpeechLambda(this, 0)))

            binding.panelFourteen.setOnClickListener(DebouncedClickListener(600L, MultiTask(this, 2, activity)))

            binding.iconTwo.setOnClickListener(SmsAnnouncerClickListener(this, 1))
            binding.iconOne.setOnClickListener(SmsAnnouncerClickListener(this, 2))
            binding.overlayTwo.addTextChangedListener(
                SmsAnnouncerTextWatcher(
                    this,
                    0
                )
            )

            binding.overlayOne.addTextChangedListener(
                SmsAnnouncerTextWatcher(
                    this,
                    1
                )
            )
        }

        // Falls back to the built-in phrases when nothing has been saved yet.
        binding.overlayTwo.setText(
            preferences.prefs.getString(
                "smsBefore",
                "You have a new message from"
            ).toString()
        )
        binding.overlayOne.setText(
            preferences.prefs.getString(
                "smsAfter",
                "and the message is"
            ).toString()
        )

        // Must run after the texts above are filled in. The text watchers are already attached, so
        // setText fires them, and both turnOnAnnouncer and turnOffAnnouncer then clear
        // isAnnouncerEnabled and disable the save button, so the freshly loaded screen does not
        // count as edited.
        val activity2 = getActivity()
        activity2?.let { activity ->
            if (activity.packageName !in InstalledPackages.getPackages(activity)) {
                preferences.setSmsAnnouncer(false)
                turnOffAnnouncer()
            } else {
                if (preferences.prefs.getBoolean(
                        "smsAnnouncer",
                        false
                    )
                ) turnOnAnnouncer() else turnOffAnnouncer()
            }
        }
    }

    fun showNotificationPermissionDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.notification_permission_dialog, null)
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        alertDialog.window?.let { WindowUtils.setBackgroundColor(0, it) }

        alertDialog.show()

        dialogView.findViewById<ConstraintLayout>(R.id.ivSaveChanges).setOnClickListener(SmsAnnouncerDialogListener(this, alertDialog, 3))
    }

    /**
     * Only changes the views, never the stored smsRinger, smsVibrate, smsSilent, smsName or
     * smsMessage values. A later turnOnAnnouncer therefore restores the earlier sub-options. Does
     * nothing while the fragment has no activity.
     */
    fun turnOffAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOffAnnouncer: ")
        val activity = getActivity()
        activity?.let {
            if (it is MainActivity) {
                it.logEvent("sms_announcer_off")
            }

            binding.textNine.text = getString(R.string.enable_announcer)
            isAnnouncerEnabled = false
            applySaveButtonState(false)
            binding.toggleOne.isChecked = false
            binding.panelTwelve.setBackgroundResource(R.drawable.enable_background_timer)
            binding.toggleOne.setTrackResource(R.drawable.track_unselected)
            binding.panelEleven.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelTen.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelNine.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelEight.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelFour.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelFourteen.background =
                ResourceDrawables.getDrawable(it, R.drawable.bg_save_settings_disabled)
            binding.dividerOne.background =
                ResourceDrawables.getDrawable(it, R.drawable.bg_test_speech_disabled)
            binding.textSeven.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.textEight.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.dividerFive.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.textSix.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.captionText.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.dividerTwo.setTextColor(ResourceColors.getColor(it, R.color.grey_mine))
            binding.iconTwo.setImageDrawable(ResourceDrawables.getDrawable(it, R.drawable.ic_clear_disabled))
            binding.iconOne.setImageDrawable(ResourceDrawables.getDrawable(it, R.drawable.ic_clear_disabled))

            binding.dividerTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceDrawables.getDrawable(it, R.drawable.ic_test_speech_disabled),
                null, null, null
            )
            binding.toggleThree.isChecked = false
            binding.panelTwo.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleSix.isChecked = false
            binding.panelSeven.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleFour.isChecked = false
            binding.panelThree.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleTwo.isChecked = false
            binding.panelOne.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleFive.isChecked = false
            binding.panelFive.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small)

            // While off, the panels, clear icons and test, save and text fields take no input.
            binding.iconTwo.isClickable = false
            binding.iconOne.isClickable = false
            binding.panelTwo.isClickable = false
            binding.panelSeven.isClickable = false
            binding.panelThree.isClickable = false
            binding.panelOne.isClickable = false
            binding.panelFive.isClickable = false
            binding.dividerOne.isClickable = false
            binding.panelFourteen.isClickable = false
            binding.overlayOne.isEnabled = false
            binding.overlayTwo.isEnabled = false


        }
    }

    fun turnOnAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOnAnnouncer: ")
        val activity = getActivity()

        activity?.let {
            if (it is MainActivity) {
                it.logEvent("sms_announcer_on")
            }

            binding.textNine.text = getString(R.string.disable_announcer)
            // Set to false here as well, because turning on only redraws the screen from stored
            // values and leaves nothing unsaved.
            isAnnouncerEnabled = false
            applySaveButtonState(false)
            // Runs only when none of ringer, vibrate or silent is stored as true. Because
            // smsRinger defaults to true, this needs smsRinger explicitly stored as false. For
            // example, with the phone in vibrate mode and all three false, smsVibrate becomes
            // true. Unknown ringer modes fall back to smsRinger.
            if (!preferences.prefs.getBoolean(
                    "smsRinger",
                    true
                ) && !preferences.prefs.getBoolean("smsVibrate", false) && !preferences.prefs.getBoolean(
                    "smsSilent",
                    false
                )
            ) {
                when ((it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode) {
                    AudioManager.RINGER_MODE_NORMAL -> preferences.setSmsRinger(
                        true
                    )

                    AudioManager.RINGER_MODE_SILENT -> preferences.setSmsSilent(
                        true
                    )

                    AudioManager.RINGER_MODE_VIBRATE -> preferences.setSmsVibrate(
                        true
                    )

                    else -> preferences.setSmsRinger(
                        true
                    )
                }
            }

            // Runs only when neither smsName nor smsMessage is stored as true.
            if (!preferences.prefs.getBoolean(
                    "smsName",
                    false
                ) && !preferences.prefs.getBoolean("smsMessage", false)
            ) {
                v5_2.n(
                    preferences.prefs,
                    "smsName",
                    true
                )
            }

            binding.toggleOne.isChecked = true
            binding.panelTwelve.setBackgroundResource(R.drawable.dis_able_background_timer)
            binding.toggleOne.setTrackResource(R.drawable.track_selected)
            binding.panelEleven.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card)
            binding.panelTen.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card)
            binding.panelNine.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card)
            binding.panelEight.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card)
            binding.panelFour.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card)
            binding.dividerOne.background =
                ResourceDrawables.getDrawable(it, R.drawable.bg_test_speech_enabled)
            binding.textSeven.setTextColor(ResourceColors.getColor(it, R.color.textColor))
            binding.textEight.setTextColor(ResourceColors.getColor(it, R.color.textColor))
            binding.dividerFive.setTextColor(ResourceColors.getColor(it, R.color.textColor))
            binding.textSix.setTextColor(ResourceColors.getColor(it, R.color.textColor))
            binding.captionText.setTextColor(ResourceColors.getColor(it, R.color.textColor))
            binding.dividerTwo.setTextColor(ResourceColors.getColor(it, R.color.blue_mine))
            binding.iconTwo.setImageDrawable(ResourceDrawables.getDrawable(it, R.drawable.ic_clear_disabled))
            binding.iconOne.setImageDrawable(ResourceDrawables.getDrawable(it, R.drawable.ic_clear_disabled))

            binding.dividerTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ResourceDrawables.getDrawable(it, R.drawable.ic_test_speech_enabled),
                null, null, null
            )
            // The defaults read here (smsRinger true, the rest false) must stay the same as in the
            // fallback check above, or the switches would disagree with the state that check
            // assumed.
            if (preferences.prefs.getBoolean(
                    "smsRinger",
                    true
                )
            ) {
                binding.toggleThree.isChecked = true
                binding.panelTwo.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleThree.isChecked = false
                binding.panelTwo.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsVibrate",
                    false
                )
            ) {
                binding.toggleSix.isChecked = true
                binding.panelSeven.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleSix.isChecked = false
                binding.panelSeven.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsSilent",
                    false
                )
            ) {
                binding.toggleFour.isChecked = true
                binding.panelThree.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleFour.isChecked = false
                binding.panelThree.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsName",
                    false
                )
            ) {
                binding.toggleTwo.isChecked = true
                binding.panelOne.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleTwo.isChecked = false
                binding.panelOne.background = ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsMessage",
                    false
                )
            ) {
                binding.toggleFive.isChecked = true
                binding.panelFive.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleFive.isChecked = false
                binding.panelFive.background =
                    ResourceDrawables.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            binding.iconTwo.isClickable = true
            binding.iconOne.isClickable = true
            binding.panelTwo.isClickable = true
            binding.panelSeven.isClickable = true
            binding.panelThree.isClickable = true
            binding.panelOne.isClickable = true
            binding.panelFive.isClickable = true
            binding.dividerOne.isClickable = true
            binding.panelFourteen.isClickable = true
            binding.overlayOne.isEnabled = true
            binding.overlayTwo.isEnabled = true

        }
    }


    /**
     * Uses requireContext, so it throws if called while detached, even though the background
     * updates guard on context. Enabling restarts the shake animation and disabling stops it.
     */
    fun applySaveButtonState(enable: Boolean) {
        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        if (enable) {
            context?.let { ctx ->
                binding.panelFourteen.background =
                    ResourceDrawables.getDrawable(ctx, R.drawable.bg_save_settings_enabled)
            }
            binding.panelFourteen.startAnimation(shakeAnimation)
        } else {
            context?.let { ctx ->
                binding.panelFourteen.background =
                    ResourceDrawables.getDrawable(ctx, R.drawable.bg_save_settings_disabled)
            }
            binding.panelFourteen.clearAnimation()
        }
    }

// ---- Lifecycle plumbing ----

    var isContextReady = false

    var componentContext: FragmentContextWrapper? = null
    /**
     * Returns the [Context] for this [Fragment].
     *
     * <p>The returned [Context] is `null` until the fragment is first attached and
     * [.onAttach] has been called. It is also `null` after the fragment's host
     * has been destroyed.
     *
     * @return A context.
     */
    override fun getContext(): Context? {
        // Returns null only before attachment while isContextReady is still false. Otherwise it
        // builds the wrapper if needed and returns it, so once isContextReady is true the wrapper
        // keeps being returned even if super.getContext() is null.
        return if (super.getContext() == null && !isContextReady) {
            null
        } else {
            inject()
            componentContext
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextForChecks = componentContext
        // The context wrapper and component are built once. Re-attaching to a different activity
        // would leave them tied to the first one, so that case fails the check.
        AdManager.checkState(
            contextForChecks == null || FragmentComponentManager.findActivity(contextForChecks) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        inject()
        // Fragment.onAttach(Context) also calls the deprecated onAttach(Activity) when hosted by
        // an activity. The flag keeps preferences from being injected twice for one attachment.
        if (!isInjected) {
            isInjected = true
            val injector: SmsAnnouncerFragmentInjector =
                generatedComponent() as SmsAnnouncerFragmentInjector
            this.preferences =
                ((injector as ViewModelComponentImpl).singletonComponent.preferencesProvider.get()) as AnnouncerPreferences
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!isInjected) {
            isInjected = true
            val injector: SmsAnnouncerFragmentInjector =
                generatedComponent() as SmsAnnouncerFragmentInjector
            preferences =
                ((injector as ViewModelComponentImpl).singletonComponent.preferencesProvider.get()) as AnnouncerPreferences
        }
    }

    /**
     * The inflater is cloned with the component context wrapper, so views inflated through this
     * fragment see that wrapper as their context.
     */
    override fun onGetLayoutInflater(extras: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(extras)
        return baseInflater.cloneInContext(
            FragmentContextWrapper(
                baseInflater, this
            )
        )
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return n_2.v0(
            this, super.getDefaultViewModelProviderFactory()
        )
    }

    /**
     * Private lock, so outside code synchronizing on the fragment cannot block component creation.
     */
    val lock = Any() // lock object instead of locking on the Fragment instance
    @Volatile
    var componentManager: FragmentComponentManager? = null

    fun inject() {
        // Built only once. isContextReady is taken from the base context at that moment and is not
        // updated afterwards.
        if (componentContext == null) {
            val baseContext = super.getContext() // Use super.getContext() here
            componentContext = FragmentContextWrapper(
                baseContext,
                this
            )
            isContextReady = ContextHelper.isContextReady(super.getContext())
        }
    }

    /**
     * Returns the generated component, creating its manager on first use.
     */
    override fun generatedComponent(): Any {
        // Double-checked creation. The @Volatile field lets the unlocked first check see a manager
        // made by another thread, and the locked second check stops two managers from being
        // created.
        if (componentManager == null) {
            synchronized(
                lock
            ) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    var isInjected = false

    /**
     * After shutdown the engine can no longer speak, so tts must be recreated before further use.
     * Failures are logged and never thrown.
     */
    override fun onStopTts() {
        try {
            tts?.stop()
            tts?.shutdown()
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("onStopTTS: "), "AmbLogs")
        }
    }

    val overlayLauncher = registerForActivityResult(d.a_2(1)) { _ ->
    }
}
