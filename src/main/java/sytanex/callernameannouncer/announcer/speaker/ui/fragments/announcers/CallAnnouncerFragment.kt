/*
 * Drives the settings screen for spoken caller announcements, keeping its switches, text fields,
 * seek bars and ringtone choice in step with the AnnouncerPreferences store. onViewCreated fills
 * the ringtone list, loads ads and wires listeners. It then calls turnOnAnnouncer or
 * turnOffAnnouncer, depending on whether this app is the default dialer and on the announceCall
 * flag; both reload stored values through loadSettings and restyle every control. Edits reach
 * storage only through saveSettings, while hasUnsavedChanges and the save button's look track
 * whether the screen differs from storage. requestDefaultDialer asks the system for the dialer
 * role by a different route per API level and maker, and handleBackPress either offers to save
 * pending edits or leaves the screen.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers

import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.NativeAdHelper
import ads.NativeAdStyle
import ads.ZoneUtils
import android.app.AlertDialog
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner
import app.ui.listeners.BaseHiltFragment
import app.ui.listeners.FunctionObserver
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.play.core.review.ReviewManagerFactory
import app.announcer.support.BillingState
import app.announcer.support.DismissClickListener
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentCallAnnouncerBinding
import javax.inject.Inject
import adload.DefaultAdLoadCallback
import listeners.CallAnnouncerAction
import listeners.CallAnnouncerActivityAction
import app.ui.listeners2.CallAnnouncerClickListener
import app.ui.listeners2.CallAnnouncerResultListener
import app.ui.listeners2.CallAnnouncerSeekBarListener
import app.ui.listeners2.CallAnnouncerTextWatcher
import app.ui.listeners2.CallDialogClickListener
import app.ui.listeners2.CallTextClearClickListener
import app.ui.listeners2.DialerPermissionResultListener
import app.ui.listeners2.InAppReviewCompleteListener
import app.ui.listeners2.CustomAnnounceMainViewHolder
import app.ui.listeners2.InterstitialAdCallback
import app.ui.listeners2.CallAnnouncerResultLambda
import app.ui.listeners2.TextEditorActionListener
import app.model.RingToneModel
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener

/**
 * Hilt fills preferences before the view callbacks run. The fragment implements
 * AnnouncerPreferencesOwner and is set as AnnouncerHolder.listener while its view exists: it is
 * set in onViewCreated and the holder is released in onDestroyView.
 */
@AndroidEntryPoint
class CallAnnouncerFragment : BaseHiltFragment(2), AnnouncerPreferencesOwner {

    /**
     * Every method here reads and writes this store; its prefs field is edited one key at a time
     * with apply, so each write shows in memory at once and reaches disk in the background.
     */
    @Inject
    lateinit var preferences: AnnouncerPreferences

    /**
     * Fetched in onViewCreated. If the lookup yields null, the default-dialer comparisons there
     * test against null and fail, so the screen starts switched off.
     */
    var telecomManager: TelecomManager? = null

    /**
     * Assigned in onCreateView; every method that touches views assumes it has already run.
     */
    lateinit var binding: FragmentCallAnnouncerBinding
    /**
     * Only stopped or shut down in this class, by onStopTts and onDestroyView, and both guard
     * against null.
     */
    var textToSpeech: TextToSpeech? = null

    /**
     * Created in onViewCreated. onDestroy checks isInitialized because a fragment can be destroyed
     * without its view ever having been created.
     */
    lateinit var callback: OnBackPressedCallback

    /**
     * True while the screen holds edits that saveSettings has not yet written. handleBackPress
     * reads it to decide whether to show the save dialog; turnOnAnnouncer, turnOffAnnouncer and
     * saveSettings reset it to false.
     */
    @JvmField
    var hasUnsavedChanges = false

    /**
     * Id of the chosen ringtone, "0" to "5". Only selectRingtone sets it, and saveSettings writes
     * it to callRingtone.
     */
    var ringtoneId: String = ""

    /**
     * Six entries whose order must match the ids in selectRingtone, from clock at index 0 to
     * the_big_adventure at index 5. selectRingtone indexes it directly, so it must be filled
     * before loadSettings runs.
     */
    val ringtoneItems = ArrayList<RingToneModel>()

    init {
        // Registered during construction because AndroidX accepts registerForActivityResult only
        // before the fragment reaches CREATED; the same rule applies to the two launcher fields
        // below.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallAnnouncerResultListener() as ActivityResultCallback<ActivityResult>)
    }

