/*
 * Tests the call announcer under Robolectric, from its settings screen through a live incoming
 * call. ring builds a Telecom Phone by reflection with a proxy adapter that logs each request the
 * app makes to Telecom. It hands a ringing ParcelableCall to CallServiceNew and opens the
 * CallTestActivity that the service asked to start. The in-memory Contacts provider answers name
 * lookups and records blocked numbers. Tests then check the screen, the speech from spoken, torch
 * blinks, stream volumes and the telecom log. CallServiceNew and CallTestActivity keep the call in
 * statics, so endCall clears them after each test and between rings within one test.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Activity
import android.app.role.RoleManager
import a4.AnnouncerBinding
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.BlockedNumberContract
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import app.model.WordEntity
import android.widget.FrameLayout
import android.widget.TextView
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.media.AudioManager
import android.view.View
import android.provider.ContactsContract
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import android.telecom.TelecomManager
import com.android.internal.telecom.IInCallAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import sytanex.callernameannouncer.announcer.speaker.dialer.MyCallService
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment
import java.lang.reflect.Proxy
import kotlin.concurrent.thread
import app.announcer.support.ActivityComponent
import app.model.ContactEntity
import w3.CallTestRepository
import android.graphics.drawable.BitmapDrawable
import app.model.CustomAnnounceData
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import v3.ContactRepository
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallAnnouncerTest {
    /** The contacts app's phone lookup, knowing two numbers; also the blocked numbers, recording what is added. */
    class Contacts : ContentProvider() {
        /**
         * The list lives in the companion, so every Contacts instance appends to the same record,
         * whichever authority it was registered for. Nothing in this file clears it.
         */
        companion object { val blocked = mutableListOf<String>() }
        override fun onCreate() = true
        /**
         * Matching is exact on the last path segment: "5550100" gives Alice, "+15551234567" gives
         * Bob, and any other number gives an empty cursor, which is how a caller becomes an
         * unknown number.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)).apply {
                if (uri.lastPathSegment == "5550100") addRow(arrayOf("Alice"))
                if (uri.lastPathSegment == "+15551234567") addRow(arrayOf("Bob"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? {
            // Only the original-number column is recorded, and the given uri is returned unchanged
            // as the new row's uri.
            blocked += v!!.getAsString(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER); return uri
        }
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the names of adapter methods the app called, in call order. A rejectCall whose second
     * argument is true is logged together with its text, for example "rejectCall Can't talk now".
     */
    private val telecom = mutableListOf<String>()
    /**
     * This is set only by ring, so tests that later push a call update through phone must ring
     * first.
     */
    private lateinit var phone: Phone

    /**
     * Besides running after each test, this is called in the middle of tests so that the next ring
     * starts with no current call and no old engine.
     */
    @After
    fun endCall() {
        CallServiceNew.currentCall = null
        CallServiceNew.instance = null
        CallTestActivity.tts = null
    }

    /**
     * The TelecomManager shadow then reports this app as the default dialer. Without it the switch
     * asks for the dialer role instead, as the role test shows.
     */
    private fun becomeDefaultDialer() =
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)

    private fun openCallAnnouncer(a: MainActivity): CallAnnouncerFragment {
        // first() throws if HomeFragment is not among the activity's fragments, so the main screen
        // has to be showing.
        a.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().binding.panelFour.performClick()
        TestApp.idle()
        return TestApp.current(a) as CallAnnouncerFragment
    }

    /** A ringing call from [number] reaches the app's InCallService; returns the in-call screen it opened. */
    private fun ring(number: String): ActivityController<CallTestActivity> {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        // The same provider class is registered under both authorities, and each registration is a
        // separate instance sharing the companion's blocked list.
        Robolectric.setupContentProvider(Contacts::class.java, BlockedNumberContract.AUTHORITY)
        // Telecom's side: a phone with an adapter that records what the app asks of Telecom.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, a ->
            telecom += if (m.name == "rejectCall" && a[1] == true) "rejectCall ${a[2]}" else m.name
            // Proxy routes Object methods such as hashCode through this handler as well. Returning
            // null for hashCode's primitive int would throw, so it gets 0; every other method
            // returns null.
            if (m.name == "hashCode") 0 else null
        } as IInCallAdapter
        phone = ReflectionHelpers.callConstructor(Phone::class.java, from(InCallAdapter::class.java, InCallAdapter(adapter)),
            from(String::class.java, app.packageName), from(Int::class.javaPrimitiveType, 35))
        // This listener stands in for the framework's binding: Phone's add and remove callbacks
        // are forwarded straight into the set-up CallServiceNew.
        val service = Robolectric.setupService(CallServiceNew::class.java)
        phone.addListener(object : Phone.Listener() {
            override fun onCallAdded(phone: Phone, call: Call) = service.onCallAdded(call)
            override fun onCallRemoved(phone: Phone, call: Call) = service.onCallRemoved(call)
        })
        // Adding a RINGING call makes Phone call onCallAdded, which reaches CallServiceNew through
        // the listener above.
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalAddCall", from(ParcelableCall::class.java, parcelableCall(number, Call.STATE_RINGING)))
        TestApp.idle()
        val controller = Robolectric.buildActivity(CallTestActivity::class.java, startedCallScreen()).setup()
        val screen = controller.get()
        // The customize-contacts tables are read on a background thread before the name shows.
        repeat(50) { if (screen.binding.callerNameLabel.text.isEmpty()) { Thread.sleep(100); TestApp.idle() } }
        TestApp.idle(5000)
        return controller
    }

    /**
     * Started intents are consumed until one targets CallTestActivity, and earlier ones are lost.
     * The sequence ends at the first null, and first() then throws, so a missing call screen fails
     * the test.
     */
    private fun startedCallScreen() =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == CallTestActivity::class.java.name }

    /**
     * Each call's id and handle are both its number. The single canned response is the text an
     * Auto Reply word sends.
     */
    private fun parcelableCall(number: String, state: Int) = ParcelableCall.ParcelableCallBuilder().setId(number).setState(state)
        .setHandle(Uri.fromParts("tel", number, null)).setExtras(Bundle()).setIntentExtras(Bundle())
        .setCannedSmsResponses(listOf("Can't talk now")).setChildCallIds(emptyList()).setConferenceableCallIds(emptyList())
        .createParcelableCall()

    /** What the call screen's TextToSpeech said once its engine was ready. */
    private fun spoken(): List<String> {
        // With no TextToSpeech on the call screen this returns an empty list, and the tests use
        // that to assert silence.
        val tts = Shadow.extract<ShadowTextToSpeech>(CallTestActivity.tts ?: return emptyList())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle(5000)
        return tts.spokenTextList
    }

    /**
     * With these values, a call from Alice is spoken as "Hi Alice rings" twice. unknownNumbers
     * decides whether callers without a contact are announced.
     */
    private fun announceCalls(unknownNumbers: Boolean) = TestApp.prefs().edit().putBoolean("announceCall", true)
        .putBoolean("callerName", true).putBoolean("unknownNumber", unknownNumbers)
        .putString("callNameBefore", "Hi ").putString("callNameAfter", " rings").putInt("noOfCallAnnounce", 2).commit()

    @Test
    fun switchingTheAnnouncerOnAndSavingWritesThePrefs() {
        becomeDefaultDialer()
        val f = openCallAnnouncer(TestApp.startAtMain())
        f.binding.swED.performClick()
        TestApp.idle()
        f.binding.etTextBefore.setText("Hi ")
        f.binding.etTextAfter.setText(" rings")
        f.binding.clUName.performClick()
        f.binding.viewCustomRingtone.performClick()
        TestApp.idle()
        // The fourth item (index 3) of the ringtone dialog is chosen and is stored as the string
        // "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3)
        f.binding.ivSaveChanges.performClick()
        TestApp.idle()
        val p = TestApp.prefs()
        assertTrue(p.getBoolean("announceCall", false))
        assertEquals("Hi ", p.getString("callNameBefore", null))
        assertEquals(" rings", p.getString("callNameAfter", null))
        assertTrue(p.getBoolean("unknownNumber", false))
        assertEquals("3", p.getString("callRingtone", null))
    }

    @Test
    fun withoutTheDialerRoleTheSwitchAsksForItAndStaysOffUntilGranted() {
        // The dialer role is made available but not held, so switching on has to request it.
        shadowOf(app.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_DIALER)
        val a = TestApp.startAtMain()
        val f = openCallAnnouncer(a)
        f.binding.swED.performClick()
        TestApp.idle()
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.action)
        assertFalse(f.binding.swED.isChecked)
        assertFalse(TestApp.prefs().getBoolean("announceCall", false))

        // The role and notification permission are granted before the result arrives, so RESULT_OK
        // can turn the switch on and store the pref.
        becomeDefaultDialer()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null)
        TestApp.idle()
        assertTrue(f.binding.swED.isChecked)
        assertTrue(TestApp.prefs().getBoolean("announceCall", false))
    }

    @Test
    fun aRingingCallFromAContactOpensTheInCallScreenWhichSpeaksTheName() {
        announceCalls(false)
        TestApp.startAtMain()
        val screen = ring("5550100").get()
        assertEquals("Alice", screen.binding.callerNameLabel.text.toString())
        val pickup = screen.binding.selectedLayout0
        assertEquals(listOf("Answer", "Decline"), (0 until pickup.childCount).mapNotNull { (pickup.getChildAt(it) as? TextView)?.text?.toString() })
        // The ring also queued a start of MyCallService. The service is built from that intent to
        // inspect its foreground notification.
        val notice = shadowOf(app).nextStartedService
        assertEquals(MyCallService::class.java.name, notice.component?.className)
        val service = Robolectric.buildService(MyCallService::class.java, notice).create().startCommand(0, 1).get()
        assertEquals("caller_name_announcer", shadowOf(service).lastForegroundNotification.channelId)
        assertEquals(listOf("Hi Alice rings", "Hi Alice rings"), spoken())
        // Opening the app during the call brings back the in-call screen.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity finishes at once during a call, and startedCallScreen throws unless it
        // queued a new call-screen start.
        assertTrue(again.isFinishing)
        startedCallScreen()
    }

    @Test
    fun aContactWhoseNumberIsStoredWithAPlusIsAnnouncedByName() {
        announceCalls(false)
        TestApp.startAtMain()
        // The provider matches the number exactly, with its plus sign.
        val screen = ring("+15551234567").get()
        assertEquals("Bob", screen.binding.callerNameLabel.text.toString())
        assertEquals(listOf("Hi Bob rings", "Hi Bob rings"), spoken())
    }

    @Test
    fun unknownNumbersRingerModesTheDontAnnounceListAndQuietHoursDecideWhatIsSpoken() {
        announceCalls(false)
        val a = TestApp.startAtMain()
        ring("5550199")
        // unknownNumber is off and 5550199 has no contact, so nothing is spoken.
        assertEquals(emptyList<String>(), spoken())
        endCall()
        announceCalls(true)
        ring("5550199")
        // The number is read digit by digit with spaces between. first() is used because the count
        // of 2 repeats it.
        assertEquals("Hi 5 5 5 0 1 9 9 rings", spoken().first())
        endCall()
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode = AudioManager.RINGER_MODE_VIBRATE
        // In vibrate ringer mode the same unknown call is silent. The ringer stays in vibrate for
        // every ring after this.
        ring("5550199")
        assertEquals(emptyList<String>(), spoken())
        endCall()
        // With callVibrate on, speech is allowed in vibrate mode, as the final ring shows. Each
        // later silence then comes from the list or the quiet-hours flag.
        TestApp.prefs().edit().putBoolean("callVibrate", true).commit()
        val dontAnnounce = (a.generatedComponent() as ActivityComponent).appComponent.contactsRepositoryProvider.get() as CallTestRepository
        // The save runs on another thread and is joined, so Alice is on the don't-announce list
        // before the next ring.
        thread { dontAnnounce.saveContacts(listOf(ContactEntity("Alice", "5550100"))) }.join()
        ring("5550100")
        assertEquals(emptyList<String>(), spoken())
        endCall()
        TestApp.prefs().edit().putBoolean("doNotDisturb1", true).commit()
        // With doNotDisturb1 set, even an announceable unknown number stays silent, until
        // callDuringDND is set below.
        ring("5550199")
        assertEquals(emptyList<String>(), spoken())
        endCall()
        TestApp.prefs().edit().putBoolean("callDuringDND", true).commit()
        ring("5550199")
        assertEquals("Hi 5 5 5 0 1 9 9 rings", spoken().first())
    }

    @Test
    fun aRingingCallBlinksTheTorchUntilAnsweredAndTheAnsweredCallsButtonsShowTheirWordsAndState() {
        // Two flash rounds per call; the pattern and speed are passed as they are.
        TestApp.prefs().edit().putBoolean("flashAlerts", true).putBoolean("flashOnCall", true).putInt("noOfFlashCall", 2)
            .putString("flashPattern", "Rainbow Cascade").putInt("flashSpeed", 100).commit()
        TestApp.startAtMain()
        val (camera, torchOn) = TestApp.torch()
        ring("5550100")
        // Real sleeps rather than looper time are used, so the blinking runs off the main looper.
        // Two rounds give exactly two switch-ons.
        Thread.sleep(1500)
        assertEquals(2, torchOn.get())
        endCall()
        // Fifty rounds keep the torch blinking until the call is answered.
        TestApp.prefs().edit().putInt("noOfFlashCall", 50).commit()
        val screen = ring("5550100").get()
        repeat(100) { if (torchOn.get() < 4) Thread.sleep(50) } // blinking past the first call's rounds
        screen.binding.checkOptionSix.performClick()
        assertEquals(listOf("answerCall"), telecom)
        // Telecom moves the call to ACTIVE. The blink count must then stay the same for a second
        // and the torch must be off.
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalUpdateCall", from(ParcelableCall::class.java, parcelableCall("5550100", Call.STATE_ACTIVE)))
        TestApp.idle()
        val blinks = torchOn.get()
        Thread.sleep(1000)
        assertTrue(blinks >= 4)
        assertEquals(blinks, torchOn.get())
        assertFalse(shadowOf(camera).getTorchMode("0"))
        val buttons = screen.binding.callButtonsContainer
        assertEquals(View.VISIBLE, buttons.visibility)
        assertEquals(listOf("Speaker", "Bluetooth", "Hold", "Mute", "Keypad"),
            (0 until buttons.childCount).mapNotNull { (buttons.getChildAt(it) as? TextView)?.text?.toString() })
        // The current drawable is kept so the test can show that muting swaps it for another
        // state's image.
        val off = screen.binding.muteIcon.drawable.current
        screen.binding.muteIcon.performClick()
        assertTrue(screen.binding.muteIcon.isActivated)
        assertNotSame(off, screen.binding.muteIcon.drawable.current)
    }

    @Test
    fun theVoiceWordsSavedForEachListAnswerDeclineReplyOrBlockAndOtherPhrasesDoNothing() {
        announceCalls(false)
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val recognizer = ComponentName("com.speech", "Recognizer")
        shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        val a = TestApp.startAtMain()
        // These words are stored against the Answer, Decline, Auto Reply and Block lists for the
        // loop below.
        val words = ((a.generatedComponent() as ActivityComponent).announcerBindingProvider.get() as AnnouncerBinding).wordsDao
        thread {
            listOf("Pick it up" to "Answer", "not today" to "Decline", "In a meeting" to "Auto Reply", "go away" to "Block")
                .forEach { words.insert(WordEntity(it.first, it.second, 0L)) }
        }.join()
        // "accept", the default Answer word, stands only while the Answer list is empty.
        for ((said, asked) in listOf("pick it up" to "answerCall", "Not Today" to "rejectCall",
                "in a meeting" to "rejectCall Can't talk now", "go away" to "rejectCall", "accept" to null)) {
            // Each spoken phrase gets a fresh call. The casing of "pick it up" and "Not Today"
            // differs from the saved words, so matching must ignore case.
            val screen = ring("5550100").get()
            spoken()
            shadowOf(screen.speechRecognizer).triggerOnResults(
                Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(said)) })
            // The wait is bounded at 20 rounds, each 20 ms of real time plus 100 ms of looper
            // time, until a Telecom request appears.
            repeat(20) { if (telecom.isEmpty()) { Thread.sleep(20); TestApp.idle(100) } }
            // The phrase is the failure message. A null expectation means no request at all,
            // because "accept" no longer answers once the Answer list has a word.
            assertEquals(said, listOfNotNull(asked), telecom)
            telecom.clear()
            endCall()
        }
        // Only "go away" (Block) adds a row, and it adds the caller's number.
        assertEquals(listOf("5550100"), Contacts.blocked)
    }

    @Test
    fun thePowerButtonDuringTheRepeatsStopsThem() {
        announceCalls(false)
        TestApp.startAtMain()
        ring("5550100")
        val tts = Shadow.extract<ShadowTextToSpeech>(CallTestActivity.tts)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // After 1.5 s only the first repeat has been spoken, and the screen-off broadcast must
        // cancel the second.
        TestApp.idle(1500)
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        TestApp.idle(5000)
        assertEquals(listOf("Hi Alice rings"), tts.spokenTextList)
    }

    @Test
    fun thePowerButtonDuringTheSpeechPutsBackTheMusicVolume() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The music stream starts at 3 so the test can check that this value comes back after the
        // speech is cut short.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        announceCalls(false)
        TestApp.prefs().edit().putInt("volumePercent", 100).commit()
        TestApp.startAtMain()
        ring("5550100")
        val tts = Shadow.extract<ShadowTextToSpeech>(CallTestActivity.tts)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // From here the test reports the speech's progress as a device's engine does.
        val listener = tts.utteranceProgressListener
        // The shadow's own listener is removed so that only the calls below report the speech's
        // start and stop.
        CallTestActivity.tts!!.setOnUtteranceProgressListener(null)
        TestApp.idle(1500)
        listener.onStart("utteranceId")
        // volumePercent 100 raises music to the stream's maximum once speech starts.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        TestApp.idle()
        assertTrue(tts.isStopped)
        listener.onStop("utteranceId", true)
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun declineRejectsTheCallAndItsEndClosesTheScreenAndRestoresTheRingVolume() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        announceCalls(false)
        TestApp.startAtMain()
        val screen = ring("5550100").get()
        // Ringing is silenced while the announcement runs; the earlier value of 5 has to come back
        // when the call ends.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING))
        screen.binding.declineCallView.performClick()
        assertEquals(listOf("rejectCall"), telecom)
        // Telecom ends the call, which removes it.
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalUpdateCall", from(ParcelableCall::class.java, parcelableCall("5550100", Call.STATE_DISCONNECTED)))
        // The DISCONNECTED update must close the screen, restore the ring volume to 5 and clear
        // the current call.
        TestApp.idle()
        assertTrue(screen.isFinishing)
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING))
        assertNull(CallServiceNew.currentCall)
    }

    @Test
    fun theNotificationsAnswerButtonAnswersTheRingingCall() {
        announceCalls(false)
        TestApp.startAtMain()
        val screen = ring("5550100")
        val service = Robolectric.buildService(MyCallService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // The notification's content view is inflated into a throwaway FrameLayout so its accept
        // button can be clicked.
        shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
            .findViewById<View>(R.id.ivCallAcceptN)!!.performClick()
        // The click started the call screen again, and passing that intent to onNewIntent lets the
        // open screen answer.
        screen.newIntent(startedCallScreen())
        assertEquals(listOf("answerCall"), telecom)
    }

    @Test
    fun backWithUnsavedChangesSavesThemOnYesAndWithoutChangesGoesHome() {
        becomeDefaultDialer()
        TestApp.prefs().edit().putBoolean("announceCall", true).commit()
        val a = TestApp.startAtMain()
        // An edit that is not saved makes back show the confirm dialog; tvSE saves it and the app
        // then returns to the main screen.
        openCallAnnouncer(a).binding.etTextBefore.setText("Hey ")
        a.onBackPressedDispatcher.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvSE)!!.performClick()
        TestApp.idle(5000)
        assertEquals("Hey ", TestApp.prefs().getString("callNameBefore", null))
        assertEquals(R.id.mainFragment, TestApp.navController(a).currentDestination?.id)
        openCallAnnouncer(a)
        // With nothing changed, back goes straight to the main screen without a dialog.
        a.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        assertEquals(R.id.mainFragment, TestApp.navController(a).currentDestination?.id)
    }

    /** A theme picture saved where the themes screen downloads (DefaultThemes/<name>1), from the local wallpaper server's images. */
    private fun themeImage(name: String): String =
        File(app.getExternalFilesDir("Download"), "DefaultThemes/${name}1").also {
            // The source path is relative to the working directory; copyTo overwrites any earlier
            // copy.
            it.parentFile!!.mkdirs(); File("stubs/localservice/wallpapers/$name.png").copyTo(it, true)
        }.path

    /**
     * The test polls up to 100 times and compares the top-left pixel with rgb made opaque, so
     * 0x1E5AA8 is checked as 0xFF1E5AA8. It returns on a match, and the last miss fails with the
     * colour actually shown.
     */
    private fun showsBackground(screen: CallTestActivity, rgb: Int) = repeat(100) {
        val shown = (screen.binding.checkOptionFour.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)
        if (shown == (0xFF000000.toInt() or rgb)) return
        check(it < 99) { "the call background shows ${shown?.let(Integer::toHexString)}, not ${Integer.toHexString(rgb)}" }
        Thread.sleep(50); TestApp.idle(100)
    }

    /**
     * The NATIVE graphics mode is needed here because the background's pixels are decoded and
     * read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theThemeSetAsCallBackgroundShowsOnTheInCallScreen() {
        TestApp.prefs().edit().putString("callBackground", themeImage("Ocean")).commit()
        TestApp.startAtMain()
        showsBackground(ring("5550100").get(), 0x1E5AA8)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aContactsCustomRingtoneAndWallpaperAreUsedForItsCall() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Each player reports a 1000 ms length, which lets a tone finish so the next one and the
        // speech can follow.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        announceCalls(false)
        TestApp.prefs().edit().putString("callBackground", themeImage("Ocean")).commit()
        val a = TestApp.startAtMain()
        val repo = (a.generatedComponent() as ActivityComponent).appComponent.contactsDaoProvider.get() as ContactRepository
        // The contact's saved number is written with a space and still has to match the incoming
        // 5550100.
        thread { repo.update(CustomAnnounceData("Alice", "555 0100", false, false, "", true, "4", themeImage("Forest"), "", "")) }.join()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player } // the call's sounds, not the dial pad's beep
        val screen = ring("5550100").get()
        showsBackground(screen, 0x2E7D32)
        // The contact's tone (4 = hotline, not the default clock) plays twice before the name is spoken.
        assertEquals(listOf(R.raw.hotline, R.raw.hotline), players.map { it.sourceResId })
        // The speech still follows the contact's tones with the usual wording and count.
        assertEquals(listOf("Hi Alice rings", "Hi Alice rings"), spoken())
    }
}
