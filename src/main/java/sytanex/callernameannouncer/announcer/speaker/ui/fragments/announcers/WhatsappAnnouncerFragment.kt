/*
 * Shows and edits the settings for announcing WhatsApp calls and notifications: a master enable
 * switch, ringer/vibrate/silent mode cards, call/notification option cards, and three seek bars
 * for announce count and the delays before and after. Stored values come from the injected
 * preferences: updateLabels fills the seek bars and labels, and turnOnAnnouncer or
 * turnOffAnnouncer colours and locks the cards. Edits happen in the views through listener objects
 * wired in onViewCreated, and saveChanges later copies the view state back to preferences.
 * hasChanges and animateSaveButton mark unsaved edits, and handleBack either offers a save dialog
 * or pops the navigation back stack. onCreateView must build the binding before onViewCreated and
 * every other method touch it.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import android.app.AlertDialog
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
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
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R

import com.google.android.play.core.assetpacks.m0_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ads.AdsUtils
import ads.NativeAdHelper

import billing.PremiumManager

import callbacks.PermissionDialogClickListener
import callbacks.PurchaseStateObserver
import callbacks.VibrateModeClickListener

import databinding.NativeContainerBinding
import databinding.WhatsappAnnouncerBinding

import listeners.AnnounceCountSeekListener
import listeners.AnnouncerBackPressedCallback
import listeners.BackAction
import listeners.CallOptionClickListener
import listeners.DelayAfterSeekListener
import listeners.DelayBeforeSeekListener
import listeners.NotificationOptionClickListener
import listeners.RingerModeClickListener
import listeners.SaveChangesD2ClickListener
import listeners.SaveChangesSeClickListener
import listeners.SaveSettingsAction
import listeners.SilentModeClickListener
import listeners.TestSpeechAction

import loaders.AdLoader2

import toggles.EnableAnnouncerClickListener

import utils.AnnouncerPreferences
import utils.SafeClickListener

@AndroidEntryPoint
class WhatsappAnnouncerFragment : Fragment(),
    AdLoader2.Listener {
    /**
     * Assigned only at the end of onCreateView after every required view is found. Any access
     * before that, including from the companion helpers, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WhatsappAnnouncerBinding

    /**
     * Backing store for every setting on this screen. It holds the booleans "whatsappAnnouncer",
     * "whatsappRinger", "whatsappVibrate", "whatsappSilent", "whatsappCall" and
     * "whatsappNotification", plus the ints "noOfWhatsappAnnounce", "delayBeforeWhatsappAnnounce"
     * and "delayAfterWhatsappAnnounce".
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences
    /**
     * Created in onViewCreated. onDestroy checks isInitialized because the fragment can be
     * destroyed without its view ever reaching onViewCreated.
     */
    lateinit var callback: AnnouncerBackPressedCallback
    /**
     * Stays null if no activity was attached when onViewCreated ran. Its destroy call in
     * onDestroyView uses a safe call for that case.
     */
    var adLoader: AdLoader2? = null
    /**
     * Marks edits that are shown in the views but not yet written to preferences.
     * turnOffAnnouncer, turnOnAnnouncer and saveChanges clear it. handleBack reads it, together
     * with the stored enable flag, to decide whether to ask before leaving.
     */
    var hasChanges = false

    /**
     * Nullable text-to-speech engine. stopSpeech and onDestroyView stop it and then shut it down.
     */
    var tts: TextToSpeech? = null
    /**
     * Registered in a property initializer, so registration happens during construction. That
     * meets the rule that activity-result launchers must be registered before the fragment reaches
     * the CREATED state.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }

    /**
     * Reads the three stored ints, each defaulting to 1, into the seek bars and into labels
     * formatted as "label ( n )". For example, a stored noOfWhatsappAnnounce of 3 gives the
     * no_of_announce string followed by " ( 3 )". Changing progress notifies any seek-bar listener
     * already attached, so calls after onViewCreated wires the listeners reach them.
     */
    fun updateLabels() {
        binding.seekNoOfFlashCall.progress =
            preferences.prefs.getInt("noOfWhatsappAnnounce", 1)
        binding.seekNoOfFlashSms.progress =
            preferences.prefs.getInt("delayBeforeWhatsappAnnounce", 1)
        binding.seekNoOfFlashNotification.progress =
            preferences.prefs.getInt("delayAfterWhatsappAnnounce", 1)
        // Only the label text needs the activity for getString. The seek-bar progress above is set
        // even when the fragment is detached.
        activity?.let {
            binding.tvNoFlashCall.text =
                it.getString(R.string.no_of_announce) + " ( ${
                    preferences.prefs.getInt(
                        "noOfWhatsappAnnounce",
                        1
                    )
                } )"
            binding.tvNoFlashSms.text =
                it.getString(R.string.initial_delay_for_announce) + " ( ${
                    preferences.prefs.getInt(
                        "delayBeforeWhatsappAnnounce",
                        1
                    )
                } )"
            binding.tvNoFlashNotifications.text =
                it.getString(R.string.no_of_announce) + " ( ${
                    preferences.prefs.getInt(
                        "delayAfterWhatsappAnnounce",
                        1
                    )
                } )"
        }
    }

    /**
     * Loads a native ad into the included container unless the user is premium. size is passed
     * unchanged to NativeAdHelper, and onViewCreated supplies 711 or 712. When no activity is
     * attached and the user is not premium, nothing happens.
     */
    fun loadNativeAd(size: Int, id: String) {
        val smallNativeAdLayout = binding.nativeContainerOld.nativeContainerNew
        val adContainer = binding.nativeContainerOld.admobNativeContainer

        if (!PremiumManager.isPremium) {
            activity?.let {
                NativeAdHelper(it).loadNativeAd(
                    smallNativeAdLayout,
                    adContainer,
                    size,
                    m0_2.p,
                    id,
                    1
                ) {}
            }
        } else {
            // Only the inner nativeContainerNew layout is hidden here. The outer included root
            // keeps its visibility.
            smallNativeAdLayout.visibility = View.GONE

        }
    }

    /**
     * Builds a custom-layout dialog and attaches its button handler after show(). The
     * ivSaveChanges looked up here belongs to dialogView, not to binding, so it is a separate view
     * from this screen's save button.
     */
    fun showNotificationPermissionDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.notification_permission_dialog, null)
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()

        // Window animation and background must be set on the dialog's window before show() for the
        // first appearance to use them.
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        // ColorDrawable(0) is fully transparent ARGB, so the window adds no default frame around
        // the inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.show()
        dialogView.findViewById<ConstraintLayout>(R.id.ivSaveChanges).setOnClickListener(
            PermissionDialogClickListener(
                2,
                dialog,
                this
            )
        )
    }

    /**
     * Puts the screen into its disabled look. It greys every card, label and seek thumb, unchecks
     * all switches and blocks clicks. updateLabels reloads the stored seek values, so unsaved seek
     * edits are dropped, and hasChanges is cleared. The mode and option switches are unchecked
     * only in the views, so their stored booleans survive for a later turnOnAnnouncer.
     */
    fun turnOffAnnouncer() {
        Log.i("WHATSAPP_ANNOUNCER", "turnOffAnnouncer: ")
        // The whole body, including the switch resets, is skipped when no activity is attached.
        activity?.let {
            binding.tvED.text = getString(R.string.enable_announcer)
            updateLabels()
            hasChanges = false
            animateSaveButton(false)
            // Setting isChecked in code does not call the click listener attached to swED, so this
            // does not re-enter EnableAnnouncerClickListener. swED also stays clickable, so the
            // user can switch the announcer back on.
            binding.swED.isChecked = false
            binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
            binding.swED.setTrackResource(R.drawable.track_unselected)
            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(it, R.drawable.bg_test_speech_disabled)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.ivSaveChanges.background =
                ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_disabled)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(it, R.drawable.ic_test_speech_disabled),
                null,
                null,
                null
            )
            binding.tvC1.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvC2.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            // Only the view state is cleared. "whatsappRinger" and the other stored flags are not
            // written here.
            binding.swRinger.isChecked = false
            binding.clRinger.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swVibrate.isChecked = false
            binding.clVibrate.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swSilent.isChecked = false
            binding.clSilent.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swCall.isChecked = false
            binding.clName.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small)
            binding.swNotification.isChecked = false
            binding.clUName.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card_two_new_disabled)
            binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small)
            // setOnClickListener marks a view clickable. These flags hold only because
            // onViewCreated attaches the listeners before calling turnOffAnnouncer, so swapping
            // that order would leave the cards tappable while disabled.
            binding.clRinger.isClickable = false
            binding.clVibrate.isClickable = false
            binding.clSilent.isClickable = false
            binding.clName.isClickable = false
            binding.clUName.isClickable = false
            // With the save and test buttons unclickable, saveChanges cannot be reached from this
            // screen while the announcer is off.
            binding.ivSaveChanges.isClickable = false
            binding.ivTestSpeech.isClickable = false

            binding.tvR1.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(it, R.color.grey_mine))
            val list = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.grey_mine))
            binding.seekNoOfFlashCall.thumbTintList = list
            binding.seekNoOfFlashSms.thumbTintList = list
            binding.seekNoOfFlashNotification.thumbTintList = list
            // Disabling the seek bars blocks dragging but not the programmatic progress updates
            // made by updateLabels.
            binding.seekNoOfFlashCall.isEnabled = false
            binding.seekNoOfFlashSms.isEnabled = false
            binding.seekNoOfFlashNotification.isEnabled = false
        }
    }

    /**
     * Puts the screen into its enabled look. It first ensures at least one announce mode and one
     * source are stored as true, then mirrors each stored flag into its switch, card background
     * and thumb. For example, if ringer, vibrate and silent are all false, "whatsappRinger" is
     * written true, so the ringer card turns green and the other two stay plain. hasChanges is
     * cleared and seek values are reloaded as in turnOffAnnouncer.
     */
    fun turnOnAnnouncer() {
        Log.i("WHATSAPP_ANNOUNCER", "turnOnAnnouncer: ")
        activity?.let {
            binding.tvED.text = getString(R.string.disable_announcer)
            updateLabels()
            hasChanges = false
            animateSaveButton(false)
            // Keeps the rule that at least one of ringer, vibrate or silent is on, defaulting to
            // ringer. apply() updates the in-memory preferences at once, so the reads further down
            // already see the new true value.
            if (!preferences.prefs.getBoolean("whatsappRinger", false)
                && !preferences.prefs.getBoolean("whatsappVibrate", false)
                && !preferences.prefs.getBoolean("whatsappSilent", false)
            ) {
                preferences.prefs.edit().putBoolean("whatsappRinger", true).apply()
            }
            // Same rule for the announce sources, defaulting to "whatsappCall" when neither call
            // nor notification is stored.
            if (!preferences.prefs.getBoolean("whatsappCall", false)
                && !preferences.prefs.getBoolean("whatsappNotification", false)
            ) {
                preferences.prefs.edit().putBoolean("whatsappCall", true).apply()
            }
            binding.swED.isChecked = true
            // The enable card and tvED text flip to their "disable" variants, so the card offers
            // the opposite of the current state.
            binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
            binding.swED.setTrackResource(R.drawable.track_selected)
            binding.ivTestSpeech.background =
                ContextCompat.getDrawable(it, R.drawable.bg_test_speech_enabled)
            binding.ivAnnounceMode.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.ivAnnounce.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.ivRepeat.background =
                ContextCompat.getDrawable(it, R.drawable.bg_card)
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(it, R.drawable.ic_test_speech_enabled),
                null,
                null,
                null
            )
            binding.tvC1.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvC2.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            // Each of the five flags follows the same pattern: checked switch, green card and
            // enabled thumb when true, plain versions otherwise. saveChanges later reads these
            // switch states back as the values to store.
            if (preferences.prefs.getBoolean("whatsappRinger", false)) {
                binding.swRinger.isChecked = true
                binding.clRinger.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)

            } else {
                binding.swRinger.isChecked = false
                binding.clRinger.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("whatsappVibrate", false)) {
                binding.swVibrate.isChecked = true
                binding.clVibrate.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swVibrate.isChecked = false
                binding.clVibrate.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("whatsappSilent", false)) {
                binding.swSilent.isChecked = true
                binding.clSilent.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swSilent.isChecked = false
                binding.clSilent.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("whatsappCall", false)) {
                binding.swCall.isChecked = true
                binding.clName.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swCall.isChecked = false
                binding.clName.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.swCall.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            if (preferences.prefs.getBoolean("whatsappNotification", false)) {
                binding.swNotification.isChecked = true
                binding.clUName.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_green)
                binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swNotification.isChecked = false
                binding.clUName.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_card_two_new)
                binding.swNotification.setThumbResource(R.drawable.custom_switch_thumb_small)
            }
            binding.clRinger.isClickable = true
            binding.clVibrate.isClickable = true
            binding.clSilent.isClickable = true
            binding.clName.isClickable = true
            binding.clUName.isClickable = true
            binding.ivSaveChanges.isClickable = true
            binding.ivTestSpeech.isClickable = true

            binding.tvR1.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            // The test-speech label uses blue_mine while the other labels use textColor, matching
            // the blue seek thumbs below.
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(it, R.color.blue_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(it, R.color.textColor))
            val list = ColorStateList.valueOf(ContextCompat.getColor(it, R.color.blue_mine))
            binding.seekNoOfFlashCall.thumbTintList = list
            binding.seekNoOfFlashSms.thumbTintList = list
            binding.seekNoOfFlashNotification.thumbTintList = list

            binding.seekNoOfFlashCall.isEnabled = true
            binding.seekNoOfFlashSms.isEnabled = true
            binding.seekNoOfFlashNotification.isEnabled = true
        }
    }

    /**
     * Calls stop() before shutdown(), so an utterance in progress is cut off before the engine is
     * released. Does nothing when tts is null.
     */
    override fun stopSpeech() {
        tts?.apply {
            stop()
            tts?.shutdown()
        }
    }


    /**
     * Builds WhatsappAnnouncerBinding by hand from the inflated layout. Each ID is checked in
     * turn, including views that are only checked and not kept, so a layout missing any of them
     * fails here with a clear message rather than later in use.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter. With a null
        // parent the root's layout_ attributes are not resolved against container.
        val view = layoutInflater.inflate(R.layout.fragment_whatsapp_announcer, null, false)
        // Looks up every required view in order; the first missing one is reported below
        var missingId = R.id.clName
        // return@bind leaves only this block and falls through to the throw below. The plain
        // return near its end leaves onCreateView, which is allowed because run is inline.
        run bind@{
            val clName = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clName) ?: return@bind
            missingId = R.id.clRinger
            val clRinger = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clRinger) ?: return@bind
            missingId = R.id.clSilent
            val clSilent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clSilent) ?: return@bind
            missingId = R.id.clUName
            val clUName = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clUName) ?: return@bind
            missingId = R.id.clUName1
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clUName1) ?: return@bind
            missingId = R.id.clVibrate
            val clVibrate = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clVibrate) ?: return@bind
            missingId = R.id.ivAnnounce
            val ivAnnounce = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivAnnounce) ?: return@bind
            missingId = R.id.ivAnnounceMode
            val ivAnnounceMode =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivAnnounceMode) ?: return@bind
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack) ?: return@bind
            missingId = R.id.ivED
            val ivED = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivED) ?: return@bind
            missingId = R.id.ivName
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivName) ?: return@bind
            missingId = R.id.ivRepeat
            val ivRepeat = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivRepeat) ?: return@bind
            missingId = R.id.ivRinger
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivRinger) ?: return@bind
            missingId = R.id.ivSaveChanges
            val ivSaveChanges =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivSaveChanges) ?: return@bind
            missingId = R.id.ivSilent
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivSilent) ?: return@bind
            missingId = R.id.ivTestSpeech
            val ivTestSpeech =
                ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivTestSpeech) ?: return@bind
            missingId = R.id.ivUName
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivUName) ?: return@bind
            missingId = R.id.ivUName1
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivUName1) ?: return@bind
            missingId = R.id.ivVibrate
            ViewBindings.findChildViewById<ImageView>(view, R.id.ivVibrate) ?: return@bind
            missingId = R.id.mainLayoutAlerts
            ViewBindings.findChildViewById<ScrollView>(view, R.id.mainLayoutAlerts) ?: return@bind
            missingId = R.id.native_container_old
            val nativeContainerOldView =
                ViewBindings.findChildViewById<View>(view, R.id.native_container_old) ?: return@bind
            // The included ad container gets its own nested binding, reached later as
            // binding.nativeContainerOld.
            val nativeContainerOld = NativeContainerBinding.bind(nativeContainerOldView)
            missingId = R.id.permissionView
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.permissionView) ?: return@bind
            missingId = R.id.seekNoOfFlashCall
            val seekNoOfFlashCall =
                ViewBindings.findChildViewById<SeekBar>(view, R.id.seekNoOfFlashCall) ?: return@bind
            missingId = R.id.seekNoOfFlashNotification
            val seekNoOfFlashNotification =
                ViewBindings.findChildViewById<SeekBar>(view, R.id.seekNoOfFlashNotification) ?: return@bind
            missingId = R.id.seekNoOfFlashSms
            val seekNoOfFlashSms =
                ViewBindings.findChildViewById<SeekBar>(view, R.id.seekNoOfFlashSms) ?: return@bind
            missingId = R.id.swCall
            val swCall = ViewBindings.findChildViewById<Switch>(view, R.id.swCall) ?: return@bind
            missingId = R.id.swED
            val swED = ViewBindings.findChildViewById<Switch>(view, R.id.swED) ?: return@bind
            missingId = R.id.swNotification
            val swNotification = ViewBindings.findChildViewById<Switch>(view, R.id.swNotification) ?: return@bind
            missingId = R.id.swRinger
            val swRinger = ViewBindings.findChildViewById<Switch>(view, R.id.swRinger) ?: return@bind
            missingId = R.id.swSilent
            val swSilent = ViewBindings.findChildViewById<Switch>(view, R.id.swSilent) ?: return@bind
            missingId = R.id.swVibrate
            val swVibrate = ViewBindings.findChildViewById<Switch>(view, R.id.swVibrate) ?: return@bind
            missingId = R.id.tvC1
            val tvC1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvC1) ?: return@bind
            missingId = R.id.tvC2
            val tvC2 = ViewBindings.findChildViewById<TextView>(view, R.id.tvC2) ?: return@bind
            missingId = R.id.tvED
            val tvED = ViewBindings.findChildViewById<TextView>(view, R.id.tvED) ?: return@bind
            missingId = R.id.tvName
            ViewBindings.findChildViewById<TextView>(view, R.id.tvName) ?: return@bind
            missingId = R.id.tvNoDelayAE
            val tvNoDelayAE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayAE) ?: return@bind
            missingId = R.id.tvNoDelayAS
            val tvNoDelayAS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayAS) ?: return@bind
            missingId = R.id.tvNoDelayE
            val tvNoDelayE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayE) ?: return@bind
            missingId = R.id.tvNoDelayS
            val tvNoDelayS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoDelayS) ?: return@bind
            missingId = R.id.tvNoFlashCall
            val tvNoFlashCall = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashCall) ?: return@bind
            missingId = R.id.tvNoFlashCall1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashCall1) ?: return@bind
            missingId = R.id.tvNoFlashCallE
            val tvNoFlashCallE = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashCallE) ?: return@bind
            missingId = R.id.tvNoFlashCallS
            val tvNoFlashCallS = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashCallS) ?: return@bind
            missingId = R.id.tvNoFlashNotifications
            val tvNoFlashNotifications =
                ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashNotifications) ?: return@bind
            missingId = R.id.tvNoFlashNotifications1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashNotifications1) ?: return@bind
            missingId = R.id.tvNoFlashSms
            val tvNoFlashSms = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashSms) ?: return@bind
            missingId = R.id.tvNoFlashSms1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvNoFlashSms1) ?: return@bind
            missingId = R.id.tvPermissionView
            ViewBindings.findChildViewById<TextView>(view, R.id.tvPermissionView) ?: return@bind
            missingId = R.id.tvR1
            val tvR1 = ViewBindings.findChildViewById<TextView>(view, R.id.tvR1) ?: return@bind
            missingId = R.id.tvRinger1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvRinger1) ?: return@bind
            missingId = R.id.tvSaveChanges
            ViewBindings.findChildViewById<TextView>(view, R.id.tvSaveChanges) ?: return@bind
            missingId = R.id.tvSilent1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvSilent1) ?: return@bind
            missingId = R.id.tvTestSpeech
            val tvTestSpeech = ViewBindings.findChildViewById<TextView>(view, R.id.tvTestSpeech) ?: return@bind
            missingId = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) ?: return@bind
            missingId = R.id.tvTitle1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle1) ?: return@bind
            missingId = R.id.tvUName
            ViewBindings.findChildViewById<TextView>(view, R.id.tvUName) ?: return@bind
            missingId = R.id.tvUName11
            ViewBindings.findChildViewById<TextView>(view, R.id.tvUName11) ?: return@bind
            missingId = R.id.tvUName123
            ViewBindings.findChildViewById<TextView>(view, R.id.tvUName123) ?: return@bind
            missingId = R.id.tvVibrate1
            ViewBindings.findChildViewById<TextView>(view, R.id.tvVibrate1) ?: return@bind
            missingId = R.id.vToolbar
            ViewBindings.findChildViewById<CardView>(view, R.id.vToolbar) ?: return@bind
            // Arguments are positional and must follow the constructor's parameter order. The cast
            // throws ClassCastException if the layout root is not a ConstraintLayout.
            binding = WhatsappAnnouncerBinding(
                view as ConstraintLayout,
                clName,
                clRinger,
                clSilent,
                clUName,
                clVibrate,
                ivAnnounce,
                ivAnnounceMode,
                ivBack,
                ivED,
                ivRepeat,
                ivSaveChanges,
                ivTestSpeech,
                nativeContainerOld,
                seekNoOfFlashCall,
                seekNoOfFlashNotification,
                seekNoOfFlashSms,
                swCall,
                swED,
                swNotification,
                swRinger,
                swSilent,
                swVibrate,
                tvC1,
                tvC2,
                tvED,
                tvNoDelayAE,
                tvNoDelayAS,
                tvNoDelayE,
                tvNoDelayS,
                tvNoFlashCall,
                tvNoFlashCallE,
                tvNoFlashCallS,
                tvNoFlashNotifications,
                tvNoFlashSms,
                tvR1,
                tvTestSpeech
            )
            // A successful path returns here, so the code after the block runs only when a lookup
            // failed.
            return binding.root
        }
        // missingId was set just before the lookup that failed. For example, if clSilent is
        // absent, missingId is R.id.clSilent and getResourceName gives the full
        // "package:id/clSilent" name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The callback was registered with viewLifecycleOwner, so the view's destruction already
     * unregisters it. Disabling and removing it here also covers the case where the callback was
     * created but never registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    /**
     * Releases the view-scoped resources: the speech engine and the ad loader created in
     * onViewCreated. The fragment instance, and with it the binding field, can outlive this call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tts?.apply {
            stop()
            tts?.shutdown()
        }
        adLoader?.destroy()
    }

    /**
     * Runs in this order: ad loader, consent observer, native ad decision, premium observer, back
     * handling, labels, click and seek listeners, then the enabled or disabled state. The
     * listeners must be attached before turnOnAnnouncer or turnOffAnnouncer, because those set
     * clickability.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // The loader is created, told to load, and then given this fragment as its listener.
            adLoader = AdLoader2(it)
            adLoader?.load()
            adLoader?.listener = this
        }

        // Copies three static m0_2 fields onto three others. The assignments go to shared static
        // state, so they are visible to any other code that reads m0_2.
        m0_2.G = m0_2.I
        m0_2.K = m0_2.M
        m0_2.O = m0_2.Q

        activity?.let {
            if (it is MainActivity) {
                // Consent messages from AdsUtils are forwarded to the hosting MainActivity. Other
                // hosts get no observer.
                AdsUtils.observeConsent(it) { it1 ->
                    it.onConsentMessage(it1)
                }
            }
        }
        activity?.let {
            // Decides on the native ad. The whole container is hidden when ads cannot be requested
            // or when m0_2.u is false. Otherwise m0_2.i_4 selects size 711 or 712, and
            // loadNativeAd still applies its own premium check.
            if (!AdsUtils.canRequestAds(it)) {
                binding.nativeContainerOld.root.visibility = View.GONE
            } else {
                if (m0_2.u) {
                    if (m0_2.i_4) {
                        loadNativeAd(711, resources.getString(R.string.ad_mob_Small_Native_id))
                    } else {
                        loadNativeAd(712, resources.getString(R.string.ad_mob_Small_Native_id))
                    }
                } else {
                    binding.nativeContainerOld.root.visibility = View.GONE
                }
            }
        }
        activity?.let {
            if (it is MainActivity) {
                // Purchase-state changes reach this fragment through PurchaseStateObserver. It is
                // registered only when the host is MainActivity.
                PremiumManager.observe(
                    it,
                    PurchaseStateObserver(this, 1)
                )
            }
        }
        // Registered with the view as the lifecycle owner, and only when hosted by
        // `MainActivity`.
        callback = AnnouncerBackPressedCallback(this)
        activity?.let {
            if (it is MainActivity) {
                it.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    callback
                )
            }
        }
        // Runs before the seek listeners below are attached, so the progress set here does not
        // reach them.
        updateLabels()
        activity?.let {
            // Back, save and test speech are wrapped in SafeClickListener with 600L. The mode,
            // option and enable controls attach their listeners directly, with the integer
            // arguments passed through as given.
            binding.ivBack.setOnClickListener(SafeClickListener(600L, BackAction(this)))
            binding.swED.setOnClickListener(EnableAnnouncerClickListener(this, 3))
            binding.clRinger.setOnClickListener(RingerModeClickListener(this, it, 3))
            binding.clVibrate.setOnClickListener(VibrateModeClickListener(this, it, 2))
            binding.clSilent.setOnClickListener(SilentModeClickListener(2, this, it))
            binding.clName.setOnClickListener(CallOptionClickListener(this, it, 2))
            binding.clUName.setOnClickListener(NotificationOptionClickListener(2, this, it))
            binding.ivSaveChanges.setOnClickListener(SafeClickListener(600L, SaveSettingsAction(it, this)))
            binding.seekNoOfFlashCall.setOnSeekBarChangeListener(AnnounceCountSeekListener(this))
            binding.seekNoOfFlashSms.setOnSeekBarChangeListener(DelayBeforeSeekListener(this))
            binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(DelayAfterSeekListener(this))
            binding.ivTestSpeech.setOnClickListener(SafeClickListener(600L, TestSpeechAction(it, this)))
        }

        // Checks whether this app holds notification-listener access. Without it the stored enable
        // flag is forced false and the screen is shown off, whatever was saved before. With it,
        // the screen follows the stored "whatsappAnnouncer" flag.
        activity?.let {
            if (!NotificationManagerCompat.getEnabledListenerPackages(it)
                    .contains(it.packageName)
            ) {
                preferences.setWhatsappAnnouncerEnabled(false)
                turnOffAnnouncer()
            } else if (preferences.prefs.getBoolean("whatsappAnnouncer", false)) {
                turnOnAnnouncer()
            } else {
                turnOffAnnouncer()
            }
        }
    }

    /**
     * true shows the enabled save background and starts the shake animation. false shows the
     * disabled background and clears any running animation. The animation is loaded on every call,
     * even when only cleared.
     */
    fun animateSaveButton(shouldShakeSaveButton: Boolean) {
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (shouldShakeSaveButton) {
            // When context is null the background is left unchanged, but the animation below is
            // still started.
            context?.apply {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.bg_save_settings_enabled
                    )
            }
            binding.ivSaveChanges.startAnimation(shakeAnimation)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.bg_save_settings_disabled
                    )
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }

    /**
     * Static helpers that take the fragment as a parameter and reach into its binding, preferences
     * and hasChanges. They need the view to exist when called.
     */
    companion object {
        const val CODE = 0

        /**
         * Asks before leaving only when there are unsaved edits and the announcer is stored as
         * enabled. For example, hasChanges true with "whatsappAnnouncer" false pops straight away,
         * dropping the edits. Otherwise the stack is popped only while this fragment is the
         * current destination, so a back that arrives after navigation already moved on does
         * nothing.
         */
        fun handleBack(fragment: WhatsappAnnouncerFragment) {
            if (fragment.hasChanges && fragment.preferences.prefs.getBoolean("whatsappAnnouncer", false)) {
                val dialogView = LayoutInflater.from(fragment.context).inflate(R.layout.save_changes_dialog, null)
                val dialog = AlertDialog.Builder(fragment.context)
                    .setView(dialogView)
                    .create()

                dialog.window?.setWindowAnimations(R.style.DialogAnimation)
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))

                // Cancelling by back or by touching outside just closes the dialog. The fragment
                // stays and hasChanges keeps its value.
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()

                // The dialog's two buttons each get a listener holding both the dialog and the
                // fragment, so either can close the dialog and act on the screen.
                dialogView.findViewById<TextView>(R.id.tvD2)
                    ?.setOnClickListener(SaveChangesD2ClickListener(dialog, fragment))

                dialogView.findViewById<TextView>(R.id.tvSE)
                    .setOnClickListener(SaveChangesSeClickListener(dialog, fragment))
            } else {
                // findNavController needs the fragment to be inside a NavHost, and it throws
                // otherwise.
                val navController = fragment.findNavController()
                val currentDestination = navController.currentDestination
                if (currentDestination?.id == R.id.whatsappAnnouncerFragment) {
                    fragment.findNavController().popBackStack()
                }
            }
        }


        /**
         * Copies the five switch states and three seek positions from the views into preferences.
         * For example, seekNoOfFlashSms at 4 stores "delayBeforeWhatsappAnnounce" as 4, which
         * updateLabels later shows as "( 4 )". Each put uses its own editor with apply(), so the
         * in-memory values change at once while the disk writes happen in the background.
         * "whatsappAnnouncer" itself is not written here.
         */
        fun saveChanges(fragment: WhatsappAnnouncerFragment) {
            fragment.preferences.prefs.edit()
                .putBoolean("whatsappRinger", fragment.binding.swRinger.isChecked).apply()
            fragment.preferences.prefs.edit()
                .putBoolean("whatsappVibrate", fragment.binding.swVibrate.isChecked).apply()
            fragment.preferences.prefs.edit()
                .putBoolean("whatsappSilent", fragment.binding.swSilent.isChecked).apply()

            fragment.preferences.prefs.edit()
                .putBoolean("whatsappCall", fragment.binding.swCall.isChecked).apply()
            fragment.preferences.prefs.edit()
                .putBoolean("whatsappNotification", fragment.binding.swNotification.isChecked).apply()

            fragment.preferences.prefs.edit()
                .putInt("noOfWhatsappAnnounce", fragment.binding.seekNoOfFlashCall.progress).apply()
            fragment.preferences.prefs.edit()
                .putInt("delayBeforeWhatsappAnnounce", fragment.binding.seekNoOfFlashSms.progress).apply()
            fragment.preferences.prefs.edit()
                .putInt("delayAfterWhatsappAnnounce", fragment.binding.seekNoOfFlashNotification.progress).apply()

            // With hasChanges cleared, a following handleBack pops without showing the save
            // dialog.
            fragment.hasChanges = false
            fragment.animateSaveButton(false)
            fragment.activity?.let {
                // The confirmation toast appears only while an activity is attached, but the
                // values above are saved either way.
                Toast.makeText(it, it.getString(R.string.setting_saved), Toast.LENGTH_SHORT).show()
            }
        }

    }
}
