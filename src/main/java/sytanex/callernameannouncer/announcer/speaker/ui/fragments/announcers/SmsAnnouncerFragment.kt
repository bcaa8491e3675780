/*
 * Drives the settings screen for announcing incoming SMS. It reads the stored ringer, vibrate,
 * silent, name and message flags and the before/after phrases from AnnouncerPreferences, shows
 * them on the switches and text fields, and writes them back when the user saves. Hilt gives the
 * fragment its preferences in onAttach, onCreateView builds the binding, and onViewCreated wires
 * ads, back handling and listeners. onViewCreated then loads the texts and calls turnOnAnnouncer
 * or turnOffAnnouncer, depending on notification-listener access and the stored smsAnnouncer flag.
 * The shared flag isAnnouncerEnabled, cleared by turning on, turning off and saving, decides
 * whether leaving the screen asks to save first.
 */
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
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.support.BillingState
import app.announcer.support.ViewModelComponentImpl
import app.ui.listeners2.SmsSaveAction
import app.tasks.SnackbarUtils
import app.ui.binding.SettingsBinding2
import app.ui.listeners.FunctionObserver
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.ui.listeners2.CustomAnnounceMainViewHolder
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
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.measurement.v5_2
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.material.card.MaterialCardView
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.core.app.NotificationManagerCompat
import layouts.NativeContainerBinding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import dagger.hilt.android.internal.managers.FragmentComponentManager
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner
import logging.ErrorLogger
import androidx.navigation.fragment.findNavController
import android.widget.EditText
import android.text.TextWatcher
import android.graphics.drawable.Drawable
import android.content.ContextWrapper
import androidx.navigation.fragment.NavHostFragment

/**
 * Acts as its own Hilt component holder through GeneratedComponentManager and registers with
 * AnnouncerHolder as an AnnouncerPreferencesOwner. preferences must be injected in onAttach, and
 * binding set in onCreateView, before onViewCreated or any static helper in the companion reads
 * them.
 */
class SmsAnnouncerFragment : Fragment(), AnnouncerPreferencesOwner, GeneratedComponentManager<Any> {

    /**
     * Registered as a property initializer, so it exists during construction, before the fragment
     * reaches STARTED, as the Activity Result API requires. The callback ignores whether
     * permission was granted and always shows the notification-permission dialog.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ ->
        showNotificationPermissionDialog()
    }

    /**
     * Set once in onAttach from the application component's preferencesHelperProvider. Reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    lateinit var preferences: AnnouncerPreferences

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Shows the save-changes dialog while there are unsaved edits of an enabled announcer,
         * otherwise leaves the screen.
         */
        @JvmStatic
        fun handleBackPress(fragment: SmsAnnouncerFragment) {
            // Asks about saving only when both conditions hold: isAnnouncerEnabled is true and the
            // stored smsAnnouncer is true, which defaults to false when the key is absent. In
            // every other case the screen is left at once.
            if (fragment.isAnnouncerEnabled && fragment.preferences.prefs.getBoolean("smsAnnouncer", false)) {
                val dialogView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.save_changes_dialog, null)
                val alertDialog = AlertDialog.Builder(fragment.requireContext())
                    .setView(dialogView)
                    .create()
                // The animation style and background must be set on the window before show() so
                // they apply to the first appearance; the background is passed color value 0.
                alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                alertDialog.window?.let { WindowUtils.setBackgroundColor(0, it) }
                alertDialog.setCancelable(true)
                alertDialog.setCanceledOnTouchOutside(true)
                alertDialog.show()
                // Listeners are found after show(). tvD2 is looked up null-safely and is skipped
                // if absent, while a missing tvSE makes the unguarded call throw
                // NullPointerException.
                dialogView.findViewById<TextView>(R.id.tvD2)
                    ?.setOnClickListener(SmsAnnouncerDialogListener(alertDialog, fragment, 0))
                dialogView.findViewById<TextView>(R.id.tvSE)
                    .setOnClickListener(SmsAnnouncerDialogListener(fragment, alertDialog, 1))
            } else {
                val activity = fragment.getActivity()
                if (activity is MainActivity) {
                    activity.logEvent("sms_announcer_back")
                }
                // Pops only while the current destination is still this fragment. A second back
                // press that arrives after navigation has already moved away therefore does not
                // pop an unrelated screen.
                val destination = NavHostFragment.findNavController(fragment).currentDestination
                if (destination != null && destination.id == R.id.smsAnnouncerFragment) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        }

