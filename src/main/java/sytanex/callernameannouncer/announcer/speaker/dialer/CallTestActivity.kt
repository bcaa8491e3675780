/*
 * Runs the incoming-call screen on top of the lock screen and drives it from the call's state.
 * onCreate resolves the number and a display name, loads the caller's customize-contacts entry off
 * the main thread, then lets CallerNameUpdater show the name; applyCallerName turns that into an
 * announcement for a ringing call. The announcement is a chain: startAnnouncement plays the
 * ringtone, finishSound starts TextToSpeech, finishAnnouncement starts speech recognition, and
 * onResults maps the heard words to answer, decline, auto reply or block. stopAnnouncement breaks
 * the chain at any step by clearing announcementText, and CallTracker's state flow hides the
 * answer layouts or closes the screen as the call moves on.
 */
package sytanex.callernameannouncer.announcer.speaker.dialer

import a4.AnnouncerBinding
import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Bundle as SpeechBundle
import android.provider.BlockedNumberContract
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telecom.CallAudioState
import android.telecom.VideoProfile
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import announcer.AnnouncerHolder
import app.announcer.AnnouncerPreferences
import app.announcer.support.HiltBaseActivity
import app.announcer.support.TtsInitListener
import app.calltest.control.CallBackgroundLoader
import app.calltest.control.CallScreenSetup
import app.calltest.control.CallScreenSetupSecond
import app.calltest.control.CallTracker
import app.calltest.control.CallerNameUpdater
import app.calltest.control.CompletionListener
import app.calltest.control.DialPadClickListener
import app.calltest.control.LongPressListener
import app.calltest.control.SpeakerRouteIconUpdater
import app.calltest.control.StartListeningCoroutine
import app.ui.binding.ActivityCallTestBinding
import calltest.CallTestCompanion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.receivers.PowerButtonReceiver
import v3.ContactRepository
import w3.CallTestRepository

/**
 * The in-call screen: shows the caller over the call background with the answer layout picked in
 * the call actions (motionLayout), plays the call ringtone and announces the caller's name with
 * TextToSpeech, and offers the in-call buttons (speaker, bluetooth, hold, mute, dial pad).
 */
class CallTestActivity : HiltBaseActivity(1) {

    /**
     * preferenceStore is read through getSettings() inside onCreate, so it must be assigned before
     * onCreate runs or the lateinit access throws; the repositories are used later by the contact
     * lookup, and announcerBinding by the voice-word query.
     */
    lateinit var announcerBinding: AnnouncerBinding
    lateinit var callTestRepository: CallTestRepository
    lateinit var preferenceStore: AnnouncerPreferences
    lateinit var contactRepository: ContactRepository

