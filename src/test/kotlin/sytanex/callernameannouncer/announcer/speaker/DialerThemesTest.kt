/*
 * Exercises the dialer-themes screen reached from Home's panelSeven tile: its three tabs, answer
 * layouts, default themes served by a local wallpaper server, and custom themes picked from a
 * gallery. Each test instance starts its own server as a field, and the @After method stops it and
 * resets billing and ads state. openThemes navigates there and child finds a tab's fragment among
 * the themes fragment's children. items lays out a RecyclerView so its rows can be clicked.
 * Gallery answers the picker's Uri, while the picture bytes are registered separately on the
 * content resolver.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.AlertDialog
import android.app.DownloadManager
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.announcer.support.BillingState
import com.android.billingclient.api.c_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CallActionsFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.CustomThemesFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DefaultThemesFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment

@RunWith(RobolectricTestRunner::class)
class DialerThemesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance per test, so every test gets a fresh server; base is its loopback
     * address on the port it bound.
     */
    private val server = TestApp.wallpaperApi()
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stop() { server.stop(0); resetBillingAndAds() }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) { if (check()) return; TestApp.idle(100); Thread.sleep(50) }
        error("timed out waiting for $what")
    }

    /**
     * Returns the first child fragment of type T. first() throws NoSuchElementException if the
     * tab's fragment does not exist yet, so callers idle after selecting a tab.
     */
    private inline fun <reified T : Fragment> child(parent: Fragment): T =
        parent.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** Home's dialer-themes tile, as the user taps it. */
    private fun openThemes(): Pair<MainActivity, Fragment> {
        val activity = TestApp.startAtMain()
        // The destination assert below fails fast if this tap led anywhere but the themes screen.
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().binding.panelSeven.performClick()
        TestApp.idle()
        assertEquals(R.id.dialerThemesFragment, TestApp.navController(activity).currentDestination?.id)
        return activity to TestApp.current(activity)
    }

    private fun items(list: RecyclerView): List<View> {
        // An exact 1080 by 1920 measure and layout makes the list bind the rows that fit, so
        // childCount counts rows shown, not the adapter size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun pickingAnAnswerLayoutStoresMotionLayout() {
        val (_, themes) = openThemes()
        themes.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutMain).getTabAt(0)!!.select()
        TestApp.idle()
        val actions = child<CallActionsFragment>(themes)
        // The fourth row has position 3, and the assert shows that position is stored under
        // motionLayout. The default read is 0, so a click that stored nothing would fail.
        items(actions.requireView().findViewById(R.id.recyclerView))[3].performClick()
        assertEquals(3, TestApp.prefs().getInt("motionLayout", 0))
    }

    @Test
    fun tabsShowTitlesAndBackFromAThemeViewReturnsToTheTabLeft() {
        val (activity, themes) = openThemes()
        val tabs = themes.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutMain)
        // Each tab uses a custom view, so its title is the tab_title TextView inside it rather
        // than the tab's own text.
        val title = { i: Int -> tabs.getTabAt(i)!!.customView!!.findViewById<android.widget.TextView>(R.id.tab_title) }
        assertEquals(listOf("Call pickup gestures", "Default themes", "Custom themes"), (0..2).map { title(it).text.toString() })
        assertEquals(0, themes.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem)
        tabs.getTabAt(1)!!.select()
        // Read before idling, so the colors are already applied within the select call: textColor
        // on the chosen tab 1, appGray on tab 2.
        assertEquals(listOf(app.getColor(R.color.textColor), app.getColor(R.color.appGray)), listOf(title(1).currentTextColor, title(2).currentTextColor))
        TestApp.idle()
        val defaults = child<DefaultThemesFragment>(themes)
        // themeList is filled from the server's response, which holds two themes here.
        waitFor("the themes list") { defaults.themeList.size == 2 }
        items(defaults.requireView().findViewById(R.id.rvDefaultThemes))[0].findViewById<View>(R.id.ivDialerBackground).performClick()
        TestApp.idle()
        assertTrue(TestApp.current(activity) is ThemeViewFragment)
        // Back from the theme view returns to the themes screen with the pager still on tab 1, not
        // reset to tab 0.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        assertEquals(R.id.dialerThemesFragment, TestApp.navController(activity).currentDestination?.id)
        assertEquals(1, themes.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).currentItem)
        // A second back reaches Home, and tapping the tile again checks that navigation to the
        // themes screen still works after the round trip.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()
        activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().binding.panelSeven.performClick()
        TestApp.idle()
        assertEquals(R.id.dialerThemesFragment, TestApp.navController(activity).currentDestination?.id)
    }

    @Test
    fun defaultThemeFromTheServerIsDownloadedAndSetAsCallBackground() {
        val (activity, themes) = openThemes()
        themes.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutMain).getTabAt(1)!!.select()
        TestApp.idle()
        val defaults = child<DefaultThemesFragment>(themes)
        waitFor("the themes list") { defaults.themeList.size == 2 }
        val list = defaults.requireView().findViewById<RecyclerView>(R.id.rvDefaultThemes)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 0 is the theme Ocean1, whose image the download below fetches from /img/Ocean.png.
        items(list)[0].findViewById<View>(R.id.ivDialerBackground).performClick()
        TestApp.idle()
        val view = TestApp.current(activity) as ThemeViewFragment
        view.requireView().findViewById<View>(R.id.tvSetAsDialer).performClick()
        TestApp.idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.btnWatch).performClick()
        TestApp.idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss() // the rewarded test ad, watched to its close
        // The 3 second idle covers the ad's close and the start of the download.
        TestApp.idle(3000)
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(dm.getRequest(0))
        assertEquals("$base/img/Ocean.png", request.uri.toString())
        // Completing the request lets the app store the path; waitFor polls because the preference
        // is written after the status change.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        waitFor("the call background") { TestApp.prefs().getString("callBackground", "")!!.endsWith("DefaultThemes/Ocean1") }
        // The stored path lies inside the app's external Download directory and ends in
        // DefaultThemes/Ocean1.
        assertTrue(TestApp.prefs().getString("callBackground", "")!!.contains(app.getExternalFilesDir("Download")!!.path))
    }

    @Test
    fun pickedPictureIsStoredListedAndSetAsCallBackground() {
        // Registers Gallery under the authority gallery.test, so the app's query for the picked
        // Uri reaches it.
        Robolectric.buildContentProvider(Gallery::class.java).create("gallery.test")
        val picture = android.net.Uri.parse("content://gallery.test/sunset.png")
        // The shadow content resolver serves PICTURE's bytes when the app opens this Uri.
        shadowOf(app.contentResolver).registerInputStream(picture, java.io.ByteArrayInputStream(Gallery.PICTURE))
        val (activity, themes) = openThemes()
        themes.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayoutMain).getTabAt(2)!!.select()
        TestApp.idle()
        val custom = child<CustomThemesFragment>(themes)
        val offer = activity.premiumDialog
        // premiumDialog is compared by identity: a different instance shows this click built the
        // upgrade offer.
        custom.requireView().findViewById<View>(R.id.ivAddImages).performClick() // unpaid: the upgrade offer, no picker
        assertTrue(activity.premiumDialog !== offer)
        // generateSequence drains every activity started for result until it reaches null; none of
        // them may be the image picker.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.action == android.provider.MediaStore.ACTION_PICK_IMAGES })
        c_2.ownedProductIds.add("premium")
        // After "premium" is listed as owned, connectBilling runs until BillingState.isPremium
        // reads true.
        connectBilling { BillingState.isPremium }
        TestApp.idle(1000)
        custom.requireView().findViewById<View>(R.id.ivAddImages).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.provider.MediaStore.ACTION_PICK_IMAGES, pick.intent.action) // the photo picker on API 35 (GET_CONTENT only on API 30)
        // The result carries the gallery Uri in its data, as a real picker's would.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(picture))
        TestApp.idle()
        val stored = java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "CustomThemes/sunset.png")
        // A length equal to PICTURE's size shows every byte was copied. The name sunset.png comes
        // from Gallery's DISPLAY_NAME column.
        assertEquals(Gallery.PICTURE.size.toLong(), stored.length())
        val list = custom.requireView().findViewById<RecyclerView>(R.id.rvCustomThemes)
        assertEquals(1, list.adapter!!.itemCount)
        items(list)[0].findViewById<View>(R.id.ivDialerBackground).performClick()
        TestApp.idle()
        (TestApp.current(activity) as ThemeViewFragment).requireView().findViewById<View>(R.id.tvSetAsDialer).performClick()
        // For a custom theme the stored path is the copied file itself, with no ad or download
        // step in between.
        assertEquals(stored.path, TestApp.prefs().getString("callBackground", ""))
    }
}

/** The phone's gallery: names a picture by its Uri (its bytes are registered with the content resolver). */
class Gallery : android.content.ContentProvider() {
    companion object {
        /**
         * Encodes a 4 by 4 ARGB bitmap as PNG once per class load; PNG is lossless, so the quality
         * 100 argument has no effect.
         */
        val PICTURE = java.io.ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
    }
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun getType(uri: android.net.Uri) = "image/png"
    /**
     * No writes are kept: insert returns null, and delete and update report 0 rows.
     */
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
}