        /**
         * Stores the current switch states and texts, then disables the save button.
         */
        @JvmStatic
        fun saveSettings(fragment: SmsAnnouncerFragment) {
            // Switch-to-key mapping, mirrored by turnOnAnnouncer: toggleThree to ringer, toggleSix
            // to vibrate, toggleFour to silent, toggleTwo to smsName and toggleFive to smsMessage.
            fragment.preferences.setSmsRinger(fragment.binding.toggleThree.isChecked)
            fragment.preferences.setSmsVibrate(fragment.binding.toggleSix.isChecked)
            fragment.preferences.setSmsSilent(fragment.binding.toggleFour.isChecked)
            // Each key gets its own edit().apply(). The in-memory SharedPreferences values change
            // at once, while the disk writes run asynchronously, so a later read in this process
            // already sees them.
            fragment.preferences.prefs.edit().putBoolean("smsName", fragment.binding.toggleTwo.isChecked).apply()
            fragment.preferences.prefs.edit().putBoolean("smsMessage", fragment.binding.toggleFive.isChecked).apply()
            // overlayTwo holds the phrase spoken before the sender and overlayOne the phrase after
            // it. Both are stored as entered, so empty text is saved as an empty string.
            fragment.preferences.prefs.edit()
                .putString("smsBefore", fragment.binding.overlayTwo.text.toString()).apply()
            fragment.preferences.prefs.edit()
                .putString("smsAfter", fragment.binding.overlayOne.text.toString()).apply()
            // Clearing the flag before greying the button means an immediate back press after
            // saving goes straight to the popBackStack branch of handleBackPress.
            fragment.isAnnouncerEnabled = false
            fragment.applySaveButtonState(false)
            val activity = fragment.getActivity()
            if (activity != null) {
                if (activity is MainActivity) {
                    activity.logEvent("sms_announcer_save_settings")
                }
                // Confirmation is shown only while the fragment is still attached; when
                // getActivity() is null the values are saved silently.
                SnackbarUtils.showMessage(activity, R.string.setting_saved, activity, 0)
            }
        }
    }

    /**
     * Public and nullable. This file only reads it, stopping it in onDestroyView and stopping and
     * shutting it down in onStopTts, each time through null-safe calls.
     */
    var tts: TextToSpeech? = null
    /**
     * Works as an unsaved-changes marker rather than a mirror of the master switch.
     * turnOnAnnouncer, turnOffAnnouncer and saveSettings all set it to false, and handleBackPress
     * reads it.
     */
    var isAnnouncerEnabled = false
    /**
     * Assigned in onCreateView and not cleared in onDestroyView, so after the view is destroyed it
     * still points at the old views.
     */
    lateinit var binding: SettingsBinding2
    /**
     * lateinit because it is created in onViewCreated. onDestroy checks isInitialized before
     * touching it, since the view may never have been created.
     */
    lateinit var backCallback: OnBackPressedCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using ViewBinding
        val inflater = layoutInflater
        // Uses this fragment's layoutInflater, which onGetLayoutInflater clones with the Hilt
        // context wrapper, rather than the inflater parameter. Inflating with a null parent and
        // attachToRoot false means the root's layout_ attributes are not applied.
        val view = inflater.inflate(R.layout.fragment_sms_announcer, null, false)

        // Builds the exception thrown by every lookup below, naming the missing id by its full
        // resource name so a layout mismatch fails at inflation instead of later.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to a nullable type and throws when the view is absent. A view that
        // exists but has another class fails the cast with ClassCastException instead of this
        // message.
        val clName = ViewBindings.findChildViewById<View>(view, R.id.clName) as ConstraintLayout? ?: throw missingView(R.id.clName)
        val clRinger = ViewBindings.findChildViewById<View>(view, R.id.clRinger) as ConstraintLayout? ?: throw missingView(R.id.clRinger)
        val clSilent = ViewBindings.findChildViewById<View>(view, R.id.clSilent) as ConstraintLayout? ?: throw missingView(R.id.clSilent)
        val clText = ViewBindings.findChildViewById<View>(view, R.id.clText) as ConstraintLayout? ?: throw missingView(R.id.clText)
        val clUName = ViewBindings.findChildViewById<View>(view, R.id.clUName) as ConstraintLayout? ?: throw missingView(R.id.clUName)
        val clUName1 = ViewBindings.findChildViewById<View>(view, R.id.clUName1) as ConstraintLayout? ?: throw missingView(R.id.clUName1)
        val clVibrate = ViewBindings.findChildViewById<View>(view, R.id.clVibrate) as ConstraintLayout? ?: throw missingView(R.id.clVibrate)
        val etTextAfter =
            ViewBindings.findChildViewById<View>(view, R.id.etTextAfter) as android.widget.EditText? ?: throw missingView(R.id.etTextAfter)
        val etTextBefore =
            ViewBindings.findChildViewById<View>(view, R.id.etTextBefore) as android.widget.EditText? ?: throw missingView(R.id.etTextBefore)
        val innerEtAfter =
            ViewBindings.findChildViewById<View>(view, R.id.innerEtAfter) as ConstraintLayout? ?: throw missingView(R.id.innerEtAfter)
        val innerEtBefore =
            ViewBindings.findChildViewById<View>(view, R.id.innerEtBefore) as ConstraintLayout? ?: throw missingView(R.id.innerEtBefore)
        val ivAnnounce = ViewBindings.findChildViewById<View>(view, R.id.ivAnnounce) as ConstraintLayout? ?: throw missingView(R.id.ivAnnounce)
        val ivAnnounceMode =
            ViewBindings.findChildViewById<View>(view, R.id.ivAnnounceMode) as ConstraintLayout? ?: throw missingView(R.id.ivAnnounceMode)
        val ivBack = ViewBindings.findChildViewById<View>(view, R.id.ivBack) as ImageView? ?: throw missingView(R.id.ivBack)
        val ivClearTextAfter =
            ViewBindings.findChildViewById<View>(view, R.id.ivClearTextAfter) as ImageFilterView? ?: throw missingView(R.id.ivClearTextAfter)
        val ivClearTextBefore =
            ViewBindings.findChildViewById<View>(view, R.id.ivClearTextBefore) as ImageFilterView? ?: throw missingView(R.id.ivClearTextBefore)
        val ivED = ViewBindings.findChildViewById<View>(view, R.id.ivED) as ConstraintLayout? ?: throw missingView(R.id.ivED)
        // Lookups whose result is thrown away only assert that the view is present and has the
        // expected class; these views never reach the binding.
        ViewBindings.findChildViewById<View>(view, R.id.ivName) as ImageView? ?: throw missingView(R.id.ivName)
        val ivRepeat = ViewBindings.findChildViewById<View>(view, R.id.ivRepeat) as ConstraintLayout? ?: throw missingView(R.id.ivRepeat)
        ViewBindings.findChildViewById<View>(view, R.id.ivRinger) as ImageView? ?: throw missingView(R.id.ivRinger)
        val ivSaveChanges =
            ViewBindings.findChildViewById<View>(view, R.id.ivSaveChanges) as ConstraintLayout? ?: throw missingView(R.id.ivSaveChanges)
        ViewBindings.findChildViewById<View>(view, R.id.ivSilent) as ImageView? ?: throw missingView(R.id.ivSilent)
        val ivTestSpeech =
            ViewBindings.findChildViewById<View>(view, R.id.ivTestSpeech) as ConstraintLayout? ?: throw missingView(R.id.ivTestSpeech)
        ViewBindings.findChildViewById<View>(view, R.id.ivUName) as ImageView? ?: throw missingView(R.id.ivUName)
        ViewBindings.findChildViewById<View>(view, R.id.ivUName1) as ImageView? ?: throw missingView(R.id.ivUName1)
        ViewBindings.findChildViewById<View>(view, R.id.ivVibrate) as ImageView? ?: throw missingView(R.id.ivVibrate)
        ViewBindings.findChildViewById<View>(view, R.id.mainLayoutAlerts) as android.widget.ScrollView?
            ?: throw missingView(R.id.mainLayoutAlerts)
        val nativeContainerOld =
            ViewBindings.findChildViewById<View>(view, R.id.native_container_old) ?: throw missingView(R.id.native_container_old)
        // The included ad layout is wrapped in its own binding and later reached as
        // binding.toolbar in onViewCreated.
        val nativeContainer = NativeContainerBinding.bind(nativeContainerOld)
        val permissionView =
            ViewBindings.findChildViewById<View>(view, R.id.permissionView) as ConstraintLayout? ?: throw missingView(R.id.permissionView)
        val seekNoOfFlashCall =
            ViewBindings.findChildViewById<View>(view, R.id.seekNoOfFlashCall) as android.widget.SeekBar?
                ?: throw missingView(R.id.seekNoOfFlashCall)
        ViewBindings.findChildViewById<View>(view, R.id.seekNoOfFlashNotification) as android.widget.SeekBar?
            ?: throw missingView(R.id.seekNoOfFlashNotification)
        ViewBindings.findChildViewById<View>(view, R.id.seekNoOfFlashSms) as android.widget.SeekBar?
            ?: throw missingView(R.id.seekNoOfFlashSms)
        val swED = ViewBindings.findChildViewById<View>(view, R.id.swED) as android.widget.Switch? ?: throw missingView(R.id.swED)
        val swName = ViewBindings.findChildViewById<View>(view, R.id.swName) as android.widget.Switch? ?: throw missingView(R.id.swName)
        val swRinger = ViewBindings.findChildViewById<View>(view, R.id.swRinger) as android.widget.Switch? ?: throw missingView(R.id.swRinger)
        val swSilent = ViewBindings.findChildViewById<View>(view, R.id.swSilent) as android.widget.Switch? ?: throw missingView(R.id.swSilent)
        val swUName = ViewBindings.findChildViewById<View>(view, R.id.swUName) as android.widget.Switch? ?: throw missingView(R.id.swUName)
        val swVibrate = ViewBindings.findChildViewById<View>(view, R.id.swVibrate) as android.widget.Switch? ?: throw missingView(R.id.swVibrate)
        val tvAfter = ViewBindings.findChildViewById<View>(view, R.id.tvAfter) as TextView? ?: throw missingView(R.id.tvAfter)
        val tvBefore = ViewBindings.findChildViewById<View>(view, R.id.tvBefore) as TextView? ?: throw missingView(R.id.tvBefore)
        val tvC1 = ViewBindings.findChildViewById<View>(view, R.id.tvC1) as TextView? ?: throw missingView(R.id.tvC1)
        val tvC2 = ViewBindings.findChildViewById<View>(view, R.id.tvC2) as TextView? ?: throw missingView(R.id.tvC2)
        val tvED = ViewBindings.findChildViewById<View>(view, R.id.tvED) as TextView? ?: throw missingView(R.id.tvED)
        val tvName = ViewBindings.findChildViewById<View>(view, R.id.tvName) as TextView? ?: throw missingView(R.id.tvName)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoDelayAE) as TextView? ?: throw missingView(R.id.tvNoDelayAE)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoDelayAS) as TextView? ?: throw missingView(R.id.tvNoDelayAS)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoDelayE) as TextView? ?: throw missingView(R.id.tvNoDelayE)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoDelayS) as TextView? ?: throw missingView(R.id.tvNoDelayS)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashCall) as TextView? ?: throw missingView(R.id.tvNoFlashCall)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashCall1) as TextView? ?: throw missingView(R.id.tvNoFlashCall1)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashCallE) as TextView? ?: throw missingView(R.id.tvNoFlashCallE)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashCallS) as TextView? ?: throw missingView(R.id.tvNoFlashCallS)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashNotifications) as TextView? ?: throw missingView(R.id.tvNoFlashNotifications)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashNotifications1) as TextView?
            ?: throw missingView(R.id.tvNoFlashNotifications1)
        val tvNoFlashSms = ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashSms) as TextView? ?: throw missingView(R.id.tvNoFlashSms)
        ViewBindings.findChildViewById<View>(view, R.id.tvNoFlashSms1) as TextView? ?: throw missingView(R.id.tvNoFlashSms1)
        ViewBindings.findChildViewById<View>(view, R.id.tvPermissionView) as TextView? ?: throw missingView(R.id.tvPermissionView)
        ViewBindings.findChildViewById<View>(view, R.id.tvR1) as TextView? ?: throw missingView(R.id.tvR1)
        ViewBindings.findChildViewById<View>(view, R.id.tvRinger1) as TextView? ?: throw missingView(R.id.tvRinger1)
        ViewBindings.findChildViewById<View>(view, R.id.tvSaveChanges) as TextView? ?: throw missingView(R.id.tvSaveChanges)
        ViewBindings.findChildViewById<View>(view, R.id.tvSilent1) as TextView? ?: throw missingView(R.id.tvSilent1)
        val tvTestSpeech = ViewBindings.findChildViewById<View>(view, R.id.tvTestSpeech) as TextView? ?: throw missingView(R.id.tvTestSpeech)
        val tvText = ViewBindings.findChildViewById<View>(view, R.id.tvText) as TextView? ?: throw missingView(R.id.tvText)
        ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as TextView? ?: throw missingView(R.id.tvTitle)
        ViewBindings.findChildViewById<View>(view, R.id.tvTitle1) as TextView? ?: throw missingView(R.id.tvTitle1)
        ViewBindings.findChildViewById<View>(view, R.id.tvUName) as TextView? ?: throw missingView(R.id.tvUName)
        val tvUName11 = ViewBindings.findChildViewById<View>(view, R.id.tvUName11) as TextView? ?: throw missingView(R.id.tvUName11)
        val tvUName123 = ViewBindings.findChildViewById<View>(view, R.id.tvUName123) as TextView? ?: throw missingView(R.id.tvUName123)
        val tvVibrate1 = ViewBindings.findChildViewById<View>(view, R.id.tvVibrate1) as TextView? ?: throw missingView(R.id.tvVibrate1)
        val vToolbar = ViewBindings.findChildViewById<View>(view, R.id.vToolbar) as CardView? ?: throw missingView(R.id.vToolbar)
        val viewTextAfter =
            ViewBindings.findChildViewById<View>(view, R.id.viewTextAfter) as MaterialCardView? ?: throw missingView(R.id.viewTextAfter)
        ViewBindings.findChildViewById<View>(view, R.id.viewTextBefore) as MaterialCardView? ?: throw missingView(R.id.viewTextBefore)

        // The arguments are positional and must follow the constructor's parameter order exactly;
        // a swap between two views of the same type compiles but binds the wrong view.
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

    override fun onDestroy() {
        // Runs after onDestroyView, so the view-scoped registration of the callback may already be
        // gone. Disabling it first still stops it from reacting should any other registration
        // remain.
        super.onDestroy()
        // Remove the back press callback
        if (::backCallback.isInitialized) {
            backCallback.isEnabled = false
            backCallback.remove()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the AnnouncerHolder state set up in onViewCreated, so a new view starts from
        // reset and initialize again.
        AnnouncerHolder.reset()
        try {
            // Calls stop only while speech is in progress and does not shut the engine down, which
            // leaves it usable, unlike onStopTts.
            if (tts != null && tts?.isSpeaking == true) {
                tts?.stop()
            }

        } catch (e: Exception) {
            // Any exception from the engine is logged under the AmbLogs tag instead of breaking
            // view teardown.
            ErrorLogger.logError(e, StringBuilder("onDestroyView: "), "AmbLogs")
        }

    }

    override fun onResume() {
        super.onResume()
        val activity = getActivity()
        if (activity is MainActivity) {
            // Resume and pause are logged only when the host is MainActivity; any other host gets
            // no events.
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
            // Reset comes before initialize so state left from an earlier view of this screen does
            // not carry over; the fragment then registers itself as the listener.
            AnnouncerHolder.reset()
            AnnouncerHolder.initialize(activity)
            AnnouncerHolder.listener = this
        }
        // Show interstitial ad for entry
        val adActivity = getActivity()
        if (adActivity is MainActivity) {
            // Entry interstitial: outside the zone that ZoneUtils.isRussiaZone reports,
            // InterstitialAdManager shows and reloads the ad, otherwise InterstitialAdHolder
            // decides. Both receive callbacks built with the index 4.
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.showAndLoadInterstitial(adActivity, InterstitialAdCallback(adActivity, 4))
            } else {

                InterstitialAdHolder.showAdIfAllowed(adActivity, true, InterstitialCallback(adActivity, 4))

            }
        }
        h0_2.E =
            h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O

        // Native ad loading
        val nativeActivity = getActivity()
        // Decision table for the native ad slot. Premium users, the zone reported by isRussiaZone,
        // no network or h0_2.t being false all hide binding.toolbar. A ready innerAd is populated
        // in the NATIVE_7B style, a load still running gets a callback to fill the slot later, and
        // otherwise the slot is hidden.
        nativeActivity?.let { activity ->
            if (BillingState.isPremium) {
                binding.toolbar.root.visibility = View.GONE
            } else {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (h0_2.t) {
                            val nativeAd = NativeAdHelper.innerAd
                            if (nativeAd != null) {
                                NativeAdHelper.populateNativeAdView(
                                    nativeAd, activity,
                                    binding.toolbar.cardRoot,
                                    binding.toolbar.googleProgressLayout,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else {
                                if (NativeAdHelper.innerLoading) {
                                    // The listener receives this fragment, so when the ad finishes
                                    // loading it can fill the slot of this view.
                                    NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(activity, this, 4)
                                } else {
                                    binding.toolbar.root.visibility = View.GONE
                                }
                            }
                        } else {
                            binding.toolbar.root.visibility = View.GONE
                        }
                    } else {
                        binding.toolbar.root.visibility = View.GONE
                    }
                } else {
                    binding.toolbar.root.visibility = View.GONE
                }
            }
        }

        // Observe billing state
        val activity4 = getActivity()
        if (activity4 is MainActivity) {
            // Uses the activity as lifecycle owner, so the observer stays registered until the
            // activity is destroyed, even across new views of this fragment.
            BillingState.premiumState.observe(activity4, FunctionObserver(7, SmsAnnouncerResultLambda(this, 1)))
        }

        // Handle back press
        backCallback = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = handleBackPress(this@SmsAnnouncerFragment) }
        val backActivity = getActivity()
        if (backActivity is MainActivity) {
            // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
            // destroyed. With any host other than MainActivity it is never registered, and back
            // uses the default behaviour.
            backActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }


        // Setup UI
        val activity3 = getActivity()
        // Listeners are attached only while an activity exists. setOnClickListener also makes each
        // view clickable, which is why the turnOnAnnouncer or turnOffAnnouncer call at the end
        // must run after this block to set clickability.
        activity3?.let { activity ->
            binding.avatarImage.setOnClickListener(
                DebouncedClickListener(600L, SmsAnnouncerSpeechLambda(this, 1))
            )
            binding.toggleOne.setOnClickListener(SmsAnnouncerClickListener(this, 0))

            binding.overlayTwo.setOnEditorActionListener(SmsEditorActionListener(this, 0))
            binding.overlayOne.setOnEditorActionListener(SmsEditorActionListener(this, 1))
            // The five panels are told apart only by the index given to SmsToggleClickListener, 0
            // to 4, so the index, not the panel, selects the behaviour.
            binding.panelTwo.setOnClickListener(SmsToggleClickListener(this, activity, 0))
            binding.panelSeven.setOnClickListener(SmsToggleClickListener(this, activity, 1))
            binding.panelThree.setOnClickListener(SmsToggleClickListener(this, activity, 2))
            binding.panelOne.setOnClickListener(SmsToggleClickListener(this, activity, 3))
            binding.panelFive.setOnClickListener(SmsToggleClickListener(this, activity, 4))
            binding.dividerOne.setOnClickListener(DebouncedClickListener(600L, SmsAnnouncerSpeechLambda(this, 0)))

            binding.panelFourteen.setOnClickListener(DebouncedClickListener(600L, SmsSaveAction(this, activity)))

            binding.iconTwo.setOnClickListener(SmsAnnouncerClickListener(this, 1))
            binding.iconOne.setOnClickListener(SmsAnnouncerClickListener(this, 2))
            // The text watchers are attached before the stored texts are loaded below, so the
            // initial setText calls also reach them.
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

        // Defaults apply only when the key is missing. A stored empty string is kept, and the
        // fields then show empty text.
        binding.overlayTwo.setText(
            preferences.prefs.getString(
                "smsBefore",
                "You have a new message from"
            ).toString()
        )
        // After these loads, the turnOnAnnouncer or turnOffAnnouncer call below resets
        // isAnnouncerEnabled to false and greys the save button, whatever the watchers reacted to
        // here.
        binding.overlayOne.setText(
            preferences.prefs.getString(
                "smsAfter",
                "and the message is"
            ).toString()
        )

        val activity2 = getActivity()
        activity2?.let { activity ->
            if (activity.packageName !in NotificationManagerCompat.getEnabledListenerPackages(activity)) {
                preferences.setSmsAnnouncer(false)
                turnOffAnnouncer()
            } else {
                // With access granted, the stored smsAnnouncer flag, false when absent, picks
                // which of the two states is drawn.
                if (preferences.prefs.getBoolean(
                        "smsAnnouncer",
                        false
                    )
                ) turnOnAnnouncer() else turnOffAnnouncer()
            }
        }
    }

    /**
     * Requires an attached context, because requireContext throws otherwise. It is reached from
     * the permission launcher's result callback.
     */
    fun showNotificationPermissionDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.notification_permission_dialog, null)
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        alertDialog.window?.setWindowAnimations(R.style.DialogAnimation)
        alertDialog.window?.let { WindowUtils.setBackgroundColor(0, it) }

        alertDialog.show()

        // The dialog layout reuses the id ivSaveChanges for its button. The lookup is not
        // null-safe, so the layout must contain it, and the listener gets index 3.
        dialogView.findViewById<ConstraintLayout>(R.id.ivSaveChanges).setOnClickListener(SmsAnnouncerDialogListener(this, alertDialog, 3))
    }

    /**
     * Draws the whole screen as disabled without writing the five option keys, so turnOnAnnouncer
     * later restores the stored switches. It does nothing when the fragment has no activity.
     */
    fun turnOffAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOffAnnouncer: ")
        val activity = getActivity()
        activity?.let {
            if (it is MainActivity) {
                it.logEvent("sms_announcer_off")
            }

            // The master label offers the opposite action, here enabling.
            binding.textNine.text = getString(R.string.enable_announcer)
            isAnnouncerEnabled = false
            applySaveButtonState(false)
            binding.toggleOne.isChecked = false
            binding.panelTwelve.setBackgroundResource(R.drawable.enable_background_timer)
            binding.toggleOne.setTrackResource(R.drawable.track_unselected)
            binding.panelEleven.background = ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelTen.background = ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelNine.background = ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelEight.background = ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelFour.background = ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.panelFourteen.background =
                ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            binding.dividerOne.background =
                ContextCompat.getDrawable(it, R.drawable.bg_test_speech_disabled)
            binding.textSeven.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.textEight.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.dividerFive.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.textSix.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.captionText.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.dividerTwo.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.iconTwo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_clear_disabled))
            binding.iconOne.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_clear_disabled))

            binding.dividerTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(it, R.drawable.ic_test_speech_disabled),
                null, null, null
            )
            // Each option switch is unchecked, its panel gets the disabled card and its thumb the
            // plain small resource, in the same order as the matching branches in turnOnAnnouncer.
            binding.toggleThree.isChecked = false
            binding.panelTwo.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleSix.isChecked = false
            binding.panelSeven.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleFour.isChecked = false
            binding.panelThree.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleTwo.isChecked = false
            binding.panelOne.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.toggleFive.isChecked = false
            binding.panelFive.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small)

            // Clickability has to be removed here even though setOnClickListener in onViewCreated
            // turned it on. Otherwise a disabled panel would still run its listener, and the save
            // panel could store the unchecked switches.
            binding.iconTwo.isClickable = false
            binding.iconOne.isClickable = false
            binding.panelTwo.isClickable = false
            binding.panelSeven.isClickable = false
            binding.panelThree.isClickable = false
            binding.panelOne.isClickable = false
            binding.panelFive.isClickable = false
            binding.dividerOne.isClickable = false
            binding.panelFourteen.isClickable = false
            // The phrase fields are disabled as well, so their text cannot change while the
            // announcer is off.
            binding.overlayOne.isEnabled = false
            binding.overlayTwo.isEnabled = false


        }
    }

    /**
     * Fills in default options when none are stored, then draws each switch from preferences and
     * re-enables every control. It does nothing without an activity.
     */
    fun turnOnAnnouncer() {
        Log.i("SMS_ANNOUNCER", "turnOnAnnouncer: ")
        val activity = getActivity()

        activity?.let {
            if (it is MainActivity) {
                it.logEvent("sms_announcer_on")
            }

            binding.textNine.text = getString(R.string.disable_announcer)
            // Clears the unsaved-changes flag, as the other two state changes do, since the screen
            // is redrawn from storage here.
            isAnnouncerEnabled = false
            applySaveButtonState(false)
            // Runs only when smsRinger is stored false (its default is true), and vibrate and
            // silent are both false. For example, with a phone in vibrate mode,
            // RINGER_MODE_VIBRATE calls setSmsVibrate(true). Any mode not listed falls back to
            // setSmsRinger(true).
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

            // Both smsName and smsMessage read false, their defaults when absent. In that case the
            // preferences, the key smsName and true are passed to v5_2.n before the switches are
            // drawn.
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
            binding.panelEleven.background = ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.panelTen.background = ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.panelNine.background = ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.panelEight.background = ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.panelFour.background = ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.dividerOne.background =
                ContextCompat.getDrawable(it, R.drawable.bg_test_speech_enabled)
            binding.textSeven.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.textEight.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.dividerFive.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.textSix.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.captionText.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.dividerTwo.setTextColor(ContextCompat.getColor(it, R.color.blue_mine))
            binding.iconTwo.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_clear_disabled))
            binding.iconOne.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.ic_clear_disabled))

            binding.dividerTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(it, R.drawable.ic_test_speech_enabled),
                null, null, null
            )
            // The defaults here (true for ringer, false for the others) match the check above, so
            // an absent smsRinger key draws the ringer switch as on.
            if (preferences.prefs.getBoolean(
                    "smsRinger",
                    true
                )
            ) {
                // Checked options get the green card and the enabled thumb, unchecked ones the
                // plain new card, and each switch follows only its own key.
                binding.toggleThree.isChecked = true
                binding.panelTwo.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleThree.isChecked = false
                binding.panelTwo.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleThree.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsVibrate",
                    false
                )
            ) {
                binding.toggleSix.isChecked = true
                binding.panelSeven.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleSix.isChecked = false
                binding.panelSeven.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleSix.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsSilent",
                    false
                )
            ) {
                binding.toggleFour.isChecked = true
                binding.panelThree.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleFour.isChecked = false
                binding.panelThree.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleFour.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsName",
                    false
                )
            ) {
                binding.toggleTwo.isChecked = true
                binding.panelOne.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleTwo.isChecked = false
                binding.panelOne.background = ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleTwo.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean(
                    "smsMessage",
                    false
                )
            ) {
                binding.toggleFive.isChecked = true
                binding.panelFive.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.toggleFive.isChecked = false
                binding.panelFive.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.toggleFive.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            // Restores the clickability that turnOffAnnouncer removed, and re-enables both phrase
            // fields.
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
     * Toggles the save panel between its enabled and disabled backgrounds. Enabling also starts
     * the shake animation, and disabling clears any running animation.
     */
    fun applySaveButtonState(enable: Boolean) {
        // The animation is loaded through requireContext on every call, so calling this while
        // detached throws even when enable is false.
        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        if (enable) {
            // context goes through the overridden getContext, which may return the Hilt wrapper;
            // when that is null the background is left as it was.
            context?.let { ctx ->
                binding.panelFourteen.background =
                    ContextCompat.getDrawable(ctx, R.drawable.bg_save_settings_enabled)
            }
            binding.panelFourteen.startAnimation(shakeAnimation)
        } else {
            context?.let { ctx ->
                binding.panelFourteen.background =
                    ContextCompat.getDrawable(ctx, R.drawable.bg_save_settings_disabled)
            }
            binding.panelFourteen.clearAnimation()
        }
    }

// ---- Lifecycle plumbing ----

    var isContextReady = false

    /**
     * Hilt context wrapper around the fragment's base context, created lazily by inject() and
     * returned by getContext once it exists.
     */
    var componentContext: ContextWrapper? = null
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
        // Returns null only when the base context is gone and isContextReady is false. Otherwise
        // inject() creates the wrapper if needed, and the existing wrapper keeps being returned
        // even after detach.
        return if (super.getContext() == null && !isContextReady) {
            null
        } else {
            inject()
            componentContext
        }
    }

    /**
     * The androidx base onAttach(Context) calls this overload when the host is an activity, so
     * injection usually happens here first. The isInjected guard keeps the other overload from
     * repeating it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextForChecks = componentContext
        // A previously created wrapper must belong to the same activity. Attaching the same
        // instance to a different activity fails this state check rather than reusing a stale
        // component.
        Preconditions.checkState(
            contextForChecks == null || FragmentComponentManager.findActivity(contextForChecks) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        inject()
        // Injection runs once per instance: the preferences come from the application component's
        // provider through the casts to SmsAnnouncerFragmentInjector and ViewModelComponentImpl,
        // and a mismatched component fails with ClassCastException.
        if (!isInjected) {
            isInjected = true
            val injector: SmsAnnouncerFragmentInjector =
                generatedComponent() as SmsAnnouncerFragmentInjector
            this.preferences =
                ((injector as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get()) as AnnouncerPreferences
        }
    }

    /**
     * Covers attachment through a Context. It performs the same once-only injection, guarded by
     * the shared isInjected flag.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        if (!isInjected) {
            isInjected = true
            val injector: SmsAnnouncerFragmentInjector =
                generatedComponent() as SmsAnnouncerFragmentInjector
            preferences =
                ((injector as ViewModelComponentImpl).applicationComponent.preferencesHelperProvider.get()) as AnnouncerPreferences
        }
    }

    /**
     * Every view inflated through this fragment's layoutInflater, including onCreateView's, gets a
     * context wrapped by FragmentComponentManager.
     */
    override fun onGetLayoutInflater(extras: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(extras)
        return baseInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                baseInflater, this
            )
        )
    }

    /**
     * ViewModels obtained from this fragment are created through Hilt's fragment factory, which
     * falls back to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    val lock = Any() // lock object instead of locking on the Fragment instance
    /**
     * Volatile, so the null check outside the lock in generatedComponent sees a manager published
     * by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    /**
     * Creates the wrapper once, from super.getContext() to avoid recursing into the overridden
     * getContext. It also records whether the base context may be dropped later.
     */
    fun inject() {
        if (componentContext == null) {
            val baseContext = super.getContext() // Use super.getContext() here
            componentContext = FragmentComponentManager.createContextWrapper(
                baseContext,
                this
            )
            // The result of isFragmentGetContextFixDisabled feeds isContextReady, which decides
            // whether getContext may return null once the base context is gone.
            isContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Returns the generated component, creating its manager on first use.
     */
    override fun generatedComponent(): Any {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check inside the lock stops two threads from both creating one.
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

    /**
     * Set by whichever onAttach overload runs first, so the preferences are fetched only once per
     * instance.
     */
    var isInjected = false

    /**
     * Unlike onDestroyView, it also shuts the engine down, so the same TextToSpeech instance
     * cannot speak afterwards. Exceptions are logged under AmbLogs.
     */
    override fun onStopTts() {
        try {
            tts?.stop()
            tts?.shutdown()
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("onStopTTS: "), "AmbLogs")
        }
    }

    val overlayLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
    }
}


// SettingsBinding2 types these fields as View (HomeFragment binds other views there); on this screen they are text views.
private val View.text get() = (this as EditText).text
/**
 * Each helper casts to the concrete widget when called, so using one on a binding field that is
 * not an EditText or TextView throws ClassCastException.
 */
private fun View.setText(value: CharSequence) = (this as EditText).setText(value)
private fun View.setOnEditorActionListener(l: TextView.OnEditorActionListener) = (this as EditText).setOnEditorActionListener(l)
private fun View.addTextChangedListener(w: TextWatcher) = (this as EditText).addTextChangedListener(w)
/**
 * TextView covers both the labels and the EditText fields, since EditText extends TextView.
 */
private fun View.setTextColor(color: Int) = (this as TextView).setTextColor(color)
private fun View.setCompoundDrawablesRelativeWithIntrinsicBounds(s: Drawable?, t: Drawable?, e: Drawable?, b: Drawable?) =
    (this as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(s, t, e, b)
