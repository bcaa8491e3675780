/*
 * Lets the user switch a recurring spoken time announcement on or off, tune how it speaks, and
 * schedule it with AlarmManager. onCreateView builds a TimerLayoutBinding from the required views.
 * onViewCreated then wires the holder listener, ads, the clock pager, back handling, the TTS
 * engine and the control listeners, and ends by calling enableAnnouncer and rescheduling, or
 * calling disableAnnouncer, depending on preferences.isAnnounceTime(). applyTimerState copies
 * stored values into the controls and sets isCustomMode, which picks setAlarm (AlarmReceiver,
 * request code 12303) or setCustomAlarm (AlarmReceiver1, request code 12305). Edits wait in the
 * custom* fields, announceEveryDay and announcementTime until saveSettings stores them,
 * reschedules and clears them.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import app.listeners.PagerStateAdapter
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import app.ui.listeners.FragmentResultCallback
import app.ui.listeners.BaseHiltFragment
import app.ui.listeners.FunctionObserver
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.receivers.AlarmReceiver
import sytanex.callernameannouncer.announcer.speaker.receivers.AlarmReceiver1
import androidx.viewbinding.ViewBindings
import com.google.android.gms.internal.play_billing.h0_2
import adload.DefaultAdLoadCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.TimerLayoutBinding
import helpers.WindowUtils
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.InterstitialCallback
import app.ui.listeners2.CustomAnnounceMainViewHolder
import app.ui.listeners2.SettingsCallback
import app.ui.listeners2.TimerActionRunner
import app.ui.listeners2.TimerAnnouncerCallback
import app.ui.listeners2.TimerAnnouncerClickListener
import app.ui.listeners2.TimerAnnouncerInitListener
import app.ui.listeners2.TimerDialogClickListener
import app.ui.listeners2.TimerSeekBarListener
import logging.ErrorLogger
import androidx.navigation.fragment.NavHostFragment
import scheduling.DelayedAnnouncer
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import common.NativeContainerBinding
import app.tasks.SnackbarUtils
import java.util.Calendar

/**
 * Its onStopTts override is reached through AnnouncerHolder.listener, which onViewCreated points
 * at this instance, so disableAnnouncer and saveSettings silence the engine by going through the
 * holder.
 */