    /**
     * Other classes can read the binding but only this class replaces it.
     */
    lateinit var binding: ActivityCallTestBinding
        private set
    /**
     * Created on first access through the default factory, so the same CallTestViewModel, with its
     * photoUri, survives a configuration change of this activity.
     */
    val viewModel: CallTestViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[CallTestViewModel::class.java]
    }

    /**
     * Index of the answer layout from the call actions settings, read once in onCreate.
     */
    @JvmField var selectedLayout = 0
    /**
     * Set in onCreate from the service's caller name, a lookup or "Unknown Number".
     */
    @JvmField var callerNameText = ""
    /**
     * Reset to 0 each time startAnnouncement begins a new announcement.
     */
    @JvmField var repeatCount = 0
    /**
     * Created once by prepareRecognizer; stopAnnouncement only cancels it, and it is destroyed in
     * onDestroy.
     */
    @JvmField var speechRecognizer: SpeechRecognizer? = null
    @JvmField var recognizerIntent: Intent? = null

    /**
     * Only one ringtone plays at a time: playSound releases the previous player before creating
     * the next, and finishSound and stopAnnouncement release and clear it.
     */
    private var mediaPlayer: MediaPlayer? = null
    /** The caller's entry in the customize-contacts tables, once read. */
    var contactSettings: CallAnnouncement.ContactSettings? = null
    /** The announcement being repeated; null once stopped. */
    var announcementText: String? = null
        private set
    /**
     * Local mirror of the mute button; it starts false for each new screen, whatever the call's
     * mute state was before.
     */
    private var muted = false
    /** Blinks the torch while the call rings (flashOnCall). */
    private val flash by lazy { CallFlash(this, getSettings()) }
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val powerButtonReceiver = PowerButtonReceiver()

    fun getSettings(): AnnouncerPreferences = preferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setShowWhenLocked and setTurnScreenOn are called only from API 27, where these Activity
        // methods exist.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        binding = ActivityCallTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Published in the companion so code without a reference to this activity can reach it;
        // onDestroy clears it only if it still points here.
        instance = this
        // The screen-off broadcast reaches only receivers registered at runtime.
        ContextCompat.registerReceiver(
            this, powerButtonReceiver, IntentFilter(Intent.ACTION_SCREEN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED
        )

        selectedLayout = getSettings().getMotionLayout()
        viewModel.photoUri = getSettings().getCallBackground()
        setUpButtons()
        runBody(CallBackgroundLoader(this, null))
        runBody(CallScreenSetup(this, null))

        // Example: a handle "tel:+15551234" gives "+15551234"; with neither a current call nor
        // intent data the number is "".
        val number = CallServiceNew.currentCall?.details?.handle?.schemeSpecificPart
            ?: intent.data?.schemeSpecificPart ?: ""
        fallbackName = number
        // An empty name from the service is skipped; a lookup that throws counts like one that
        // returns null, and both end at "Unknown Number".
        callerNameText = CallServiceNew.instance?.callerName?.takeIf { it.isNotEmpty() }
            ?: runCatching { CallServiceNew.nameResolver.lookup(this, number) }.getOrNull() ?: "Unknown Number"
        lifecycleScope.launch {
            // The customize-contacts tables are read off the main thread before the name is shown.
            contactSettings = withContext(Dispatchers.IO) {
                // A failed lookup leaves contactSettings null, so the wallpaper and ringtone fall
                // back to the general settings.
                runCatching { CallAnnouncement.lookup(callTestRepository, contactRepository, number) }.getOrNull()
            }
            // A contact wallpaper replaces the call background and the loader runs a second time
            // with it.
            contactSettings?.wallpaper?.let {
                viewModel.photoUri = it
                runBody(CallBackgroundLoader(this@CallTestActivity, null))
            }
            // Launched from this coroutine only after contactSettings is set, so what it starts
            // sees the contact's entry, such as the ringtone startAnnouncement picks.
            runBody(CallerNameUpdater(this@CallTestActivity, null))
        }

        // collectLatest drops an icon update still in progress when a newer route arrives;
        // audioRoute starts at the earpiece, and the cast lets SpeakerRouteIconUpdater serve as
        // the collector lambda.
        lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            audioRoute.collectLatest(SpeakerRouteIconUpdater(this@CallTestActivity, null) as suspend (Int) -> Unit)
        }
        // Every call-state change reaches onCallState for as long as the activity's lifecycle
        // scope is alive.
        lifecycleScope.launch {
            CallTracker.stateLogger.state.collect { onCallState(it) }
        }
        // Handles the answer or reject extra of the intent that opened the screen; later intents
        // come through onNewIntent.
        handleActions(intent)
    }

    /**
     * setIntent makes the new intent the one getIntent returns from now on.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleActions(intent)
    }

    /** The notification's buttons open this screen with "answer" or "reject". */
    private fun handleActions(intent: Intent?) {
        // "answer" is checked first, so an intent carrying both extras answers the call.
        if (intent == null) return
        when {
            intent.getBooleanExtra("answer", false) -> acceptCall()
            intent.getBooleanExtra("reject", false) -> declineCall()
        }
    }

    /**
     * Each body is launched in lifecycleScope and so is cancelled when the activity is destroyed;
     * the cast lets helper objects run as suspend lambdas on this scope.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runBody(body: Any) {
        lifecycleScope.launch { (body as suspend CoroutineScope.() -> Unit).invoke(this) }
    }

    private fun setUpButtons() {
        // DialPadClickListener kinds in the binding's key order: '1', '*', '#', '0', '2'..'9'.
        val kinds = intArrayOf(0, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13)
        // kinds is indexed by key position, so it has to line up with dialKeys entry for entry.
        binding.dialKeys.forEachIndexed { i, key -> key.setOnClickListener(DialPadClickListener(this, kinds[i])) }
        // Index 3 is the '0' key in the order above.
        binding.dialKeys[3].setOnLongClickListener(LongPressListener(0, this))
        binding.dpDelete.setOnClickListener(DialPadClickListener(this, 4))
        binding.dpDelete.setOnLongClickListener(LongPressListener(1, this))
        binding.dialPadIcon.setOnClickListener(DialPadClickListener(this, 3))
        binding.dpHide.setOnClickListener(DialPadClickListener(this, 3))
        binding.declineCallView.setOnClickListener(DialPadClickListener(this, 15))
        // Pressing on speaker goes back to the earpiece, pressing on any other route goes to
        // speaker; the bluetooth button toggles the same way with the bluetooth route.
        binding.speakerIcon.setOnClickListener {
            setRoute(if (audioRoute.value == CallAudioState.ROUTE_SPEAKER) CallAudioState.ROUTE_EARPIECE else CallAudioState.ROUTE_SPEAKER)
        }
        binding.bluetoothIcon.setOnClickListener {
            setRoute(if (audioRoute.value == CallAudioState.ROUTE_BLUETOOTH) CallAudioState.ROUTE_EARPIECE else CallAudioState.ROUTE_BLUETOOTH)
        }
        // With no current call the button does nothing; a held call is resumed and any other state
        // asks for hold.
        binding.holdIcon.setOnClickListener {
            val call = CallServiceNew.currentCall ?: return@setOnClickListener
            if (call.state == Call.STATE_HOLDING) call.unhold() else call.hold()
        }
        binding.muteIcon.setOnClickListener {
            // The icon follows the local flag; with no service instance the flag and icon still
            // flip.
            muted = !muted
            CallServiceNew.instance?.setMuted(muted)
            binding.muteIcon.isActivated = muted
        }
    }

    /**
     * InCallService.setAudioRoute is deprecated on newer API levels, hence the suppression.
     */
    @Suppress("DEPRECATION")
    private fun setRoute(route: Int) {
        CallServiceNew.instance?.setAudioRoute(route)
    }

    /**
     * The label is set for every state, then active or holding stops ringing, speech and the
     * torch, hides all five answer layouts and shows the in-call buttons; dialing only runs the
     * second setup; disconnected closes the screen. Ringing and any other state change only the
     * label and the hold icon.
     */
    private fun onCallState(state: Int) {
        binding.callStateLabel.text = when (state) {
            Call.STATE_RINGING -> getString(R.string.call_state_ringing)
            Call.STATE_DIALING, Call.STATE_CONNECTING -> getString(R.string.call_state_dialing)
            Call.STATE_ACTIVE -> getString(R.string.call_state_active)
            Call.STATE_HOLDING -> getString(R.string.call_state_holding)
            Call.STATE_DISCONNECTED -> getString(R.string.call_state_disconnected)
            else -> ""
        }
        binding.holdIcon.isActivated = state == Call.STATE_HOLDING
        when (state) {
            Call.STATE_ACTIVE, Call.STATE_HOLDING -> {
                stopAnnouncement()
                for (layout in listOf(binding.selectedLayout0, binding.selectedLayout1, binding.selectedLayout2,
                    binding.selectedLayout3, binding.selectedLayout4)) layout.visibility = View.GONE
                // While the dial pad is open the buttons stay hidden, so a state change does not
                // cover the pad.
                if (binding.rootDp.visibility != View.VISIBLE) binding.callButtonsContainer.visibility = View.VISIBLE
                runBody(CallScreenSetupSecond(this, null))
            }
            Call.STATE_DIALING -> runBody(CallScreenSetupSecond(this, null))
            Call.STATE_DISCONNECTED -> {
                stopAnnouncement()
                finish()
            }
        }
    }

    /** Shows one answer layout and hands back the binding (used by CallScreenSetup). */
    fun showLayout(layout: View): ActivityCallTestBinding {
        layout.visibility = View.VISIBLE
        return binding
    }

    /**
     * The digit is shown even without a call; with one, the tone is started and stopped at once,
     * giving a short DTMF tone per press.
     */
    fun appendDigit(digit: Char) {
        binding.dialInput.append(digit.toString())
        CallServiceNew.currentCall?.let {
            it.playDtmfTone(digit)
            it.stopDtmfTone()
        }
    }

    /**
     * The announcement stops even when there is no call; only a ringing call is answered, as audio
     * only, so a press on an active call does nothing more.
     */
    fun acceptCall() {
        stopAnnouncement()
        val call = CallServiceNew.currentCall ?: return
        if (call.state == Call.STATE_RINGING) call.answer(VideoProfile.STATE_AUDIO_ONLY)
    }

    /**
     * Without a call the screen just closes; a ringing call is rejected with no text message, and
     * any other call (active, held, dialing) is hung up.
     */
    fun declineCall() {
        stopAnnouncement()
        val call = CallServiceNew.currentCall
        when {
            call == null -> finish()
            call.state == Call.STATE_RINGING -> call.reject(false, null)
            else -> call.disconnect()
        }
    }

    /** Swipe gestures: "next" answers, "previous" declines. */
    fun dismissNext() = acceptCall()

    fun dismissPrevious() = declineCall()

    /** Pressing the power button silences the ringtone and the announcement. */
    fun onScreenOff() = stopAnnouncement()

    /** Starts the announcement of an incoming call: the call ringtone twice, then the speech; and the torch blinks. */
    fun startAnnouncement(speech: String?) {
        announcementText = speech
        flash.start()
        repeatCount = 0
        // The contact's own ringtone wins, then the "callRingtone" setting, then "0"; for example
        // a contact ringtone "3" plays flutterby.
        val ringtone = contactSettings?.ringtone ?: getSettings().prefs.getString("callRingtone", "0") ?: "0"
        // When no player could be created the ringtone is skipped and the speech starts at once.
        if (!playSound(ringtone)) finishSound()
    }

    /** Plays ringtone [position] (0 clock .. 5 the_big_adventure); false when none could play. */
    fun playSound(position: String): Boolean {
        // Any value other than "1" to "5", "0" included, plays clock.
        val res = when (position) {
            "1" -> R.raw.crackle
            "2" -> R.raw.early_bird
            "3" -> R.raw.flutterby
            "4" -> R.raw.hotline
            "5" -> R.raw.the_big_adventure
            else -> R.raw.clock
        }
        // The previous player is released before the new one is made, so a repeat never leaves two
        // players running.
        mediaPlayer?.release()
        // MediaPlayer.create returns null when the sound cannot be prepared; the completion
        // listener is set before start so the end of this playback reaches CompletionListener.
        mediaPlayer = MediaPlayer.create(this, res)?.apply {
            setOnCompletionListener(CompletionListener(this@CallTestActivity, position, 0))
            start()
        }
        return mediaPlayer != null
    }

    /** The ringtone is over: release it and speak the announcement. */
    fun finishSound() {
        mediaPlayer?.release()
        mediaPlayer = null
        // Returns when stopAnnouncement has cleared the text, or when the call stopped ringing
        // while the ringtone played, so no speech starts after answering or declining.
        val speech = announcementText ?: return
        if (CallServiceNew.currentCall?.state != Call.STATE_RINGING) return
        // The shared engine of an earlier announcement is shut down before a new one is made;
        // TtsInitListener gets the text for when the engine is ready, and AnnouncerHolder points
        // at the same engine.
        tts?.shutdown()
        tts = TextToSpeech(this, TtsInitListener(this, speech, speech, 1))
        AnnouncerHolder.announcer = tts
    }

    /** The announcement has been spoken its number of times: listen for "answer" or "reject". */
    fun finishAnnouncement() {
        // Listening starts only while the call still rings, the screen is not closing and
        // RECORD_AUDIO is granted; otherwise the chain ends after the speech.
        if (CallServiceNew.currentCall?.state == Call.STATE_RINGING && !isFinishing &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        ) {
            @Suppress("UNCHECKED_CAST")
            lifecycleScope.launch { (StartListeningCoroutine(this@CallTestActivity, null) as suspend CoroutineScope.() -> Unit).invoke(this) }
        }
    }

    fun stopAnnouncement() {
        // Clearing the text also makes a finishSound that arrives later return early.
        announcementText = null
        mediaPlayer?.release()
        mediaPlayer = null
        // stop() rather than shutdown(), so the shared engine stays usable until onDestroy; the
        // recognizer is likewise only cancelled. The first call here also creates the CallFlash
        // through the lazy.
        tts?.stop()
        speechRecognizer?.cancel()
        flash.stop()
    }

    fun prepareSpeechInput() {
        // A free-form language model lets any spoken words come back, which onResults then
        // matches.
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
    }

    fun prepareRecognizer() {
        // At most one recognizer per screen; on devices without a recognition service nothing is
        // created and speechRecognizer stays null.
        if (speechRecognizer != null || !SpeechRecognizer.isRecognitionAvailable(this)) return
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this).apply {
            setRecognitionListener(object : RecognitionListener {
                override fun onResults(results: SpeechBundle?) {
                    // All candidate results are joined, so a word found in any of them counts;
                    // candidates "accept it" and "except it" give "accept it except it".
                    val heard = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).orEmpty()
                        .joinToString(" ").lowercase()
                    lifecycleScope.launch {
                        // The dial pad settings' voice words; before those settings are first opened,
                        // QuickActionsLoader's default word stands for each category without one.
                        val saved = withContext(Dispatchers.IO) { announcerBinding.wordsDao.getAll() }
                            .map { it.wordText to it.wordCategory }
                        // The built-in words are used only while "firstTimeCheck" is still true,
                        // and only for categories with no saved word; a saved word for Answer
                        // drops "Accept".
                        val defaults = listOf("Accept" to "Answer", "Decline" to "Decline", "Reply" to "Auto Reply", "Block" to "Block")
                            .filter { d -> getSettings().prefs.getBoolean("firstTimeCheck", true) && saved.none { it.second.equals(d.second, true) } }
                        // Saved words are tried before the defaults and matched as substrings of
                        // the lowercase text, so "please accept" picks category "answer"; blank
                        // words are skipped, and no match leaves category null, which does
                        // nothing.
                        val category = (saved + defaults).firstOrNull { it.first.isNotBlank() && it.first.lowercase() in heard }
                            ?.second?.lowercase()
                        val call = CallServiceNew.currentCall
                        // Auto reply stops the announcement and rejects with the call's first
                        // canned text response, or with no message when there is none.
                        when (category) {
                            "answer" -> acceptCall()
                            "decline" -> declineCall()
                            "auto reply" -> call?.let { stopAnnouncement(); it.reject(true, it.cannedTextResponses?.firstOrNull()) }
                            "block" -> {
                                // The number is written to the system blocked-numbers list off the
                                // main thread and the call is declined afterwards; a call without
                                // a number is only declined.
                                call?.details?.handle?.schemeSpecificPart?.let { number ->
                                    withContext(Dispatchers.IO) {
                                        contentResolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, ContentValues().apply {
                                            put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number)
                                        })
                                    }
                                }
                                declineCall()
                            }
                        }
                    }
                }
                override fun onReadyForSpeech(params: SpeechBundle?) {}
                override fun onBeginningOfSpeech() {}
                override fun onRmsChanged(rmsdB: Float) {}
                override fun onBufferReceived(buffer: ByteArray?) {}
                override fun onEndOfSpeech() {}
                // Errors are only logged; listening is not restarted.
                override fun onError(error: Int) { Log.i("CallActivity_Log", "recognizer error $error") }
                override fun onPartialResults(partialResults: SpeechBundle?) {}
                override fun onEvent(eventType: Int, params: SpeechBundle?) {}
            })
        }
    }

    override fun onDestroy() {
        // Announcement and torch go off first, then the recognizer is destroyed, then the shared
        // engine is released.
        stopAnnouncement()
        speechRecognizer?.destroy()
        speechRecognizer = null
        // The holder is cleared only if it still holds this screen's engine, so an engine set
        // elsewhere is kept.
        if (AnnouncerHolder.announcer === tts) AnnouncerHolder.announcer = null
        tts?.shutdown()
        tts = null
        // unregisterReceiver throws when the receiver is not registered; that case is ignored.
        try {
            unregisterReceiver(powerButtonReceiver)
        } catch (_: Exception) {
        }
        // A newer CallTestActivity may already have replaced instance; it is left in place.
        if (instance === this) instance = null
        super.onDestroy()
    }

    companion object : CallTestCompanion() {
        @JvmField var instance: CallTestActivity? = null
        /**
         * One engine shared by all instances; finishSound replaces it and onDestroy shuts it down.
         */
        @JvmField var tts: TextToSpeech? = null
        /** Ring volume before CallServiceNew muted the ringer; restored when the call ends. */
        @JvmField var previousRingVolume: Int? = null
        /** The caller's number, spoken when no name is known. */
        @JvmField var fallbackName: String? = null
        /** Current CallAudioState route (1 earpiece, 2 bluetooth, 8 speaker). */
        @JvmField val audioRoute = MutableStateFlow(CallAudioState.ROUTE_EARPIECE)

        /**
         * Read-only view of tts.
         */
        val speechEngine: TextToSpeech? get() = tts

        /** Opens the in-call screen for [call]; nothing happens without a context or call. */
        @JvmStatic
        fun start(context: Context?, call: Call?) {
            // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen; the
            // call's handle becomes the intent data that onCreate falls back to for the number.
            if (context == null || call == null) return
            context.startActivity(
                Intent(context, CallTestActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(call.details.handle)
            )
        }

        fun startCallTestActivity(context: Context?, call: Call?) = start(context, call)

        /**
         * Shows the number and, for a ringing incoming call, builds the announcement from the call
         * announcer settings and starts it.
         */
        @JvmStatic
        fun applyCallerName(activity: CallTestActivity, callerName: String, number: String) {
            // The number is shown in every state; the announcement is built and started only while
            // the call still rings.
            activity.binding.callerNumberLabel.text = number
            // CallServiceNew silences the ringer, so a ringing call always gets the app's ringtone.
            if (CallServiceNew.currentCall?.state != Call.STATE_RINGING) return
            activity.startAnnouncement(CallAnnouncement.build(activity, activity.getSettings(), callerName, number, activity.contactSettings))
        }
    }
}
