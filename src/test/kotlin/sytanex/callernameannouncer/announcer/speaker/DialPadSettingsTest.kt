/*
 * Tests the dial pad's settings sub-screens and checks how the saved values show on the dial pad.
 * openFromDialPadSettings opens the dialer tab, then its settings, then one entry. backAndSave
 * leaves the sub-screen, saves on the settings screen and asserts navigation is back on
 * mainFragment. Assertions read the stored preferences and the views of
 * FragmentDialPad.currentInstance. The last test uses the local wallpaper API and stops it in
 * finally.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad

@RunWith(RobolectricTestRunner::class)
class DialPadSettingsTest {
    /** Opens the dial pad's settings from its tab and taps [entry] there; returns the activity. */
    private fun openFromDialPadSettings(entry: Int): MainActivity {
        val activity = TestApp.startAtMain()
        activity.findViewById<View>(R.id.tvDialer).performClick()
        TestApp.idle()
        // currentInstance is a static reference set when the dialer tab shows, so the !! fails if
        // the tab did not open.
        FragmentDialPad.currentInstance!!.binding.ivSettings.performClick()
        TestApp.idle()
        TestApp.current(activity).requireView().findViewById<View>(entry).performClick()
        TestApp.idle()
        return activity
    }

    /** Leaves the sub-screen with its back button and saves the dial-pad settings. */
    private fun backAndSave(activity: MainActivity) {
        // The order matters: the sub-screen is left first, and only the settings screen's save
        // stores the choice.
        TestApp.current(activity).requireView().findViewById<View>(R.id.ivBack).performClick()
        TestApp.idle()
        TestApp.current(activity).requireView().findViewById<View>(R.id.ivSaveChanges).performClick()
        TestApp.idle()
        assertEquals(R.id.mainFragment, TestApp.navController(activity).currentDestination?.id)
    }

    @Test
    fun hiddenLettersSetInPreferencesAreHiddenOnTheDialPad() {
        val activity = openFromDialPadSettings(R.id.ivDialPreference)
        assertEquals(R.id.dialPadPreferencesFragment, TestApp.navController(activity).currentDestination?.id)
        TestApp.current(activity).requireView().findViewById<android.widget.CompoundButton>(R.id.swHide).isChecked = true
        backAndSave(activity)
        // hideLetters must be true, and the letter view iv11 must be gone on the dial pad.
        assertEquals(true, TestApp.prefs().getBoolean("hideLetters", false))
        assertEquals(View.GONE, FragmentDialPad.currentInstance!!.binding.iv11.visibility)
    }

    @Test
    fun rectangularButtonChosenInDialButtonStyleShowsOnTheDialPad() {
        val activity = openFromDialPadSettings(R.id.ivDialButton)
        assertEquals(R.id.dialButtonFragment, TestApp.navController(activity).currentDestination?.id)
        TestApp.current(activity).requireView().findViewById<RadioButton>(R.id.rbRectangular).performClick()
        backAndSave(activity)
        // The default 1 differs from the expected 0, so reading 0 shows that rbRectangular was
        // written. The call button's radius must then be 50f.
        assertEquals(0, TestApp.prefs().getInt("buttonShape", 1))
        assertEquals(50f, FragmentDialPad.currentInstance!!.binding.dialpadCallButton.radius)
    }

    @Test
    fun dialerSettingsInPreferencesOpenTheWallpaperCategoriesFromTheServer() {
        val server = TestApp.wallpaperApi()
        try {
            val activity = openFromDialPadSettings(R.id.ivDialPreference)
            TestApp.current(activity).requireView().findViewById<View>(R.id.ivDialerSettings).performClick()
            TestApp.idle()
            val wallpapers = TestApp.current(activity) as DialPadWallpapersFragment
            // Polls up to 100 times until the categories adapter has items, counting a null
            // adapter as 0.
            repeat(100) { if ((wallpapers.categoriesAdapter?.itemCount ?: 0) == 0) { TestApp.idle(100); Thread.sleep(50) } }
            val list = wallpapers.requireView().findViewById<RecyclerView>(R.id.rvCategories)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // Rows without tvName are skipped.
            val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvName)?.text?.toString() }
            // On failure, the message lists the names that were shown.
            assertTrue(names.toString(), "Nature" in names)
        } finally { server.stop(0) }
    }
}
