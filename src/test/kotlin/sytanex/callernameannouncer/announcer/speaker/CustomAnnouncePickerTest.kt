/*
 * Tests the route from the Home tile into the custom-announce picker and back into the stored
 * list. tapTile grants contact access, registers TestContacts under the contacts authority,
 * launches MainActivity and taps the tile. openPicker then opens the picker from the tab's add
 * button and waits for it to load. The first test adds Alice and Bob one at a time, each through a
 * save on the contact screen. It checks both the customAnnounce table and the tab's list. The
 * second test starts without the dialer role, answers the role request the tile makes, and expects
 * the picker to list Alice, Bob and Carol.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paywall.PremiumDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment

@RunWith(RobolectricTestRunner::class)
class CustomAnnouncePickerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls done up to 60 times with an idle and a short sleep between misses; it returns silently
     * if the condition never holds.
     */
    private fun settle(done: () -> Boolean) {
        repeat(60) { if (done()) return; TestApp.idle(500); Thread.sleep(50) }
    }

    /**
     * Dismisses every dialog still showing, whichever it is.
     */
    private fun closeAds() = ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }

    /**
     * Forces a 1080x1920 layout so the rows exist, then reads each row's tvS1 text in on-screen
     * order; every laid-out row must contain tvS1.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvS1).text.toString() }
    }

    /**
     * Names come back sorted, so assertions compare against alphabetical lists.
     */
    private fun stored(): List<String> =
        app.openOrCreateDatabase("contacts_database", 0, null).rawQuery("SELECT name FROM customAnnounce ORDER BY name", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /**
     * last takes the most recently added tab instance when more than one is in the fragment
     * manager.
     */
    private fun tab(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<CustomAnnounceFragment>().last()

    /** From the start, with the phone's contacts: the Home "customize contacts" tile. */
    private fun tapTile(): MainActivity {
        resetBillingAndAds()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Contact queries under ContactsContract.AUTHORITY now reach TestContacts.
        Robolectric.setupContentProvider(TestContacts::class.java, ContactsContract.AUTHORITY)
        val a = TestApp.startAtMain()
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
        a.findViewById<View>(R.id.ivCustomizeContacts).performClick()
        TestApp.idle()
        return a
    }

    /** The custom-announce tab's add button opens the picker, which lists the phone's contacts. */
    private fun openPicker(a: MainActivity): RecyclerView {
        tab(a).requireView().findViewById<View>(R.id.ivSaveChanges).performClick()
        // Dialogs opened by the add button are closed between two idles before the current
        // fragment is read.
        TestApp.idle(); closeAds(); TestApp.idle()
        val picker = TestApp.current(a) as ContactsCustomAnnounceFragment
        // A non-empty selectedContacts is the signal that the picker finished loading.
        settle { picker.selectedContacts.isNotEmpty() }
        return picker.getBinding().recyclerView
    }

    private fun becomeDefaultDialer() = shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)

    @Test
    fun pickingTwoContactsForCustomAnnouncementStoresAndListsBoth() {
        becomeDefaultDialer()
        val a = tapTile()
        // A contact of the picker opens its screen, whose save stores it.
        for (name in listOf("Alice", "Bob")) {
            val list = openPicker(a)
            // The row is found by the position of its name in the laid-out list, not by a fixed
            // index.
            list.getChildAt(names(list).indexOf(name)).performClick()
            TestApp.idle()
            // Saving needs a change: a custom spoken name.
            val item = TestApp.current(a) as ContactItemFragment
            item.binding.swCall.performClick()
            item.binding.etTextBefore.setText("Dear $name")
            item.binding.ivSaveChanges.performClick()
            TestApp.idle(); closeAds()
            // The next iteration reopens the picker only after this contact is in the table.
            settle { name in stored() }
        }
        assertEquals(listOf("Alice", "Bob"), stored())
        settle { tab(a).contacts.size == 2 }
        assertEquals(listOf("Alice", "Bob"), names(tab(a).requireView().findViewById(R.id.rvCustomAnnounce)).sorted())
    }

    @Test
    fun theDialerRoleGrantedFromTheTileLeadsToAPickerListingThePhonesContacts() {
        // With the dialer role available and this package not the default dialer, the tile starts
        // a role request for a result.
        shadowOf(app.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_DIALER)
        val a = tapTile()
        val request = shadowOf(a).nextStartedActivityForResult
        // The package becomes the default dialer before RESULT_OK is delivered, so both the result
        // and the telecom state report the role as granted.
        becomeDefaultDialer()
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null)
        TestApp.idle()
        assertEquals(listOf("Alice", "Bob", "Carol"), names(openPicker(a)).sorted())
    }
}
