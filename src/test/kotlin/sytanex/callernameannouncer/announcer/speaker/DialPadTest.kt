/*
 * Tests the dial pad on a two-SIM phone where the app is the default dialer. openDialPad grants
 * permissions, registers two enabled call-provider accounts and two active subscriptions, then
 * opens the dialer tab. type clicks digit keys. pressCall first asserts that the call button lies
 * on screen above the bottom tabs, then clicks it. The tests cover placing a call on the chosen
 * SIM, each refusal case, contact matching while typing, the grid setting and answer words entered
 * by speech.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.provider.Settings
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.provider.ContactsContract
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadSettingsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad

@RunWith(RobolectricTestRunner::class)
class DialPadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shadow TelecomManager is fetched afresh on each use.
     */
    private val telecom get() = shadowOf(app.getSystemService(TelecomManager::class.java))
    /**
     * Two handles for MainActivity with ids sim1 and sim2; sims[1] is the second SIM.
     */
    private val sims = (1..2).map { PhoneAccountHandle(ComponentName(app, MainActivity::class.java), "sim$it") }

    /** A phone with two SIMs on which the app is the default dialer, opened on the dial pad tab. */
    private fun openDialPad(): Pair<MainActivity, FragmentDialPad> {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS)
        telecom.setDefaultDialerPackage(app.packageName)
        sims.forEach { app.getSystemService(TelecomManager::class.java).registerPhoneAccount(PhoneAccount.builder(it, it.id).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build()) }
        // Subscription ids 1 and 2 sit in slots 0 and 1.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
            SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo())
        val activity = TestApp.startAtMain()
        activity.findViewById<View>(R.id.tvDialer).performClick()
        TestApp.idle()
        return activity to FragmentDialPad.currentInstance!!
    }

    private fun type(pad: FragmentDialPad, digits: String) {
        val keys = mapOf('1' to R.id.dialpad1Holder, '2' to R.id.dialpad2Holder, '3' to R.id.dialpad3Holder,
            '4' to R.id.dialpad4Holder, '5' to R.id.dialpad5Holder, '6' to R.id.dialpad6Holder, '7' to R.id.dialpad7Holder,
            '8' to R.id.dialpad8Holder, '9' to R.id.dialpad9Holder, '0' to R.id.dialpad0Holder)
        // getValue throws on any character that is not a digit key.
        digits.forEach { pad.requireView().findViewById<View>(keys.getValue(it)).performClick() }
        TestApp.idle()
    }

    /**
     * The view's y coordinate on screen.
     */
    private fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]

    /** Taps the call button, which lies on the screen above the bottom tabs. */
    private fun pressCall(pad: FragmentDialPad) {
        val button = pad.binding.dialpadCallButton
        val tabs = pad.requireActivity().findViewById<View>(R.id.bottomNav)
        // The button needs a non-zero height, a top at or below 0, and a bottom no lower than the
        // top of the tabs; the message shows both positions.
        assertTrue("call button at y=${top(button)}, tabs at y=${top(tabs)}",
            button.height > 0 && top(button) >= 0 && top(button) + button.height <= top(tabs))
        button.performClick()
        TestApp.idle()
    }

    /**
     * The qualifiers fix a 411x891 dp screen for the position check in pressCall.
     */
    @Test @Config(qualifiers = "w411dp-h891dp")
    fun typedNumberIsCalledOnTheSimChosenInThePicker() {
        val (_, pad) = openDialPad()
        pad.binding.simsView.performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Remember choice is ticked before the second SIM is picked, so the choice is stored as
        // selectedSim 1.
        picker.findViewById<CheckBox>(R.id.cbRememberChoice).isChecked = true
        picker.findViewById<View>(R.id.tvSim2).performClick()
        type(pad, "5551234")
        pressCall(pad)
        val call = telecom.lastOutgoingCall
        assertEquals("tel:5551234", call.address.toString())
        // The outgoing call's phone-account extra must be the second handle.
        assertEquals(sims[1], call.extras.getParcelable<PhoneAccountHandle>(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE))
        assertEquals(1, TestApp.prefs().getInt("selectedSim", 0))
    }

    @Test
    fun noCallWithAnEmptyNumberNoSimInAirplaneModeOrAsAnotherDialer() {
        val (activity, pad) = openDialPad()
        // Airplane mode is still off, so the empty number alone triggers the toast.
        pressCall(pad)
        assertEquals(app.getString(R.string.number_cannot_be_empty), ShadowToast.getTextOfLatestToast())
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 1)
        type(pad, "5551234")
        pressCall(pad)
        assertEquals(app.getString(R.string.airplane_mode_is_turned_on_please_turn_if_off_and_try_again), ShadowToast.getTextOfLatestToast())
        // Airplane mode stays on while the subscriptions are cleared. The SIM toast that follows
        // shows the SIM check runs before the airplane-mode check.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos()
        pressCall(pad)
        assertEquals("Sim Slot Empty, Can't Make this Call", ShadowToast.getTextOfLatestToast())
        telecom.setDefaultDialerPackage("com.other.dialer")
        shadowOf(app.getSystemService(android.app.role.RoleManager::class.java)).addAvailableRole(android.app.role.RoleManager.ROLE_DIALER)
        // The number is typed, airplane mode is on and no SIM is active, yet a role request is
        // started. The dialer check therefore runs before both.
        pressCall(pad)
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(activity).nextStartedActivityForResult.intent.action)
        // None of the four presses placed a call.
        assertTrue(telecom.allOutgoingCalls.isEmpty())
    }

    /**
     * Forces a fixed layout and collects every TextView text in the list, depth-first.
     */
    private fun shownTexts(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        fun texts(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        return texts(list)
    }

    @Test
    fun typedDigitsShowTheMatchingContact() {
        Robolectric.setupContentProvider(TestContacts::class.java, ContactsContract.AUTHORITY)
        val (_, pad) = openDialPad()
        // Waits up to 100 rounds for at least two contacts to load before typing.
        repeat(100) { if (pad.contacts.size < 2) { TestApp.idle(100); Thread.sleep(50) } }
        type(pad, "5550")
        val shown = shownTexts(pad.binding.contactsRecyclerView)
        // Typing 5550 must leave Alice shown and Bob filtered out; the message lists what was
        // shown.
        assertTrue(shown.toString(), "Alice" in shown && "Bob" !in shown)
    }

    @Test
    fun gridSavedInDialPadSettingsShowsOnTheDialPad() {
        val (activity, pad) = openDialPad()
        // The grid starts hidden, so a visible lineView afterwards shows the saved setting took
        // effect.
        assertEquals(View.INVISIBLE, pad.binding.lineView.visibility)
        pad.binding.ivSettings.performClick()
        TestApp.idle()
        val settings = TestApp.current(activity).requireView()
        settings.findViewById<View>(R.id.ivNextDialGridButton).performClick()
        settings.findViewById<View>(R.id.ivSaveChanges).performClick()
        TestApp.idle()
        assertEquals(R.id.mainFragment, TestApp.navController(activity).currentDestination?.id)
        assertTrue(TestApp.prefs().getBoolean("showDialGrid", false))
        assertEquals(View.VISIBLE, FragmentDialPad.currentInstance!!.binding.lineView.visibility)
    }

    /** Opens the dial pad settings and its "Answer" words dialog. */
    private fun openAnswerWords(storedWords: Int = 0): Pair<MainActivity, AlertDialog> {
        val (activity, pad) = openDialPad()
        pad.binding.ivSettings.performClick()
        TestApp.idle()
        // A lambda, so each call reads the current settings fragment's state again.
        val words = { (TestApp.current(activity) as DialPadSettingsFragment).dialPadSettingsViewModel.settingsState.value.acceptWordsList }
        // With the default 0 there is no wait. Reopening passes 1 so the stored word loads before
        // the dialog opens.
        repeat(100) { if (words().size < storedWords) { TestApp.idle(100); Thread.sleep(50) } } // loaded in the background
        TestApp.current(activity).requireView().findViewById<View>(R.id.ivAnswerEdit).performClick()
        TestApp.idle()
        return activity to ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun spokenWordIsStoredInWordsDatabaseAndListedAfterReopening() {
        val (activity, dialog) = openAnswerWords()
        dialog.findViewById<View>(R.id.ivAddNew).performClick()
        // ivAddNew starts speech recognition for a result, which is then answered with the phrase
        // "pick up".
        val speech = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.action)
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("pick up")))
        TestApp.idle()
        dialog.findViewById<View>(R.id.saveAExit).performClick()
        dialog.findViewById<View>(R.id.ivSaveChanges).performClick()
        TestApp.current(activity).requireView().findViewById<View>(R.id.ivSaveChanges).performClick()
        // The sleep and idle give the background write time to finish before the activity is
        // finished and reopened.
        Thread.sleep(1000)
        TestApp.idle()
        activity.finish()
        val (_, reopened) = openAnswerWords(storedWords = 1)
        // Only texts equal to "pick up" are kept, so other labels do not matter, and exactly one
        // match is expected.
        assertEquals(listOf("pick up"), shownTexts(reopened.findViewById(R.id.rvWords)).filter { it == "pick up" })
    }
}