    /**
     * requestDefaultDialer launches system dialer prompts through this, either the RoleManager
     * intent or ACTION_CHANGE_DEFAULT_DIALER; the outcome goes to DialerPermissionResultListener
     * with mode 0.
     */
    @JvmField
    val roleRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DialerPermissionResultListener(this, 0) as ActivityResultCallback<ActivityResult>)

    /**
     * Same listener class with mode 1, but with the RequestPermission contract, so its callback
     * receives a Boolean grant result instead of an ActivityResult.
     */
    @JvmField
    val dialerRequestLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), DialerPermissionResultListener(this, 1) as ActivityResultCallback<Boolean>)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the returned root carries only its own layout attributes
        // and the FragmentManager attaches it.
        binding = FragmentCallAnnouncerBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters here. ringtoneItems must exist before loadSettings calls selectRingtone, and
     * listeners are attached after the first loadSettings. The final turnOnAnnouncer or
     * turnOffAnnouncer reloads values and clears hasUnsavedChanges after those listeners can
     * already fire.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insertion order defines the ids: the item added at position n corresponds to id "n" in
        // selectRingtone.
        ringtoneItems.add(RingToneModel(getString(R.string.clock)))
        ringtoneItems.add(RingToneModel(getString(R.string.crackle)))
        ringtoneItems.add(RingToneModel(getString(R.string.early_bird)))
        ringtoneItems.add(RingToneModel(getString(R.string.flutter_by)))
        ringtoneItems.add(RingToneModel(getString(R.string.hotline)))
        ringtoneItems.add(RingToneModel(getString(R.string.the_big_adventure)))

        activity?.let {
            // Releasing first tears down any holder left from an earlier view before a fresh one
            // is bound to this activity and listener.
            AnnouncerHolder.release()
            AnnouncerHolder.init(it)
            AnnouncerHolder.listener = this
        }

        (activity as? MainActivity)?.let {
            // Chooses between two interstitial loaders by zone; only the non-Russia path passes an
            // ad unit id taken from resources.
            if (!ZoneUtils.isRussiaZone()) {
                InterstitialAdManager.loadInterstitialAd(it, it.getString(R.string.low_main_inter_id), InterstitialAdCallback(it, 1))
            } else {
                InterstitialAdHolder.loadAd(it, DefaultAdLoadCallback(1))
            }
        }

        h0_2.E = h0_2.G
        h0_2.I = h0_2.K
        h0_2.M = h0_2.O

        activity?.let { act ->
            if (!BillingState.isPremium) {
                if (!ZoneUtils.isRussiaZone()) {
                    if (InterstitialAdManager.isNetworkAvailable(act)) {
                        if (h0_2.s) {
                            // A ready ad is drawn at once. If one is still loading,
                            // CustomAnnounceMainViewHolder is registered as innerAdListener; with
                            // neither, the slot is hidden.
                            val ad = NativeAdHelper.innerAd
                            if (ad != null) {
                                NativeAdHelper.populateNativeAdView(
                                    ad,
                                    act,
                                    binding.nativeContainerOld.nativeContainerNew,
                                    binding.nativeContainerOld.admobNativeContainer,
                                    NativeAdStyle.NATIVE_7B
                                )
                            } else if (NativeAdHelper.innerLoading) {
                                NativeAdHelper.innerAdListener = CustomAnnounceMainViewHolder(act, this, 1)
                            } else {
                                binding.nativeContainerOld.root.visibility = View.GONE
                            }
                        } else {
                            binding.nativeContainerOld.root.visibility = View.GONE
                        }
                    } else {
                        binding.nativeContainerOld.root.visibility = View.GONE
                    }
                } else {
                    binding.nativeContainerOld.root.visibility = View.GONE
                }
            } else {
                binding.nativeContainerOld.root.visibility = View.GONE
            }
        }

        (activity as? MainActivity)?.let {
            // Observed with the activity as lifecycle owner, so the observer stays registered
            // until the activity is destroyed, not just while this fragment's view exists.
            BillingState.premiumState.observe(it, FunctionObserver(4, CallAnnouncerResultLambda(this, 1)))
        }

        // Starts enabled, so every back press on this screen goes through handleBackPress instead
        // of the default navigation pop.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress(this@CallAnnouncerFragment)
            }
        }

        activity?.let {
            if (it is MainActivity) {
                // Registered with the view as lifecycle owner, so it goes with this fragment's
                // view. onDestroy also removes it explicitly.
                it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            }
        }

        // This first fill from storage happens before any watcher or seek listener is attached, so
        // these setText and progress changes notify none of them.
        loadSettings()

        // Back, custom ringtone, test speech and save clicks go through DebouncedClickListener
        // with 600L, which spaces out repeated taps.
        activity?.let { act ->
            binding.ivBack.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    CallAnnouncerAction(this, 0)
                )
            )
            binding.viewCustomRingtone.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    CallAnnouncerActivityAction(this, act, 1)
                )
            )
            // The enable switch gets the two-argument listener; the five option cards share the
            // three-argument form with indices 1 to 5.
            binding.swED.setOnClickListener(CallAnnouncerClickListener(act, this))
            binding.clRinger.setOnClickListener(CallAnnouncerClickListener(this, act, 1))
            binding.clVibrate.setOnClickListener(CallAnnouncerClickListener(this, act, 2))
            binding.clSilent.setOnClickListener(CallAnnouncerClickListener(this, act, 3))
            binding.clName.setOnClickListener(CallAnnouncerClickListener(this, act, 4))
            binding.clUName.setOnClickListener(CallAnnouncerClickListener(this, act, 5))
            binding.ivTestSpeech.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    CallAnnouncerAction(this, 1)
                )
            )
            binding.ivSaveChanges.setOnClickListener(
                DebouncedClickListener(
                    600L,
                    CallAnnouncerActivityAction(this, act, 0)
                )
            )
            // Before and after fields get matching listener pairs that differ only in the trailing
            // index: 0 for before, 1 for after.
            binding.ivClearTextBefore.setOnClickListener(CallTextClearClickListener(this, 0))
            binding.ivClearTextAfter.setOnClickListener(CallTextClearClickListener(this, 1))
            binding.etTextBefore.setOnEditorActionListener(TextEditorActionListener(0, this))
            binding.etTextAfter.setOnEditorActionListener(TextEditorActionListener(1, this))
            binding.etTextBefore.addTextChangedListener(CallAnnouncerTextWatcher(this, 0))
            binding.etTextAfter.addTextChangedListener(CallAnnouncerTextWatcher(this, 1))
            // Indices 0, 1 and 2 go to seekNoOfFlashCall, seekNoOfFlashSms and
            // seekNoOfFlashNotification, which loadSettings fills from the announce count,
            // delayBeforeAnnounce and delayAfterAnnounce.
            binding.seekNoOfFlashCall.setOnSeekBarChangeListener(CallAnnouncerSeekBarListener(this, 0))
            binding.seekNoOfFlashSms.setOnSeekBarChangeListener(CallAnnouncerSeekBarListener(this, 1))
            binding.seekNoOfFlashNotification.setOnSeekBarChangeListener(CallAnnouncerSeekBarListener(this, 2))
        }

        telecomManager = context?.getSystemService(Context.TELECOM_SERVICE) as TelecomManager?
        telecomManager?.let { tm ->
            Log.i("CALL_ANNOUNCER", "defaultDialerPackage: ${tm.defaultDialerPackage}")
            // Remember the previous default dialer while another app holds the role
            if (
                !telecomManager?.defaultDialerPackage.isNullOrEmpty() &&
                !context?.packageName.equals(telecomManager?.defaultDialerPackage, false)
            ) {
                // The !! relies on the check above having found a non-empty package. Example:
                // while another dialer app is default, its package is stored under
                // defaultDialerName; while this app is default, the stored value is left
                // unchanged.
                preferences.prefs.edit().putString("defaultDialerName", telecomManager!!.defaultDialerPackage).apply()
            }
        }

        activity?.let {

            // Above API 28, not being the default dialer also writes announceCall as false, so
            // storage agrees with the disabled screen; at 28 and below only the screen is switched
            // off. Example: on API 30, with another default dialer and announceCall stored true,
            // the flag becomes false; on API 28 it stays true.
            if (Build.VERSION.SDK_INT > 28) {
                if (it.packageName == telecomManager?.defaultDialerPackage) {
                    if (preferences.prefs.getBoolean("announceCall", false)) {
                        loadSettings()
                        turnOnAnnouncer()
                    } else {
                        turnOffAnnouncer()
                    }
                } else {
                    preferences.setAnnounceCall(false)
                    turnOffAnnouncer()

                }
            } else {
                if (it.packageName == telecomManager?.defaultDialerPackage) {
                    if (preferences.prefs.getBoolean("announceCall", false)) {
                        turnOnAnnouncer()
                    } else {
                        turnOffAnnouncer()
                    }
                } else {
                    turnOffAnnouncer()
                }
            }
        }
    }

    /**
     * Puts every control into its active look. After loadSettings it resets hasUnsavedChanges and
     * the save button, then fills in missing option defaults in storage before setting the
     * switches from storage, so the switches show those filled-in values.
     */
    fun turnOnAnnouncer() {
        Log.i("CALL_ANOUNCER", "turnOnAnnouncer: ")
        activity?.let { act ->

            (activity as? MainActivity)?.logScreenView("call_announcer_on")
            binding.tvED.text = getString(R.string.disable_announcer)
            loadSettings()

            hasUnsavedChanges = false
            setSaveButtonEnabled(false)

            activity?.let {

                // Runs only when all three ring-mode keys read false; since callRinger defaults to
                // true, that requires callRinger to be stored as false. The device ringer mode
                // then picks the key to store. Example: with callRinger stored false, the others
                // unset and the phone on vibrate, setCallVibrate(true) is called.
                if (!preferences.prefs.getBoolean("callRinger", true) &&
                    !preferences.prefs.getBoolean("callVibrate", false) &&
                    !preferences.prefs.getBoolean("callSilent", false)
                ) {
                    when ((it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> {
                            preferences.prefs.edit().putBoolean("callSilent", true).apply()
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            preferences.setCallVibrate(true)
                        }

                        else -> {
                            preferences.prefs.edit().putBoolean("callRinger", true).apply()
                        }
                    }
                }
            }

            // When neither callerName nor unknownNumber is on, callerName is stored as true, so at
            // least one of the two is true before the switches are read below.
            if (!preferences.prefs.getBoolean("callerName", false) &&
                !preferences.prefs.getBoolean("unknownNumber", false)
            ) {
                preferences.prefs.edit().putBoolean("callerName", true).apply()
            }

            // Active styling uses bg_card backgrounds and textColor text, with tvTestSpeech in
            // blue_mine; the two clear icons keep ic_clear_disabled in both states.
            binding.swED.isChecked = true
            binding.ivED.setBackgroundResource(R.drawable.dis_able_background_timer)
            binding.swED.setTrackResource(R.drawable.track_selected)
            binding.ivAnnounceMode.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.ivAnnounce.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.ivRepeat.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.innerEtBefore.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.innerEtAfter.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.clText.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.clRingTone.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.innerRingtone.background = ContextCompat.getDrawable(act, R.drawable.bg_card)
            binding.ivTestSpeech.background = ContextCompat.getDrawable(act, R.drawable.bg_test_speech_enabled)
            binding.tvC1.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvSelectRingtone.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvC2.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvText.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvBefore.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvAfter.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(act, R.color.blue_mine))
            binding.tvR1.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(act, R.color.textColor))
            binding.ivClearTextBefore.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_clear_disabled))
            binding.ivClearTextAfter.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_clear_disabled))
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(act, R.drawable.ic_test_speech_enabled), null, null, null)

            // Each option switch mirrors its stored key, using the same default as the rest of the
            // class (callRinger true, the others false), and its card turns green when the switch
            // is on.
            if (preferences.prefs.getBoolean("callRinger", true)) {
                binding.swRinger.isChecked = true
                binding.clRinger.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_green)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swRinger.isChecked = false
                binding.clRinger.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new)
                binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            if (preferences.prefs.getBoolean("callVibrate", false)) {
                binding.swVibrate.isChecked = true
                binding.clVibrate.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_green)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swVibrate.isChecked = false
                binding.clVibrate.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new)
                binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            if (preferences.prefs.getBoolean("callSilent", false)) {
                binding.swSilent.isChecked = true
                binding.clSilent.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_green)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swSilent.isChecked = false
                binding.clSilent.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new)
                binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            if (preferences.prefs.getBoolean("callerName", false)) {
                binding.swName.isChecked = true
                binding.clName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_green)
                binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swName.isChecked = false
                binding.clName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new)
                binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            if (preferences.prefs.getBoolean("unknownNumber", false)) {
                binding.swUName.isChecked = true
                binding.clUName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_green)
                binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small_enabled)
            } else {
                binding.swUName.isChecked = false
                binding.clUName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new)
                binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small)
            }

            // Restores touch on every control that turnOffAnnouncer locks; the two methods must
            // keep the same list of views.
            binding.ivClearTextBefore.isClickable = true
            binding.ivClearTextAfter.isClickable = true
            binding.clRinger.isClickable = true
            binding.clVibrate.isClickable = true
            binding.clSilent.isClickable = true
            binding.clName.isClickable = true
            binding.clUName.isClickable = true
            binding.ivTestSpeech.isClickable = true
            binding.ivSaveChanges.isClickable = true
            binding.viewCustomRingtone.isClickable = true
            binding.etTextAfter.isEnabled = true
            binding.etTextBefore.isEnabled = true

            // Seek thumbs are tinted blue_mine while active and grey_mine while off.
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(act, R.color.blue_mine))
            binding.seekNoOfFlashCall.thumbTintList = colorStateList
            binding.seekNoOfFlashSms.thumbTintList = colorStateList
            binding.seekNoOfFlashNotification.thumbTintList = colorStateList

            binding.seekNoOfFlashCall.isEnabled = true
            binding.seekNoOfFlashSms.isEnabled = true
            binding.seekNoOfFlashNotification.isEnabled = true

            binding.viewTextBefore.setStrokeColor(ContextCompat.getColor(act, R.color.textColor))
            binding.viewTextAfter.setStrokeColor(ContextCompat.getColor(act, R.color.textColor))
        }
    }

    /**
     * The background swap needs a context and is skipped without one. The shake animation starts
     * only when enabling and is cleared when disabling.
     */
    fun setSaveButtonEnabled(enabled: Boolean) {
        val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (enabled) {
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
                binding.ivSaveChanges.background = drawable
            }
            binding.ivSaveChanges.startAnimation(animation)
        } else {
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
                binding.ivSaveChanges.background = drawable
            }
            binding.ivSaveChanges.clearAnimation()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.logScreenView("call_announcer_onpause")
    }

    /**
     * Stop comes before shutdown so speech in progress ends before the engine is released; any
     * exception is logged and swallowed.
     */
    override fun onStopTts() {
        try {
            if (textToSpeech != null) {
                textToSpeech?.stop()
                textToSpeech?.shutdown()
            }
        } catch (e: Exception) {
            Log.e("AmbLogs", "onStopTTS: " + e.message)
        }
    }

    /**
     * Releasing here ties AnnouncerHolder to the view's lifetime, matching the init in
     * onViewCreated. Speech is stopped only if it is still speaking; this method does not shut the
     * engine down, onStopTts does.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AnnouncerHolder.release()
        try {
            textToSpeech?.takeIf { it.isSpeaking } ?.stop()
        } catch (e: Exception) {
            Log.e("AmbLogs", "onDestroyView: " + e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.logScreenView("call_announcer_onresume")
    }

    /**
     * Mirror of turnOnAnnouncer: it greys out and locks every control and shows all option
     * switches off. It reads storage through loadSettings but writes nothing, so the stored option
     * values survive until the next turnOnAnnouncer.
     */
    fun turnOffAnnouncer() {
        Log.i("CALL_ANOUNCER", "turnOffAnnouncer: ")
        activity?.let { act ->

            (activity as? MainActivity)?.logScreenView("call_announcer_off")
            binding.tvED.text = getString(R.string.enable_announcer)
            loadSettings()

            hasUnsavedChanges = false
            setSaveButtonEnabled(false)

            binding.swED.isChecked = false
            binding.ivED.setBackgroundResource(R.drawable.enable_background_timer)
            binding.swED.setTrackResource(R.drawable.track_unselected)
            binding.ivAnnounceMode.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.ivAnnounce.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.ivRepeat.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.innerEtBefore.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.innerEtAfter.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.clText.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.clRingTone.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            binding.innerRingtone.background = ContextCompat.getDrawable(act, R.drawable.bg_card_disabled)
            // Sets the save button background directly as well, to the same
            // bg_save_settings_disabled that setSaveButtonEnabled(false) has just applied.
            binding.ivSaveChanges.background = ContextCompat.getDrawable(act, R.drawable.bg_save_settings_disabled)
            binding.ivTestSpeech.background = ContextCompat.getDrawable(act, R.drawable.bg_test_speech_disabled)

            binding.tvC1.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvSelectRingtone.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvC2.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvText.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvBefore.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvAfter.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvTestSpeech.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvR1.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoFlashCall.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoFlashCallS.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoFlashCallE.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoFlashSms.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoDelayS.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoDelayE.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoFlashNotifications.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoDelayAS.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.tvNoDelayAE.setTextColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.ivClearTextBefore.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_clear_disabled))
            binding.ivClearTextAfter.setImageDrawable(ContextCompat.getDrawable(act, R.drawable.ic_clear_disabled))
            binding.tvTestSpeech.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(act, R.drawable.ic_test_speech_disabled), null, null, null)

            // The switches are forced off for display only. saveSettings reads these switch
            // states, and ivSaveChanges is made unclickable below.
            binding.swRinger.isChecked = false
            binding.clRinger.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new_disabled)
            binding.swRinger.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swVibrate.isChecked = false
            binding.clVibrate.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new_disabled)
            binding.swVibrate.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swSilent.isChecked = false
            binding.clSilent.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new_disabled)
            binding.swSilent.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swName.isChecked = false
            binding.clName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new_disabled)
            binding.swName.setThumbResource(R.drawable.custom_switch_thumb_small)

            binding.swUName.isChecked = false
            binding.clUName.background = ContextCompat.getDrawable(act, R.drawable.bg_card_two_new_disabled)
            binding.swUName.setThumbResource(R.drawable.custom_switch_thumb_small)

            // Same set of views that turnOnAnnouncer makes clickable, so the two lists must be
            // changed together.
            binding.ivClearTextBefore.isClickable = false
            binding.ivClearTextAfter.isClickable = false
            binding.clRinger.isClickable = false
            binding.clVibrate.isClickable = false
            binding.clSilent.isClickable = false
            binding.clName.isClickable = false
            binding.clUName.isClickable = false
            binding.ivTestSpeech.isClickable = false
            binding.ivSaveChanges.isClickable = false
            binding.viewCustomRingtone.isClickable = false
            binding.etTextAfter.isEnabled = false
            binding.etTextBefore.isEnabled = false

            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(act, R.color.grey_mine))
            binding.seekNoOfFlashCall.thumbTintList = colorStateList
            binding.seekNoOfFlashSms.thumbTintList = colorStateList
            binding.seekNoOfFlashNotification.thumbTintList = colorStateList

            binding.seekNoOfFlashCall.isEnabled = false
            binding.seekNoOfFlashSms.isEnabled = false
            binding.seekNoOfFlashNotification.isEnabled = false

            binding.viewTextBefore.setStrokeColor(ContextCompat.getColor(act, R.color.grey_mine))
            binding.viewTextAfter.setStrokeColor(ContextCompat.getColor(act, R.color.grey_mine))
        }
    }

    /**
     * Copies stored values into the editors and rebuilds the three seek labels. Defaults are
     * "Hello " before the name, " is calling" after it, 1 for both delays and "0" for the
     * ringtone. Once listeners are attached, these setText and progress changes notify them.
     */
    fun loadSettings() {
        binding.etTextBefore.setText(preferences.prefs.getString("callNameBefore", "Hello ").toString())
        binding.etTextAfter.setText(preferences.prefs.getString("callNameAfter", " is calling").toString())
        binding.seekNoOfFlashCall.progress = preferences.getNoOfCallAnnounce()
        binding.seekNoOfFlashSms.progress = preferences.prefs.getInt("delayBeforeAnnounce", 1)
        binding.seekNoOfFlashNotification.progress = preferences.prefs.getInt("delayAfterAnnounce", 1)

        // A missing callRingtone reads as "0". A stored value outside "0" to "5" matches no branch
        // in selectRingtone and leaves the label and ringtoneId as they were.
        val string = preferences.prefs.getString("callRingtone", "0")
        selectRingtone(string ?: "0")

        activity?.let {
            // Labels read as the resource text followed by " ( value )", or " ( value <seconds
            // text> )" for the delays. For example, a stored delayBeforeAnnounce of 3 gives the
            // initial_delay_for_announce text, then " ( 3 ", the seconds text and " )".
            val string2 = it.getString(R.string.no_of_announce) + " ( " + preferences.getNoOfCallAnnounce() + " )"
            binding.tvNoFlashCall.text = string2

            val string3 = it.getString(R.string.initial_delay_for_announce) + " ( " +
                    preferences.prefs.getInt("delayBeforeAnnounce", 1) + " " + getString(R.string.seconds) + " )"
            binding.tvNoFlashSms.text = string3

            val string4 = it.getString(R.string.delay_betweeen_announce) + " ( " +
                    preferences.prefs.getInt("delayAfterAnnounce", 1) + " " + getString(R.string.seconds) + " )"
            binding.tvNoFlashNotifications.text = string4
        }
    }

    /**
     * Maps an id string to its label and its ringtoneItems index and sets ringtoneId. Example: "2"
     * shows early_bird, sets ringtoneId to "2" and leaves only ringtoneItems[2] selected. Any
     * other string changes nothing.
     */
    fun selectRingtone(s: String) {
        Log.i("SELECTED_LOG", "setCustomRingtone: $s")
        when (s) {
            "0" -> {
                val s1 = getString(R.string.clock)
                binding.etRingtine.text = s1
                ringtoneId = "0"

                // Clearing every item first means exactly one stays selected, whatever the
                // previous choice was.
                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[0].isSelected = true
            }

            "1" -> {
                val s1 = getString(R.string.crackle)
                binding.etRingtine.text = s1
                ringtoneId = "1"

                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[1].isSelected = true
            }

            "2" -> {
                val s1 = getString(R.string.early_bird)
                binding.etRingtine.text = s1
                ringtoneId = "2"

                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[2].isSelected = true
            }

            "3" -> {
                val s1 = getString(R.string.flutter_by)
                binding.etRingtine.text = s1
                ringtoneId = "3"

                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[3].isSelected = true
            }

            "4" -> {
                val s1 = getString(R.string.hotline)
                binding.etRingtine.text = s1
                ringtoneId = "4"

                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[4].isSelected = true
            }

            "5" -> {
                val s1 = getString(R.string.the_big_adventure)
                binding.etRingtine.text = s1
                ringtoneId = "5"

                ringtoneItems.forEach { it.isSelected = false }
                ringtoneItems[5].isSelected = true
            }
        }
    }

    /**
     * True only when this package is the current default dialer; a missing TelecomManager gives a
     * null package name and so false.
     */
    fun isDefaultDialer(activity: FragmentActivity): Boolean = activity.packageName == activity.getSystemService(TelecomManager::class.java)?.defaultDialerPackage

    /**
     * Chooses a route by API level. Above P it uses RoleManager, and above N the
     * change-default-dialer intent. At N or below it shows either a maker-specific dialog or the
     * same intent, with an app-settings fallback. System prompt results arrive in
     * DialerPermissionResultListener through roleRequestLauncher.
     */
    fun requestDefaultDialer(activity: FragmentActivity) {
        Log.i("CALL_ANNOUNCER", "setDefaultDialer: ${activity.packageName}")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: P")
            try {
                val rlm = activity.getSystemService(RoleManager::class.java)
                // Nothing is launched when the role is unavailable or already held, so no result
                // callback follows in those cases.
                if (rlm != null && rlm.isRoleAvailable(RoleManager.ROLE_DIALER) && !rlm.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    val intent = rlm.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                    roleRequestLauncher.launch(intent)
                }
            } catch (e: Exception) {
                this.activity?.let {
                    Toast.makeText(it, "Unable to change default dialer", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else")
            @Suppress("DEPRECATION") val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
            roleRequestLauncher.launch(intent)
        }
        else if ("huawei" == Build.MANUFACTURER.lowercase() || "xiaomi" == Build.MANUFACTURER.lowercase() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Huawei | Xiaomi")
            val dialogView = LayoutInflater.from(context).inflate(R.layout.dialer_huawei_dialog, null)
            val dialogBuilder = AlertDialog.Builder(context).setView(dialogView).create()
            dialogBuilder.window?.setWindowAnimations(R.style.DialogAnimation)
            dialogBuilder.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogBuilder.show()

            // tvD2 dismisses the dialog; tvSE passes the dialog and this fragment to
            // CallDialogClickListener with mode 5.
            dialogView.findViewById<TextView>(R.id.tvD2).setOnClickListener(DismissClickListener(dialogBuilder, 10))
            dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener(CallDialogClickListener(dialogBuilder, this, 5))

        } else {
            Log.i("CALL_ANNOUNCER", "setDefaultDialer: Else 1")
            try {
                @Suppress("DEPRECATION")
                val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.packageName)
                roleRequestLauncher.launch(intent)
            } catch (e: Exception) {
                this.activity?.let {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.setData(Uri.fromParts("package", it.packageName, null))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }

            }
        }
    }

    companion object {

        /**
         * Shows the save-changes dialog only when edits are pending and announceCall is stored
         * true; otherwise it leaves the screen. Back or an outside touch cancels the dialog, tvD2
         * gets CallDialogClickListener mode 3, and tvSE gets the two-argument form. Example: with
         * hasUnsavedChanges true but announceCall false, back pops at once and the unsaved edits
         * are dropped.
         */
        @JvmStatic
        fun handleBackPress(fragment: CallAnnouncerFragment) {
            if (fragment.hasUnsavedChanges && fragment.preferences.prefs.getBoolean("announceCall", false)) {
                val view = LayoutInflater.from(fragment.context).inflate(R.layout.save_changes_dialog, null)
                val dialog = AlertDialog.Builder(fragment.context).setView(view).create()
                dialog.window?.setWindowAnimations(R.style.DialogAnimation)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                view.findViewById<TextView>(R.id.tvD2)?.setOnClickListener(CallDialogClickListener(dialog, fragment, 3))
                view.findViewById<TextView>(R.id.tvSE).setOnClickListener(CallDialogClickListener(fragment, dialog))
            } else {
                (fragment.activity as? MainActivity)?.logScreenView("call_announcer_back")
                // Pops only while this fragment is the current destination, so a repeated back
                // press after navigation has moved on does not pop a second screen.
                if (fragment.findNavController().currentDestination?.id == R.id.callAnnouncerFragment) {
                    fragment.findNavController().popBackStack()
                    // After leaving, a Google Play in-app review flow is requested and
                    // InAppReviewCompleteListener receives its result; an exception while asking
                    // is logged, not thrown.
                    try {
                        val activity = fragment.activity
                        if (activity is MainActivity) {
                            val reviewManager = ReviewManagerFactory.create(activity)
                            val request = reviewManager.requestReviewFlow()
                            request.addOnCompleteListener(InAppReviewCompleteListener(fragment, reviewManager, activity))
                        }
                    } catch (e: Exception) {
                        Log.e("TAG", "inAppReview: " + e.message)
                    }
                }
            }
        }

        /**
         * Writes each control's value with its own edit and apply, then clears hasUnsavedChanges,
         * greys the save button and shows a toast. Keys: swRinger to callRinger, swSilent to
         * callSilent, swName to callerName, swUName to unknownNumber, the two texts to
         * callNameBefore and callNameAfter, seekNoOfFlashCall to noOfCallAnnounce,
         * seekNoOfFlashSms to delayBeforeAnnounce, seekNoOfFlashNotification to
         * delayAfterAnnounce, ringtoneId to callRingtone. Vibrate goes through setCallVibrate.
         */
        @JvmStatic
        fun saveSettings(
            fragment: CallAnnouncerFragment
        ) {
            val r = fragment.preferences
            val checked = fragment.binding.swRinger.isChecked
            r.prefs.edit().putBoolean("callRinger", checked).apply()

            fragment.preferences.setCallVibrate(fragment.binding.swVibrate.isChecked)

            val r1 = fragment.preferences
            val checked1 = fragment.binding.swSilent.isChecked
            r1.prefs.edit().putBoolean("callSilent", checked1).apply()

            val r3 = fragment.preferences
            val checked2 = fragment.binding.swName.isChecked
            r3.prefs.edit().putBoolean("callerName", checked2).apply()

            val r4 = fragment.preferences
            val checked3 = fragment.binding.swUName.isChecked
            r4.prefs.edit().putBoolean("unknownNumber", checked3).apply()

            val r5 = fragment.preferences
            val s = fragment.binding.etTextBefore.text.toString()
            r5.prefs.edit().putString("callNameBefore", s).apply()

            val r6 = fragment.preferences
            val s1 = fragment.binding.etTextAfter.text.toString()
            r6.prefs.edit().putString("callNameAfter", s1).apply()

            val r7 = fragment.preferences
            val progress = fragment.binding.seekNoOfFlashCall.progress
            r7.prefs.edit().putInt("noOfCallAnnounce", progress).apply()

            val r8 = fragment.preferences
            val progress1 = fragment.binding.seekNoOfFlashSms.progress
            r8.prefs.edit().putInt("delayBeforeAnnounce", progress1).apply()

            val r9 = fragment.preferences
            val progress2 = fragment.binding.seekNoOfFlashNotification.progress
            r9.prefs.edit().putInt("delayAfterAnnounce", progress2).apply()

            val r10 = fragment.preferences
            val i0 = fragment.ringtoneId
            r10.prefs.edit().putString("callRingtone", i0).apply()
            // Reset only after every write, so the back handler no longer offers the save dialog
            // once the values are stored.
            fragment.hasUnsavedChanges = false
            fragment.setSaveButtonEnabled(false)
            // The toast needs the activity; without one the settings are still written, but no
            // toast or screen log follows.
            val b0 = fragment.activity
            if (b0 != null) {
                if (b0 is MainActivity) {
                    b0.logScreenView("call_announcer_save_settings")
                }
                Toast.makeText(b0, b0.getString(R.string.setting_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