class TimerAnnouncerFragment : BaseHiltFragment(3), AnnouncerPreferencesOwner {
    /**
     * Assigned only inside onCreateView, so every method that touches it must run after the view
     * exists; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TimerLayoutBinding
    /**
     * Has to be set before onViewCreated runs, because applyTimerState and the isAnnounceTime
     * branch read it there.
     */
    lateinit var preferences: AnnouncerPreferences
    /**
     * handleBackPressed shows the save dialog only while this is true and announcing is on.
     * enableAnnouncer and saveSettings reset it to false.
     */
    var isAnnouncerEnabled = false
    /**
     * Filled by setAlarm, setCustomAlarm or saveSettings. cancelAlarms cancels nothing while it is
     * still null.
     */
    var alarmManager: AlarmManager? = null
    /**
     * Broadcast for interval mode under request code 12303. Because of FLAG_UPDATE_CURRENT, each
     * call to setAlarm reuses the same PendingIntent and updates its extra.
     */
    var pendingIntent: PendingIntent? = null
    /**
     * Broadcast for custom mode under request code 12305. setCustomAlarm and saveSettings both
     * build it, so each replaces the other's.
     */
    var customPendingIntent: PendingIntent? = null
    lateinit var callback: OnBackPressedCallback
    /**
     * Set by applyTimerState: true whenever the stored announcement time matches none of the five
     * fixed intervals.
     */
    var isCustomMode = false
    var announceEveryDay = false
    /**
     * Staged interval in milliseconds. Zero means none was picked, and saveSettings then skips the
     * interval branch.
     */
    var announcementTime = 0L
    var pagerAdapter: PagerStateAdapter? = null
    /**
     * Created in onViewCreated; stopped and shut down in onDestroyView and onStopTts.
     */
    var tts: TextToSpeech? = null
    var dialog: Dialog? = null
    /**
     * In custom mode saveSettings needs all four staged strings non-blank, and customHour and
     * customMinute must parse as Int or toInt throws NumberFormatException.
     */
    var customTime: String = ""
    var customHour: String = ""
    var customMinute: String = ""
    var customLabel: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so layout params from the container are not applied; the
        // container argument is never used.
        val view = layoutInflater.inflate(R.layout.fragment_timer_announcer, null, false)
        // Id of the view currently looked up; reported if that view is missing
        var missingId = R.id.dot1
        // Each lookup bails out with return@bind to the throw below. On success, the return inside
        // the inline run leaves onCreateView with the root view.
        run bind@{
            val dot1 = ViewBindings.findChildViewById<ImageView>(view, R.id.dot1) ?: return@bind
            missingId = R.id.ivAnnounceWhen
            // Some views are looked up only to check that they exist and are not passed into the
            // binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivAnnounceWhen) ?: return@bind
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack) ?: return@bind
            missingId = R.id.ivC
            val ivC = ViewBindings.findChildViewById<ImageView>(view, R.id.ivC) ?: return@bind
            missingId = R.id.ivContinuous
            val ivContinuous = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivContinuous) ?: return@bind
            missingId = R.id.ivED
            val ivED = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivED) ?: return@bind
            missingId = R.id.ivImage
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage) ?: return@bind
            missingId = R.id.ivImage1
            val ivImage1 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage1) ?: return@bind
            missingId = R.id.ivRepeat
            val ivRepeat = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivRepeat) ?: return@bind
            missingId = R.id.ivSaveChanges
            val ivSaveChanges = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivSaveChanges) ?: return@bind
            missingId = R.id.ivTestSpeech
            val ivTestSpeech = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivTestSpeech) ?: return@bind
            missingId = R.id.mainLayoutTimer
            ViewBindings.findChildViewById<ScrollView>(view, R.id.mainLayoutTimer) ?: return@bind
            missingId = R.id.native_container_old
            val nativeContainerOldView = ViewBindings.findChildViewById<View>(view, R.id.native_container_old) ?: return@bind
            // The included native-ad layout gets its own nested binding, reached later through
            // nativeContainerOld.
            val nativeContainerOld = NativeContainerBinding.bind(nativeContainerOldView)
            missingId = R.id.seekDelayAfter
            val seekDelayAfter = ViewBindings.findChildViewById<SeekBar>(view, R.id.seekDelayAfter) ?: return@bind
            missingId = R.id.seekDelayBefore
            val seekDelayBefore = ViewBindings.findChildViewById<SeekBar>(view, R.id.seekDelayBefore) ?: return@bind
            missingId = R.id.seekNoAnnounce
            val seekNoAnnounce = ViewBindings.findChildViewById<SeekBar>(view, R.id.seekNoAnnounce) ?: return@bind
            missingId = R.id.spinnerAnnounce
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.spinnerAnnounce) ?: return@bind
            missingId = R.id.spinnerAnnounce1
            val spinnerAnnounce1 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.spinnerAnnounce1) ?: return@bind
            missingId = R.id.spinnerTime
            ViewBindings.findChildViewById<TextView>(view, R.id.spinnerTime) ?: return@bind
            missingId = R.id.spinnerTime1
            val spinnerTime1 = ViewBindings.findChildViewById<TextView>(view, R.id.spinnerTime1) ?: return@bind
            missingId = R.id.swContinuous
            val swContinuous = ViewBindings.findChildViewById<Switch>(view, R.id.swContinuous) ?: return@bind
            missingId = R.id.swED
            val swED = ViewBindings.findChildViewById<Switch>(view, R.id.swED) ?: return@bind
            missingId = R.id.tvAnnounceWhen
            ViewBindings.findChildViewById<TextView>(view, R.id.tvAnnounceWhen) ?: return@bind
            missingId = R.id.tvC1
            val tvC1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvC1) ?: return@bind
            missingId = R.id.tvC2
            val tvC2 = ViewBindings.findChildViewById<TextView>(view, R.id.tvC2) ?: return@bind
            missingId = R.id.tvDelayAfter
            val tvDelayAfter = ViewBindings.findChildViewById<TextView>(view, R.id.tvDelayAfter) ?: return@bind
            missingId = R.id.tvDelayBefore
            val tvDelayBefore = ViewBindings.findChildViewById<TextView>(view, R.id.tvDelayBefore) ?: return@bind
            missingId = R.id.tvED
            val tvED = ViewBindings.findChildViewById<TextView>(view, R.id.tvED) ?: return@bind
            missingId = R.id.tvNoAnnounce
            val tvNoAnnounce = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoAnnounce) ?: return@bind
            missingId = R.id.tvNoAnnounceE
            val tvNoAnnounceE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoAnnounceE) ?: return@bind
            missingId = R.id.tvNoAnnounceS
            val tvNoAnnounceS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoAnnounceS) ?: return@bind
            missingId = R.id.tvNoDelayAE
            val tvNoDelayAE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayAE) ?: return@bind
            missingId = R.id.tvNoDelayAS
            val tvNoDelayAS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayAS) ?: return@bind
            missingId = R.id.tvNoDelayE
            val tvNoDelayE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayE) ?: return@bind
            missingId = R.id.tvNoDelayS
            val tvNoDelayS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayS) ?: return@bind
            missingId = R.id.tvR1
            val tvR1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvR1) ?: return@bind
            missingId = R.id.tvRepeat
            val tvRepeat = ViewBindings.findChildViewById<TextView>(view, R.id.tvRepeat) ?: return@bind
            missingId = R.id.tvSaveChanges
            ViewBindings.findChildViewById<TextView>(view, R.id.tvSaveChanges) ?: return@bind
            missingId = R.id.tvTestSpeech
            val tvTestSpeech = ViewBindings.findChildViewById<TextView>(view, R.id.tvTestSpeech) ?: return@bind
            missingId = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: return@bind
            missingId = R.id.tvTitle1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle1) ?: return@bind
            missingId = R.id.vToolbar
            ViewBindings.findChildViewById<CardView>(view, R.id.vToolbar) ?: return@bind
            missingId = R.id.viewPagerTimer
            val viewPagerTimer = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPagerTimer) ?: return@bind
            // Arguments are positional and must stay in the order of TimerLayoutBinding's
            // parameters. The cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            binding = TimerLayoutBinding(
                view as ConstraintLayout, dot1, ivBack, ivC, ivContinuous, ivED, ivImage1,
                ivRepeat, ivSaveChanges, ivTestSpeech, nativeContainerOld, seekDelayAfter,
                seekDelayBefore, seekNoAnnounce, spinnerAnnounce1, spinnerTime1, swContinuous, swED,
                tvC1, tvC2, tvDelayAfter, tvDelayBefore, tvED,
                tvNoAnnounce, tvNoAnnounceE, tvNoAnnounceS, tvNoDelayAE, tvNoDelayAS,
                tvNoDelayE, tvNoDelayS, tvR1, tvRepeat, tvTestSpeech,
                viewPagerTimer
            )
            return binding.root
        }
        // getResourceName returns the package:type/name form, so the message names the view that
        // failed the last lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Grey-out path. It silences speech, goes back to the first clock page, reloads stored values,
     * clears staged edits, then greys and locks every control and tells both page callbacks to
     * confirm. It does nothing when the fragment is detached.
     */
    fun disableAnnouncer() {
        val activity = activity ?: return


        AnnouncerHolder.listener?.onStopTts()



        if (activity is MainActivity) {
            activity.logEvent("timer_announcer_off")
        }


        binding.tvED.text = getString(R.string.enable_announcer)

        binding.viewPagerTimer.currentItem = 0

        // applyTimerState loads customTime and announceEveryDay from preferences, and the lines
        // after it blank them again. After this method both are therefore empty or false whatever
        // is stored.
        applyTimerState()
        customTime = ""
        customLabel = ""
        announceEveryDay = false
        customHour = ""
        customMinute = ""
        announcementTime = 0L

        binding.ivContinuous.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
        binding.ivRepeat.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_card_disabled)
        binding.ivSaveChanges.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_save_settings_disabled)
        binding.ivTestSpeech.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_test_speech_disabled)


        binding.tvC1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvC2.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvR1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        binding.tvNoAnnounce.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvNoAnnounceS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvNoAnnounceE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        binding.tvDelayBefore.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvNoDelayS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvNoDelayE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        binding.tvDelayAfter.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvRepeat.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        binding.spinnerTime1.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))
        binding.tvTestSpeech.setTextColor(ContextCompat.getColor(activity, R.color.grey_mine))

        val updatedSpeechIcon = ContextCompat.getDrawable(
            activity,
            R.drawable.ic_test_speech_disabled
        )
        binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(updatedSpeechIcon, null, null, null)
        binding.ivImage1.setImageResource(R.drawable.arrow_drop_down)
        binding.ivC.setImageResource(R.drawable.continuoustimer_iv_disabled)
        binding.dot1.setImageResource(R.drawable.first_selected_disabled)

        // The continuous switch is unchecked and locked. Its stored value is left alone and comes
        // back in enableAnnouncer.
        binding.swContinuous.isChecked = false
        binding.swContinuous.isClickable = false
        binding.swContinuous.isEnabled = false
        binding.spinnerAnnounce1.isClickable = false
        binding.ivTestSpeech.isClickable = false
        binding.ivSaveChanges.isClickable = false
        binding.seekNoAnnounce.isEnabled = false
        binding.seekDelayAfter.isEnabled = false
        binding.seekDelayBefore.isEnabled = false
        binding.viewPagerTimer.isEnabled = false
        // Blocks swiping between the clock pages as well as disabling the pager view itself.
        binding.viewPagerTimer.setUserInputEnabled(false)


        val grey = ColorStateList.valueOf(
            ContextCompat.getColor(activity, R.color.grey_mine)
        )



        binding.seekNoAnnounce.thumbTintList = grey

        binding.seekDelayBefore.thumbTintList = grey

        binding.seekDelayAfter.thumbTintList = grey

        // Besides the disabled background, this also stops any shake animation still running on
        // the save button.
        setSaveButtonEnabled(false)

        // Both callbacks are companion statics shared by all instances and may be null when no
        // page has registered one.
        firstPageCallback?.onConfirm()
        secondPageCallback?.onConfirm()
    }


    /**
     * Opposite of disableAnnouncer. It restores colours and clickability, reloads stored values
     * and tells the page callbacks to reset. Staged edit fields are not cleared here.
     */
    fun enableAnnouncer() {
        val activity = activity ?: return

        if (activity is MainActivity) {
            activity.logEvent("timer_announcer_on")
        }


        binding.tvED.text = getString(R.string.disable_announcer)
        // Reloads interval, custom time and seek values from preferences before the controls are
        // re-enabled.
        applyTimerState()
        // A fresh enable does not by itself make back open the save dialog.
        isAnnouncerEnabled = false
        setSaveButtonEnabled(false)

        binding.ivContinuous.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_card)
        binding.ivRepeat.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_card)

        // The save button background is not set here, because setSaveButtonEnabled(false) above
        // already gave it the disabled look.
        binding.ivTestSpeech.background =
            ContextCompat.getDrawable(activity, R.drawable.bg_test_speech_enabled)

        binding.tvC1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvC2.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvR1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

        binding.tvNoAnnounce.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvNoAnnounceS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvNoAnnounceE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

        binding.tvDelayBefore.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvNoDelayS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvNoDelayE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

        binding.tvDelayAfter.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvRepeat.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

        binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(activity, R.color.textColor))

        binding.spinnerTime1.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
        binding.tvTestSpeech.setTextColor(ContextCompat.getColor(activity, R.color.blue_mine))

        val updatedSpeechIcon = ContextCompat.getDrawable(
            activity,
            R.drawable.ic_test_speech_enabled
        )
        binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(updatedSpeechIcon, null, null, null)

        binding.ivImage1.setImageResource(R.drawable.arrow_drop_down_enabled)
        binding.ivC.setImageResource(R.drawable.continuoustimeriv)
        binding.dot1.setImageResource(R.drawable.first_selected)

        // This true value is replaced a few lines down by the stored announceContinuous flag, so
        // the net state is the stored value, false by default.
        binding.swContinuous.isChecked = true
        binding.swContinuous.isClickable = true
        binding.swContinuous.isEnabled = true

        binding.spinnerAnnounce1.isClickable = true
        binding.ivTestSpeech.isClickable = true
        binding.ivSaveChanges.isClickable = true

        binding.seekNoAnnounce.isEnabled = true
        binding.seekDelayAfter.isEnabled = true
        binding.seekDelayBefore.isEnabled = true
        binding.viewPagerTimer.isEnabled = true
        binding.viewPagerTimer.setUserInputEnabled(true)


        val blueColor = ColorStateList.valueOf(
            ContextCompat.getColor(activity, R.color.blue_mine)
        )

        binding.seekNoAnnounce.thumbTintList = blueColor
        binding.seekDelayBefore.thumbTintList = blueColor
        binding.seekDelayAfter.thumbTintList = blueColor

        binding.swContinuous.isChecked = preferences.prefs.getBoolean("announceContinuous", false)

        firstPageCallback?.onReset()
        secondPageCallback?.onReset()
    }


    /**
     * The TTS engine is released together with the view. Errors from stop or shutdown are logged,
     * not rethrown.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        try {
            tts?.stop()
            tts?.shutdown()
        } catch (e: Exception) {
            ErrorLogger.log(e, StringBuilder("onDestroyView: "), "AmbLogs")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because callback is assigned only in onViewCreated; without it a
        // fragment destroyed before its view was created would throw here.
        if (this::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        // Lifecycle events are logged only when hosted by MainActivity; otherwise nothing happens.
        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.logEvent("time_announcer_onpause")
        }
    }

    override fun onResume() {
        super.onResume()
        val activity = activity ?: return
        if (activity is MainActivity) {
            activity.logEvent("time_announcer_onresume")
        }
    }

    /**
     * Called through AnnouncerHolder.listener as well as directly. Failures while stopping the
     * engine are logged.
     */
    override fun onStopTts() {
        try {
            tts?.stop()
            tts?.shutdown()
        } catch (e: Exception) {
            ErrorLogger.log(e, StringBuilder("onStopTTS: "), "AmbLogs")
        }


    }


    /**
     * Order matters. The holder listener and the back callback are set before the enable or
     * disable branch, and applyTimerState runs before that branch so isCustomMode is known when
     * picking which alarm to set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resetting and re-attaching the holder makes this instance the only listener, so
        // onStopTts calls made elsewhere reach this fragment's engine.
        activity?.let { activity ->
            AnnouncerHolder.reset()
            AnnouncerHolder.attach(activity)
            AnnouncerHolder.listener = this

        }
        activity?.let { activity ->
            if (activity is MainActivity){

                // The interstitial is loaded through one of two ad paths chosen by
                // ZoneUtils.isRussiaZone().
                if (!ZoneUtils.isRussiaZone()) {
                    InterstitialAdManager.loadInterstitialAd(activity, activity.getString(R.string.low_main_inter_id), InterstitialAdCallback(activity, 5))
                } else {
                    InterstitialAdHolder.loadAd(
                        activity, DefaultAdLoadCallback(5)
                    )
                }
            }
        }


        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O

        // The native container stays visible only for non-premium users outside that zone, with a
        // network connection and h0_2.u true. It is then filled now from a cached innerAd, or kept
        // while a load is running; every other case hides it.
        activity?.let { activity ->
            if (BillingState.isPremium) {
                binding.nativeContainerOld.root.isVisible = false
            }
            else {
                if (ZoneUtils.isRussiaZone()){
                    binding.nativeContainerOld.root.isVisible = false
                }
                else {
                    if (InterstitialAdManager.isNetworkAvailable(activity)) {
                        if (h0_2.u){
                            if (NativeAdHelper.innerAd != null) {
                                NativeAdHelper.populateNativeAdView(
                                    NativeAdHelper.innerAd!!,
                                    activity,
                                    binding.nativeContainerOld.nativeContainerNew,
                                    binding.nativeContainerOld.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else {
                                if (NativeAdHelper.innerLoading){
                                    // Nothing is populated now. A listener is handed to
                                    // NativeAdHelper, and the container is left visible.
                                    NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(activity, this, 5)
                                }
                                else{
                                    binding.nativeContainerOld.root.isVisible = false
                                }
                            }

                        }
                        else{
                            binding.nativeContainerOld.root.isVisible = false
                        }

                    } else {
                        binding.nativeContainerOld.root.isVisible = false
                    }
                }
            }

        }

        activity?.let { activity ->
            if (activity is MainActivity) {

                // Observed with the activity as owner, not viewLifecycleOwner, so the observation
                // is bound to the activity's lifecycle.
                BillingState.premiumState.observe(activity, FunctionObserver(8, TimerAnnouncerCallback(this, 1)))

            }
        }

        activity?.let { activity ->
            pagerAdapter = PagerStateAdapter(activity, 0)
            binding.viewPagerTimer.adapter = pagerAdapter
            // A limit of 1 keeps the page next to the current one created, so switching clock
            // pages does not rebuild it.
            binding.viewPagerTimer.offscreenPageLimit = 1
            // The dot follows the clock page shown (analog first, digital second).
            val transformer = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    binding.dot1.setImageResource(if (position == 0) R.drawable.first_selected else R.drawable.second_selected)
                }
            }
            binding.viewPagerTimer.registerOnPageChangeCallback(transformer)
        }

        // Enabled from the start, it sends every back press to the companion handleBackPressed. It
        // is registered with viewLifecycleOwner, so the dispatcher drops it when the view is
        // destroyed.
        callback = object : OnBackPressedCallback(true) { override fun handleOnBackPressed() = handleBackPressed(this@TimerAnnouncerFragment) }
        activity?.let { activity ->
            if (activity is MainActivity) {
                activity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    callback
                )
            }
        }

        // This first load sets isCustomMode and the control values before the branch at the end.
        // enableAnnouncer and disableAnnouncer then load them again.
        applyTimerState()

        activity?.let {
            // Asks for the engine in the named package; TimerAnnouncerInitListener receives the
            // result of initialisation.
            tts = TextToSpeech(it, TimerAnnouncerInitListener(this), "com.google.android.tts")
        }

        // The buttons go through DebouncedClickListener with 600L, so quick repeat taps are
        // dropped. The two switches and the three seek bars get their listeners directly, each
        // told apart by the index passed in.
        binding.ivBack.setOnClickListener(
            DebouncedClickListener(
                600L,
                TimerActionRunner(
                    this,
                    0
                )
            )
        )
        binding.swED.setOnClickListener(
            TimerAnnouncerClickListener(
                this,
                0
            )
        )
        binding.swContinuous.setOnClickListener(
            TimerAnnouncerClickListener(
                this,
                1
            )
        )
        binding.spinnerAnnounce1.setOnClickListener(
            DebouncedClickListener(
                600L,
                TimerActionRunner(
                    this,
                    1
                )
            )
        )

        binding.seekNoAnnounce.setOnSeekBarChangeListener(
            TimerSeekBarListener(
                this,
                0
            )
        )

        binding.seekDelayBefore.setOnSeekBarChangeListener(
            TimerSeekBarListener(
                this,
                1
            )
        )

        binding.seekDelayAfter.setOnSeekBarChangeListener(
            TimerSeekBarListener(
                this,
                2
            )
        )
        binding.ivTestSpeech.setOnClickListener(
            DebouncedClickListener(
                600L,
                TimerActionRunner(
                    this,
                    2
                )
            )
        )
        binding.ivSaveChanges.setOnClickListener(
            DebouncedClickListener(
                600L,
                TimerActionRunner(
                    this,
                    3
                )
            )
        )


        // When announcing is stored as on, the view is enabled and the alarm is set again.
        // Scheduling the same PendingIntent replaces any alarm already set with it, so reopening
        // the screen does not add a second one.
        if (preferences.isAnnounceTime()) {
            enableAnnouncer()
            binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)

            binding.swED.setTrackResource(R.drawable.track_selected)
            binding.swED.isChecked = true

            // In a new instance both intent fields are still null here, so this cancels only
            // alarms this instance set earlier.
            cancelAlarms()

            if (!isCustomMode) {
                setAlarm()
            } else {
                setCustomAlarm()
            }
        } else {

            disableAnnouncer()
            binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)

            binding.swED.setTrackResource(R.drawable.track_unselected)
            binding.swED.isChecked = false
        }

    }

    /**
     * Enabled shows the active background and plays the shake animation once; disabled restores
     * the grey background and stops the animation. It does nothing when detached.
     */
    fun setSaveButtonEnabled(enabled: Boolean) {
        val mContext = activity ?: return
        val animShake = AnimationUtils.loadAnimation(mContext, R.anim.shake)
        if (enabled) {



            binding.ivSaveChanges.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_save_settings_enabled)
            binding.ivSaveChanges.startAnimation(animShake)


        } else {
            binding.ivSaveChanges.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_save_settings_disabled)
            binding.ivSaveChanges.clearAnimation()
        }
    }


    /**
     * Maps the stored announcement time to a timer_array label. For example, 1,800,000 ms (30 × 60
     * × 1000) selects index 1 and clears custom mode, while any value that is not one of the five
     * intervals selects index 5 and sets custom mode. The array needs at least six entries, and
     * the method must run while attached because it uses resources and getString.
     */
    fun applyTimerState() {

        val spinnerArray = resources.getStringArray(R.array.timer_array).toList()



        val lastTimer = preferences.getAnnouncementTime()
        // 60 × 60 × 1000 = 3,600,000 ms, one hour, the first entry.
        if (lastTimer == 60 * 60 * 1000L) {
            binding.spinnerTime1.text = spinnerArray[0]
            isCustomMode = false
        } else if (lastTimer == 30 * 60 * 1000L) {
            binding.spinnerTime1.text = spinnerArray[1]
            isCustomMode = false

        } else if (lastTimer == 15 * 60 * 1000L) {
            binding.spinnerTime1.text = spinnerArray[2]
            isCustomMode = false

        } else if (lastTimer == 10 * 60 * 1000L) {
            binding.spinnerTime1.text = spinnerArray[3]
            isCustomMode = false

        } else if (lastTimer == 5 * 60 * 1000L) {
            binding.spinnerTime1.text = spinnerArray[4]
            isCustomMode = false

        } else {
            binding.spinnerTime1.text = spinnerArray[5]
            isCustomMode = true

        }

        customTime = preferences.prefs.getString("customTime", "00:00").toString()
        announceEveryDay = preferences.prefs.getBoolean("announceEveryDay", false)

        val noOfAnnounce = preferences.prefs.getInt("noOfAnnounceTime", 1)
        // SeekBar clamps progress to its own range, so a stored count outside the bar's limits
        // shows as the nearest limit while the label shows the raw stored number.
        binding.seekNoAnnounce.progress = noOfAnnounce
        binding.tvNoAnnounce.text =
            "${getString(R.string.no_of_announce)} (${preferences.prefs.getInt("noOfAnnounceTime", 1)})"

        val initialDelay = preferences.prefs.getInt("delayBeforeTimeAnnounce", 1)
        binding.seekDelayBefore.progress = initialDelay
        binding.tvDelayBefore.text =
            "${getString(R.string.initial_delay_for_announce)} (${preferences.prefs.getInt("delayBeforeTimeAnnounce", 1)})"

        val delayBetweenAnnounce = preferences.prefs.getInt("delayAfterTimeAnnounce", 1)
        binding.seekDelayAfter.progress = delayBetweenAnnounce
        binding.tvDelayAfter.text =
            "${getString(R.string.delay_betweeen_announce)} (${preferences.prefs.getInt("delayAfterTimeAnnounce", 1)})"

    }

    /**
     * Registered while the fragment is being constructed, as registerForActivityResult requires.
     * The granted flag is passed to FragmentResultCallback.
     */
    val notificationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { FragmentResultCallback(4, this).onActivityResult(it) }

    private val handler = Handler(Looper.getMainLooper())


    /**
     * Returns false when detached. Otherwise it compares the POST_NOTIFICATIONS check with
     * PERMISSION_GRANTED.
     */
    fun hasNotificationPermission(): Boolean {
        val mContext = activity ?: return false
        return ContextCompat.checkSelfPermission(
            mContext, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Interval mode. It clears the announced-today flag, starts DelayedAnnouncer with 10000, and
     * sets a wake-up broadcast to AlarmReceiver carrying the current interval. The first broadcast
     * is 5 seconds from now, not one interval away.
     */
    fun setAlarm() {

        Log.i("TIME_ANNOUNCER_TAG", "setAlarm: ${preferences.getAnnouncementTime()}")

        preferences.setAnnouncedToday(false)

        DelayedAnnouncer.start(10000)

        activity?.let {
            val intent = Intent(it, AlarmReceiver::class.java).apply {
                putExtra("alarmTime", preferences.getAnnouncementTime())
            }

            // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
            // FLAG_UPDATE_CURRENT keeps one PendingIntent for code 12303 and swaps in the new
            // extra.
            pendingIntent = PendingIntent.getBroadcast(
                it, 12303, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            alarmManager = it.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                if (pendingIntent != null) {
                    // Without getBroadcast's FLAG_NO_CREATE the intent is never null here, so this
                    // normally takes the exact-alarm path.
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        Calendar.getInstance().timeInMillis + 5000,
                        pendingIntent!!
                    )
                }
            } catch (e: SecurityException) {
                pendingIntent?.let {
                    alarmManager?.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        Calendar.getInstance().timeInMillis + 5000,
                        it
                    )
                }
            }
        }
    }

    /**
     * Custom mode. Fires at the absolute time read from preferences, not at an offset from now,
     * moved on by whole days while it is past. The extra carries the stored value.
     */
    fun setCustomAlarm() {
        preferences.setAnnouncedToday(false)


        Log.i("TIME_ANNOUNCER_TAG", "setCustomAlarm1: ")



        DelayedAnnouncer.start(10000)

        activity?.let {mContext ->
            val intent = Intent(mContext, AlarmReceiver1::class.java).apply {
                putExtra("alarmTime", preferences.getAnnouncementTime())
            }

            customPendingIntent = PendingIntent.getBroadcast(
                mContext, 12305, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The local shadows the field and is copied into it on the next line, so cancelAlarms
            // can cancel this alarm later.
            val alarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            this@TimerAnnouncerFragment.alarmManager = alarmManager
            val cal = Calendar.getInstance().apply { timeInMillis = preferences.getAnnouncementTime() }
            // Moves on in whole days. For example, a stored 07:30 from three days ago, seen at
            // 14:05 today, gains four days and lands on tomorrow at 07:30.
            while (cal.timeInMillis <= System.currentTimeMillis()) cal.add(Calendar.DAY_OF_YEAR, 1)
            try {
                if (customPendingIntent != null) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        cal.timeInMillis,
                        customPendingIntent!!
                    )
                }
            } catch (e: SecurityException) {
                customPendingIntent?.let {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        cal.timeInMillis,
                        it
                    )
                }
            }
        }

    }

    /**
     * Cancels only the PendingIntents this instance holds, through the AlarmManager it last used.
     * The fields are not cleared afterwards.
     */
    fun cancelAlarms() {
        pendingIntent?.let { alarmManager?.cancel(it) }
        customPendingIntent?.let { alarmManager?.cancel(it) }
    }

    /**
     * Members here are static. They outlive any one fragment instance and are shared by all of
     * them.
     */
    companion object {
        var firstPageCallback: SettingsCallback? = null
        var secondPageCallback: SettingsCallback? = null
        // The time shown by the digital clock page, spoken by the test speech.
        var hour: String = ""
        var minute: String = ""
        var amPm: String = ""
        var currentDay: String = ""
        var currentDate: String = ""

        // Offers to save pending changes while the announcer is on; otherwise leaves the screen
        fun handleBackPressed(fragment: TimerAnnouncerFragment) {
            // Both conditions must hold for the dialog. If either is false, back logs an event and
            // leaves the screen.
            if (fragment.isAnnouncerEnabled && fragment.preferences.isAnnounceTime()) {

                fragment.activity?.let { activity ->
                    val v = LayoutInflater.from(activity).inflate(R.layout.save_changes_dialog, null)



                    val builder = AlertDialog.Builder(activity).setView(v)
                    val alert = builder.create()
                    alert.window?.setWindowAnimations(R.style.DialogAnimation)
                    // The dialog window gets its animation style and background before show(), so
                    // they apply the first time it appears.
                    alert.window?.let { WindowUtils.applyBackground(0, it) }
                    alert.setCancelable(true)
                    alert.setCanceledOnTouchOutside(true)
                    alert.show()
                    // The two dialog buttons get TimerDialogClickListener built with different
                    // constructors, each holding the dialog and this fragment.
                    v.findViewById<TextView>(R.id.tvD2)?.setOnClickListener(
                        TimerDialogClickListener(alert, fragment,1)
                    )
                    v.findViewById<TextView>(R.id.tvSE)
                        .setOnClickListener(TimerDialogClickListener(fragment, alert))
                }
            } else {

                fragment.activity?.let { activity ->
                    if (activity is MainActivity) {
                        activity.logEvent("timer_announcer_back")
                    }
                }

                val navcontroller = NavHostFragment.findNavController(fragment)
                val navigationDestination = navcontroller.currentDestination
                if (navigationDestination != null) {
                    // Pops only while the current destination is this screen, so a second back
                    // press arriving after navigation has already moved does not pop another
                    // destination.
                    if (navigationDestination.id == R.id.timerAnnouncerFragment) {
                        navcontroller.popBackStack()

                    }
                }


            }
        }
        /**
         * Each value goes through its own edit().apply(), which updates the in-memory preferences
         * at once and writes to disk asynchronously. After the mode-specific scheduling it stops
         * speech, clears the dirty flag and every staged field, and shows a snackbar, even when
         * nothing was scheduled.
         */
        @JvmStatic
        fun saveSettings(fragment: TimerAnnouncerFragment) {
            fragment.preferences.prefs.edit()
                .putBoolean("announceContinuous", fragment.binding.swContinuous.isChecked)
                .apply()
            fragment.preferences.prefs.edit()
                .putInt("noOfAnnounceTime", fragment.binding.seekNoAnnounce.progress)
                .apply()
            fragment.preferences.prefs.edit()
                .putInt("delayBeforeTimeAnnounce", fragment.binding.seekDelayBefore.progress)
                .apply()
            fragment.preferences.prefs.edit()
                .putInt("delayAfterTimeAnnounce", fragment.binding.seekDelayAfter.progress)
                .apply()
            // If any of the four custom strings is blank, nothing is stored or scheduled for
            // custom mode, and the staged values are still cleared at the end.
            if (fragment.isCustomMode) {
                if (!fragment.customTime.isBlank() &&
                    !fragment.customHour.isBlank() &&
                    !fragment.customMinute.isBlank() &&
                    !fragment.customLabel.isBlank()) {

                    fragment.cancelAlarms()
                    fragment.preferences.prefs.edit().putString("customTime", fragment.customTime)
                        .apply()

                    fragment.preferences.prefs.edit()
                        .putBoolean("announceEveryDay", fragment.announceEveryDay)
                        .apply()
                    // These throw NumberFormatException for input that is not a plain integer,
                    // which aborts the rest of the save.
                    val hour = fragment.customHour.toInt()
                    val minute = fragment.customMinute.toInt()
                    fragment.preferences.setAnnouncedToday(false)

                    DelayedAnnouncer.start(10000)

                    Log.i("TIME_ANNOUNCER_TAG", "setCustomAlarm: $hour and $minute")

                    // Today's date at customHour:customMinute:00. The milliseconds stay those of
                    // the current time. Example: "07" and "30" entered at 14:05 give today
                    // 07:30:00, which is already past, so a day is added and it fires tomorrow.
                    val cal = Calendar.getInstance().apply {
                        timeInMillis = System.currentTimeMillis()
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                        set(Calendar.SECOND, 0)
                        if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_YEAR, 1)
                    }

                    fragment.activity?.let { context ->
                        Log.i("TIME_ANNOUNCER_TAG", "setCustomAlarm: ${cal.time} ${cal.timeInMillis}")



                        // The absolute fire time is stored under the same announcementTime key the
                        // interval branch writes.
                        fragment.preferences.prefs.edit().putLong("announcementTime", cal.timeInMillis)
                            .apply()


                        // Same receiver and request code 12305 as setCustomAlarm, so this
                        // PendingIntent replaces the one built there, and vice versa.
                        val intent = Intent(context, AlarmReceiver1::class.java).apply {
                            putExtra("alarmTime", fragment.preferences.getAnnouncementTime())
                        }
                        fragment.customPendingIntent = PendingIntent.getBroadcast(
                            context,
                            12305,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Kept on the fragment so a later cancelAlarms can cancel this alarm.
                        fragment.alarmManager =
                            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                        try {
                            if (fragment.customPendingIntent != null) {
                                fragment.alarmManager?.setExactAndAllowWhileIdle(
                                    AlarmManager.RTC_WAKEUP,
                                    cal.timeInMillis,
                                    fragment.customPendingIntent!!
                                )
                            }
                        } catch (e: SecurityException) {
                            fragment.customPendingIntent?.let {
                                fragment.alarmManager?.setAndAllowWhileIdle(
                                    AlarmManager.RTC_WAKEUP,
                                    cal.timeInMillis,
                                    it
                                )
                            }
                        }
                    }
                }


            } else {
                // Zero means no interval was picked in this session, so the stored interval and
                // its alarm stay as they were.
                if (fragment.announcementTime != 0L) {


                    fragment.preferences.prefs.edit()
                        .putLong("announcementTime", fragment.announcementTime).apply()

                    // Cancelling first and then calling setAlarm reschedules with the new
                    // interval; setAlarm's first broadcast comes 5 seconds later.
                    fragment.cancelAlarms()
                    fragment.setAlarm()
                }
            }


            // Stops any test speech through the holder before the staged fields are cleared.
            AnnouncerHolder.listener?.onStopTts()

            // Clearing the flag means the next back press skips the save dialog until it is set
            // again.
            fragment.isAnnouncerEnabled = false
            fragment.setSaveButtonEnabled(false)

            fragment.customTime = ""
            fragment.customLabel = ""
            fragment.announceEveryDay = false
            fragment.customHour = ""
            fragment.customMinute = ""
            fragment.announcementTime = 0L

            fragment.activity?.let { activity ->
                if (activity is MainActivity) {
                    activity.logEvent("timer_announcer_save_settings")
                }
                SnackbarUtils.show(
                    activity,
                    R.string.setting_saved,
                    activity,
                    0
                )

            }

        }
    }

}
