/*
 * Tests the don't-announce tab of the customize-contacts screen, from picking contacts to deleting
 * them. The @Before step makes the app the default dialer, grants contact access and registers
 * TestContacts. openDontAnnounce then reaches the tab from the Home tile, and pick adds the named
 * contacts through the picker and waits for the contacts table. One test deletes a single selected
 * row; the other selects all and deletes. Each checks both the table and the rows the tab shows.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.Manifest
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.paywall.PremiumDialogFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomizeContactsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment

@RunWith(RobolectricTestRunner::class)
class CustomizeContactsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun dialerWithContacts() {
        resetBillingAndAds()
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(TestContacts::class.java, ContactsContract.AUTHORITY)
    }

    /** Room and the contact loads run on worker threads: let them finish. */
    private fun settle(done: () -> Boolean = { false }) {
        repeat(60) { if (done()) return; TestApp.idle(500); Thread.sleep(50) }
    }

    /**
     * Dismisses every dialog still showing, whichever it is.
     */
    private fun closeAds() = ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }

    /**
     * Forces a 1080x1920 layout so the rows exist, and returns them in order.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads the contacts table, not customAnnounce, in name order.
     */
    private fun storedNames(): List<String> =
        app.openOrCreateDatabase("contacts_database", 0, null).rawQuery("SELECT name FROM contacts ORDER BY name", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** From the start: Home tile, the don't-announce tab, its add button, then the picker. */
    private fun openDontAnnounce(a: MainActivity): DontAnnounceFragment {
        a.supportFragmentManager.fragments.filterIsInstance<PremiumDialogFragment>().forEach { it.dismiss() }
        TestApp.idle()
        a.findViewById<View>(R.id.ivCustomizeContacts).performClick()
        TestApp.idle()
        val customize = TestApp.current(a) as CustomizeContactsFragment
        val tabs = customize.requireView().findViewById<TabLayout>(R.id.tabLayoutMain)
        // Index 1 is the don't-announce tab; the argument-free settle waits the full time for it
        // to load.
        tabs.getTabAt(1)!!.select()
        settle()
        // single fails unless exactly one DontAnnounceFragment is attached.
        return a.supportFragmentManager.fragments.filterIsInstance<DontAnnounceFragment>().single()
    }

    private fun pick(a: MainActivity, tab: DontAnnounceFragment, vararg names: String) {
        tab.requireView().findViewById<View>(R.id.ivSaveChanges).performClick()
        TestApp.idle(); closeAds(); TestApp.idle()
        val picker = TestApp.current(a) as ContactsDontAnnounceFragment
        // Waits until the picker has loaded all three test contacts.
        settle { picker.contacts.size == 3 }
        rows(picker.getBinding().rvDontAnnounce)
            .filter { it.findViewById<TextView>(R.id.tvS1)?.text in names }.forEach { it.performClick() }
        picker.getBinding().ivSaveChanges.performClick()
        // Waits until at least as many rows are stored as names were picked.
        TestApp.idle(); closeAds(); settle { storedNames().size >= names.size }
    }

    private fun deleteSelected(tab: DontAnnounceFragment) {
        tab.requireView().findViewById<View>(R.id.ivDeleteChanges).performClick()
        TestApp.idle()
        // tvSE in the confirm dialog confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSE).performClick()
    }

    private fun listed(tab: DontAnnounceFragment) =
        rows(tab.requireView().findViewById(R.id.rvCustomAnnounce)).map { it.findViewById<TextView>(R.id.tvS1).text.toString() }

    @Test
    fun pickingTwoContactsStoresAndListsBothAndDeletingOneRemovesIt() {
        val a = TestApp.startAtMain()
        val tab = openDontAnnounce(a)
        pick(a, tab, "Alice", "Bob")
        assertEquals(listOf("Alice", "Bob"), storedNames())
        settle { tab.contacts.size == 2 }
        assertEquals(listOf("Alice", "Bob"), listed(tab).sorted())
        // the settings icon switches the tab to selection; one row picked, then delete and confirm
        TestApp.current(a).requireView().findViewById<View>(R.id.ivSettings).performClick()
        TestApp.idle()
        // In selection mode, clicking Alice's row selects it for deletion.
        rows(tab.requireView().findViewById(R.id.rvCustomAnnounce)).first { it.findViewById<TextView>(R.id.tvS1).text == "Alice" }.performClick()
        deleteSelected(tab)
        // Both the table and the tab's list must drop Alice before the assertions run.
        settle { storedNames() == listOf("Bob") && tab.contacts.size == 1 }
        assertEquals(listOf("Bob"), storedNames())
        assertEquals(listOf("Bob"), listed(tab))
    }

    @Test
    fun selectAllThenDeleteEmptiesTheList() {
        val a = TestApp.startAtMain()
        val tab = openDontAnnounce(a)
        pick(a, tab, "Alice", "Bob", "Carol")
        settle { tab.contacts.size == 3 }
        val customize = TestApp.current(a).requireView()
        customize.findViewById<View>(R.id.ivSettings).performClick()
        // Select all follows straight after entering selection mode, with no idle between the
        // clicks.
        customize.findViewById<View>(R.id.ivSelectAll).performClick()
        TestApp.idle()
        deleteSelected(tab)
        settle { storedNames().isEmpty() && tab.contacts.isEmpty() }
        assertEquals(emptyList<String>(), storedNames())
        assertEquals(emptyList<String>(), listed(tab))
    }
}
