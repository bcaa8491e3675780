/*
 * Drives the contact-customization screens end to end under Robolectric and checks what each one
 * stores and shows. Every test starts with openContact, which makes the app the default dialer,
 * launches MainActivity and writes one customAnnounce row through the repository. It then opens
 * that row's contact screen from the Home tile. Work off the main thread is awaited with settle,
 * which polls a condition. stored reads the table straight from SQLite, so assertions do not
 * depend on the list UI. The last test carries a saved custom name through a simulated ringing
 * call and checks the text spoken by the shadow TextToSpeech.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.telecom.Call
import android.telecom.InCallAdapter
import android.telecom.ParcelableCall
import android.telecom.Phone
import android.telecom.TelecomManager
import com.android.internal.telecom.IInCallAdapter
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import java.lang.reflect.Proxy
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.announcer.support.ActivityComponent
import app.model.CustomAnnounceData
import app.paywall.PremiumDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.ui.binding.ContactItemBinding
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomThemeViewFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import v3.ContactRepository
import kotlin.concurrent.thread
import android.app.AlertDialog
import android.app.DownloadManager
import android.view.ViewGroup
import android.widget.TextView
import app.model.CustomAnnounceEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowAlertDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCallWallpapers
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment

@RunWith(RobolectricTestRunner::class)
class ContactItemTest {
    /**
     * The Robolectric application, used for system services, the database, external files and
     * string resources.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Calls done up to 60 times and returns at the first true; each miss is followed by
     * TestApp.idle(500) and a 50 ms sleep. It never fails on its own, so a condition that never
     * holds shows up only in the assertion that follows.
     */
    private fun settle(done: () -> Boolean) {
        repeat(60) { if (done()) return; TestApp.idle(500); Thread.sleep(50) }
    }

    /**
     * Opens contacts_database directly and renders each customAnnounce row as "name customName
     * selectedCustomName", with customName read as an int. For example, Alice with the flag set
     * and the name Boss Alice gives "Alice 1 Boss Alice". The sequence ends when moveToNext
     * returns false, and use closes the cursor.
     */
    private fun stored(): List<String> =
        app.openOrCreateDatabase("contacts_database", 0, null).rawQuery("SELECT name, customName, selectedCustomName FROM customAnnounce", null)
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)} ${c.getInt(1)} ${c.getString(2)}" else null }.toList() }

    /** From the start: a row already on the custom-announce list, the Home tile, then the row's edit button. */
    private fun openContact(row: CustomAnnounceData): Pair<MainActivity, ContactItemFragment> {
        resetBillingAndAds()
        // The shadow TelecomManager reports this package as the default dialer before launch, so
        // the tile goes to the lists rather than to the dialer-role request exercised in
        // CustomAnnouncePickerTest.
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        val a = TestApp.startAtMain()
        // The repository is reached through the activity's generated component, so the test writes
        // through the same instance the screens read from.
        val repo = (a.generatedComponent() as ActivityComponent).appComponent.contactsDaoProvider.get() as ContactRepository
        // The update runs on its own thread, and join blocks until it is done, so the row exists
        // before the tile is tapped.
        thread { repo.update(row) }.join()
        // Any PremiumDialogFragment shown at launch is dismissed before the Home tile is clicked.
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
        a.findViewById<View>(R.id.ivCustomizeContacts).performClick()
        TestApp.idle()
        // single fails if the fragment manager holds no custom-announce tab or more than one; its
        // list loads asynchronously, hence the wait for exactly the one seeded row.
        val tab = a.supportFragmentManager.fragments.filterIsInstance<CustomAnnounceFragment>().single()
        settle { tab.contacts.size == 1 }
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rvCustomAnnounce)
        // Measuring and laying out at a fixed 1080x1920 makes the list create its row views, so
        // getChildAt(0) is the seeded contact's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.editIV).performClick()
        TestApp.idle()
        // The cast fails if the edit button led anywhere other than the contact screen.
        return a to TestApp.current(a) as ContactItemFragment
    }

    /**
     * Forces the same fixed layout and returns the row views in order; only rows that fit in 1920
     * px are included.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Opens the contact's call actions, picks the fourth layout and saves it. */
    private fun saveFourthCallAction(a: MainActivity, item: ContactItemFragment) {
        item.binding.btnCallActions.performClick()
        TestApp.idle()
        val actions = TestApp.current(a) as FragmentCustomCallActions
        // Index 3 is the fourth row, so the layout must produce at least four rows.
        rows(actions.requireView().findViewById(R.id.recyclerView))[3].performClick()
        actions.requireView().findViewById<View>(R.id.ivSaveChanges).performClick()
        TestApp.idle()
    }

    /**
     * Collects every TextView text under v depth-first in child order; leaves that are not
     * TextViews add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun aCallActionLayoutAndACallWallpaperPickedOnTheirScreensAreStoredInTheContactsRow() {
        // Starts the local wallpaper API that the wallpapers screen loads from; it is stopped at
        // the end of the test.
        val server = TestApp.wallpaperApi()
        // Bob's row with every flag false and every text field empty.
        val (a, item) = openContact(CustomAnnounceData("Bob", "555 0101", false, false, "", false, "", "", "", ""))
        val nav = TestApp.navController(a)
        // Call actions: the fourth layout, then the screen's save, back on the contact's screen.
        saveFourthCallAction(a, item)
        assertEquals(R.id.contactItemFragment, nav.currentDestination?.id)
        // Call wallpaper: the API's first one; applying it as an unpaid user shows the rewarded test ad, then downloads it.
        item.binding.btnWallpapers.performClick()
        TestApp.idle()
        val wallpapers = TestApp.current(a) as FragmentCallWallpapers
        // Waits until the wallpapers screen has received two themes from the local server.
        settle { wallpapers.themes.size == 2 }
        rows(wallpapers.binding.rvDefaultThemes)[0].findViewById<View>(R.id.ivDialerBackground).performClick()
        TestApp.idle()
        (TestApp.current(a) as ThemeApplyFragment).binding.tvSetAsDialer.performClick()
        TestApp.idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.btnWatch).performClick()
        TestApp.idle()
        val ad = ShadowDialog.getLatestDialog()
        // The ad dialog is recognised by its text anywhere in its view tree.
        assertTrue("Test rewarded ad" in texts(ad.window!!.decorView))
        ad.dismiss()
        // After the ad is dismissed, the longer idle gives the app time to queue the download.
        TestApp.idle(3000)
        // The first request in the shadow DownloadManager must point at the local server's
        // Ocean.png; the port comes from the running server.
        val download = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
        assertEquals("http://127.0.0.1:${server.address.port}/img/Ocean.png", download.uri.toString())
        // The shadow request is only marked successful here, and the dialog shows ivDownloaded
        // once it sees that status.
        download.status = DownloadManager.STATUS_SUCCESSFUL
        settle { ShadowDialog.getLatestDialog().findViewById<View>(R.id.ivDownloaded)?.visibility == View.VISIBLE }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveAExit).performClick()
        TestApp.idle()
        assertEquals(R.id.contactItemFragment, nav.currentDestination?.id)
        // Both choices are unsaved changes of the contact's screen: its save stores them in the row.
        item.binding.ivSaveChanges.performClick()
        TestApp.idle()
        // Closes any dialogs still open after the save.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        val repo = item.contactSettings
        var row: CustomAnnounceEntity? = null
        // settle takes a plain lambda, so runBlocking reads the DAO flow's first list; single
        // fails unless there is exactly one row. Polling stops when the picked layout appears: the
        // row at index 3 is stored as "3".
        settle { row = runBlocking { repo.dao.getCustomAnnounceList().first() }.single(); row!!.selectedCallTheme == "3" }
        assertEquals("3", row!!.selectedCallTheme)
        // The stored wallpaper is a path under the app's external Download directory, ending in
        // DefaultThemes/Ocean1.
        assertEquals(app.getExternalFilesDir("Download")!!.path + "/DefaultThemes/Ocean1", row!!.selectedWallpaper)
        server.stop(0)
    }

    @Test
    fun aCallActionPickedOnAContactOpenedAgainMarksOnlyTheOpenScreenUnsaved() {
        // A fresh process: no change pending from an earlier contact.
        ContactItemFragment.hasPendingChangesFlag = false
        // The first visit to Bob's screen; it is kept in first so its flag can be checked after a
        // second visit.
        val (a, first) = openContact(CustomAnnounceData("Bob", "555 0101", false, false, "", false, "", "", "", ""))
        val nav = TestApp.navController(a)
        // Back to the list, then the same row's edit button again.
        first.binding.ivBack.performClick()
        TestApp.idle()
        assertEquals(R.id.customizeContactsFragment, nav.currentDestination?.id)
        // last rather than single: after going back, the most recently added tab instance is the
        // one read.
        val tab = a.supportFragmentManager.fragments.filterIsInstance<CustomAnnounceFragment>().last()
        settle { tab.contacts.size == 1 }
        rows(tab.requireView().findViewById(R.id.rvCustomAnnounce))[0].findViewById<View>(R.id.editIV).performClick()
        TestApp.idle()
        val item = TestApp.current(a) as ContactItemFragment
        // A call action layout saved on its screen is an unsaved change of this visit alone.
        saveFourthCallAction(a, item)
        assertEquals(R.id.contactItemFragment, nav.currentDestination?.id)
        // The second visit's flag is set and the first visit's is not, so the unsaved state
        // belongs to each fragment instance.
        assertTrue(item.hasUnsavedChanges)
        assertFalse(first.hasUnsavedChanges)
    }

    @Test
    fun theContactScreenOpensWithTheContactsSavedNameAndRingtone() {
        // A row with the call switch on and the name Bobby, plus a second switch and the value "3"
        // that the ringtone field shows.
        val (_, item) = openContact(CustomAnnounceData("Bob", "555 0101", false, true, "Bobby", true, "3", "", "", ""))
        // The title shows the name and the number on separate lines.
        assertEquals("Bob\n555 0101", item.binding.tvTitle.text.toString())
        assertTrue(item.binding.swCall.isChecked)
        assertEquals("Bobby", item.binding.etTextBefore.text.toString())
        assertEquals(View.VISIBLE, item.binding.viewTextBefore.visibility)
        assertTrue(item.binding.swCall1.isChecked)
        // The stored "3" shows as the flutter_by string in the ringtone field.
        assertEquals(app.getString(R.string.flutter_by), item.binding.etRingtine.text.toString())
        // Loading is no change: nothing to save yet.
        assertFalse(item.hasUnsavedChanges)
    }

    @Test
    fun theThemeWallpaperAndCallActionsButtonsOpenTheirScreens() {
        // The wallpapers screen loads from the wallpaper API: the one on this machine (stubs/localservice).
        val server = TestApp.wallpaperApi()
        // The "2" here is the row's ninth argument, which the call-theme preview below must
        // receive as its filePath.
        val (a, item) = openContact(CustomAnnounceData("Bob", "555 0101", false, false, "", false, "", "", "2", ""))
        val nav = TestApp.navController(a)
        // Each pair maps the binding to a button and names the destination it must reach. After
        // each check the back stack is popped, so every button is clicked from the contact screen.
        for ((button, dest) in listOf(
            { b: ContactItemBinding -> b.btnCustomTheme } to R.id.customThemeViewFragment,
            { b: ContactItemBinding -> b.btnWallpapers } to R.id.fragmentCallWallpapers,
            { b: ContactItemBinding -> b.btnCallActions } to R.id.fragmentCustomCallActions)) {
            button(item.binding).performClick()
            TestApp.idle()
            assertEquals(dest, nav.currentDestination?.id)
            nav.popBackStack()
            TestApp.idle()
        }
        // The call-theme icon previews the contact's call theme.
        item.binding.btnRingtoneTheme.performClick()
        TestApp.idle()
        // The preview opened by the call-theme icon carries the row's "2" as its filePath.
        assertEquals("2", (TestApp.current(a) as CustomThemeViewFragment).filePath)
        server.stop(0)
    }

    @Test
    fun aCustomNameSavedOnTheContactScreenIsStoredAndSpokenForThatContactsCall() {
        // A contact already on the custom-announce list, as the picker stores it.
        val (a, item) = openContact(CustomAnnounceData("Alice", "555 0100", false, false, "", false, "", "", "", ""))
        // Switching the custom name on and typing one is the change that the save stores.
        item.binding.swCall.performClick()
        item.binding.etTextBefore.setText("Boss Alice")
        item.binding.ivSaveChanges.performClick()
        TestApp.idle()
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        // Waits for the row to end with the typed name, because the save finishes on another
        // thread.
        settle { stored().firstOrNull()?.endsWith("Boss Alice") == true }
        assertEquals(listOf("Alice 1 Boss Alice"), stored())
        // After the save, navigation is back on the customize-contacts screen.
        assertEquals(R.id.customizeContactsFragment, TestApp.navController(a).currentDestination?.id)
        // A ringing call from that number (as in CallAnnouncerTest): the in-call screen speaks the custom name.
        TestApp.prefs().edit().putBoolean("announceCall", true).putString("callNameBefore", "").putString("callNameAfter", " calling").commit()
        // A dynamic proxy for IInCallAdapter: hashCode returns 0 and every other method returns
        // null, so the Phone gets an adapter whose calls do nothing.
        val telecom = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, m, _ -> if (m.name == "hashCode") 0 else null } as IInCallAdapter
        // Builds a hidden-API Phone by reflection around that adapter and the package name.
        val phone = ReflectionHelpers.callConstructor(Phone::class.java, from(InCallAdapter::class.java, InCallAdapter(telecom)),
            from(String::class.java, app.packageName), from(Int::class.javaPrimitiveType, 35))
        val service = Robolectric.setupService(CallServiceNew::class.java)
        // The listener hands each call the Phone adds to CallServiceNew.onCallAdded, as the system
        // would for an in-call service.
        phone.addListener(object : Phone.Listener() { override fun onCallAdded(phone: Phone, call: Call) = service.onCallAdded(call) })
        // A ringing call whose handle is the seeded number 555 0100 without the space, so the
        // lookup has to match it. The extras and id lists are filled with empty values.
        val call = ParcelableCall.ParcelableCallBuilder().setId("1").setState(Call.STATE_RINGING).setHandle(Uri.fromParts("tel", "5550100", null))
            .setExtras(Bundle()).setIntentExtras(Bundle()).setCannedSmsResponses(emptyList()).setChildCallIds(emptyList())
            .setConferenceableCallIds(emptyList()).createParcelableCall()
        // internalAddCall is the Phone's own entry for a new call; it triggers the listener above.
        ReflectionHelpers.callInstanceMethod<Any>(phone, "internalAddCall", from(ParcelableCall::class.java, call))
        TestApp.idle()
        // Takes started intents until one targets CallTestActivity and skips the others; first
        // throws if none was started. The activity is then built and taken through setup.
        Robolectric.buildActivity(CallTestActivity::class.java, generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.component?.className == CallTestActivity::class.java.name }).setup()
        // Waits up to 50 rounds of 100 ms for the activity to create its TextToSpeech.
        repeat(50) { if (CallTestActivity.tts == null) { Thread.sleep(100); TestApp.idle() } }
        val tts = Shadow.extract<ShadowTextToSpeech>(CallTestActivity.tts)
        // The shadow engine does not report init on its own, so success is delivered by hand
        // before anything is spoken.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        TestApp.idle(5000)
        // The custom name is spoken with the empty callNameBefore and the " calling" suffix: "" +
        // "Boss Alice" + " calling".
        assertEquals("Boss Alice calling", tts.spokenTextList.first())
    }
}
