/*
 * Drives the dial-pad wallpapers flow end to end under Robolectric, against a local wallpaper
 * server that TestApp.wallpaperApi() starts and each test stops in its finally block.
 * openWallpapers taps from the main screen through the dialer and its settings to the wallpapers
 * screen. laidOut then waits for that screen's lists and forces a layout so RecyclerView rows
 * exist. One test checks the categories and the trending pager, then opens a preview. The other
 * previews every category, applies the last one, completes the shadow download by hand, and checks
 * the saved preferences and the dial-pad background.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.DownloadManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.WallpapersPreviewFragment

@RunWith(RobolectricTestRunner::class)
class DialPadWallpaperTest {
    /**
     * Polls check up to 100 times. After each miss it runs TestApp.idle(100) and sleeps 50 ms of
     * real time, so work finishing off the main thread can post its results. After the 100th miss,
     * error throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) { if (check()) return; TestApp.idle(100); Thread.sleep(50) }
        error("timed out waiting for $what")
    }

    private fun tap(activity: MainActivity, id: Int) {
        // Clicks a view in whichever fragment TestApp.current reports for activity, so id must
        // belong to that fragment's view. It then idles so the click's navigation completes before
        // the next step.
        TestApp.current(activity).requireView().findViewById<View>(id).performClick()
        TestApp.idle()
    }

    /** From the app's start: dialer, its settings, dial-pad preferences, dialer settings = the wallpapers screen, loaded. */
    private fun openWallpapers(activity: MainActivity): DialPadWallpapersFragment {
        activity.findViewById<View>(R.id.tvDialer).performClick()
        TestApp.idle()
        // currentInstance is read with !! because the dialer click above must already have created
        // the dial-pad fragment.
        FragmentDialPad.currentInstance!!.binding.ivSettings.performClick()
        TestApp.idle()
        tap(activity, R.id.ivDialPreference)
        tap(activity, R.id.ivDialerSettings)
        // The cast throws ClassCastException if the last tap landed anywhere but the wallpapers
        // screen.
        return laidOut(TestApp.current(activity) as DialPadWallpapersFragment)
    }

    /** The wallpapers screen once its lists have loaded (again, when its view is made anew). */
    private fun laidOut(wallpapers: DialPadWallpapersFragment): DialPadWallpapersFragment {
        // All three must hold: wallpapers filled, the trending adapter set and the categories
        // adapter attached. Checking only one could let later child lookups see an empty list.
        waitFor("the lists") { wallpapers.wallpapers.isNotEmpty() && wallpapers.trendingAdapter != null && wallpapers.binding.rvCategories.adapter != null }
        // Measuring and laying out at exactly 1080 by 1920 pixels makes the RecyclerViews bind
        // rows, so getChildAt in the tests returns item views.
        wallpapers.requireView().apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        return wallpapers
    }

    @Test
    fun wallpapersScreenShowsTheServersCategoriesAndTrendingWallpapersAndATrendingOneOpensThePreview() {
        val server = TestApp.wallpaperApi()
        try {
            val activity = TestApp.startAtMain()
            val screen = openWallpapers(activity)
            val binding = screen.binding
            // Child order is on-screen order, so this lists the category names as the user sees
            // them.
            val categories = (0 until binding.rvCategories.childCount).map { binding.rvCategories.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
            assertEquals(listOf("Nature", "Desert", "Sky", "Flowers"), categories)
            // Trending: the first page of the most downloaded, named title + id.
            assertEquals(listOf("Sunset4", "Forest2", "Night5", "Ocean1", "Rose6", "Dune3", "Forest7"), screen.trendingItems.map { it.categoryName })
            // The adapter holds exactly the seven listed items. The visible dots and the hidden
            // progress bar show that loading has finished.
            assertEquals(7, binding.rvTrending.adapter!!.itemCount)
            assertEquals(View.VISIBLE, binding.dotsIndicator.visibility)
            assertEquals(View.GONE, binding.trendingProgressBar.visibility)
            // rvTrending is a ViewPager2: with smooth scroll off it jumps to page 1 at once. Its
            // first child is the internal RecyclerView that holds the page views looked up next.
            binding.rvTrending.setCurrentItem(1, false)
            TestApp.idle()
            val page = (binding.rvTrending.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
            page.findViewById<View>(R.id.ivDialerBackground).performClick()
            TestApp.idle()
            val preview = TestApp.current(activity) as WallpapersPreviewFragment
            // Page 1 is Forest2, the second trending item, so the preview opens on the tapped
            // wallpaper. Its path ends in the image named by the title alone, Forest.png.
            assertEquals("Forest2", preview.selectedWallpaper.wallpaperName)
            assertTrue(preview.selectedWallpaper.wallpaperPath.endsWith("/img/Forest.png"))
        } finally { server.stop(0) }
    }

    @Test
    fun eachCategoryPreviewsItsWallpapersAndOneAppliedIsSavedAsDialPadBackground() {
        val server = TestApp.wallpaperApi()
        try {
            val activity = TestApp.startAtMain()
            val screen = openWallpapers(activity)
            // Each category opens the preview with its dial-pad wallpapers; the last, Flowers, is applied.
            val expected = listOf("Forest7", "Dune3", "Sunset4 Night5", "Rose6")
            // lateinit works because the first pass assigns preview before any read. From the
            // second pass on, the previous preview's back button returns to the wallpapers screen.
            lateinit var preview: WallpapersPreviewFragment
            for ((i, names) in expected.withIndex()) {
                if (i > 0) { preview.binding.ivBack.performClick(); TestApp.idle() }
                // laidOut runs on every pass because going back rebuilds the wallpapers view,
                // whose rows must be laid out again. Child i is the i-th category, so i = 2 opens
                // Sky and expects "Sunset4 Night5".
                laidOut(screen).binding.rvCategories.getChildAt(i).findViewById<View>(R.id.ivDialerBackground).performClick()
                TestApp.idle()
                preview = TestApp.current(activity) as WallpapersPreviewFragment
                // Joining cachedItems with spaces gives one string per category; a category with
                // two wallpapers yields two names.
                assertEquals(names, preview.dialPadSettingsViewModel.cachedItems.joinToString(" ") { (it as WallPaperPreview).wallpaperName })
            }
            assertEquals("Rose6", preview.selectedWallpaper.wallpaperName)
            val name = preview.selectedWallpaper.wallpaperName
            preview.binding.ivSaveChanges.performClick()
            // The longer idle lets the save enqueue its download before the request is read.
            TestApp.idle(1500)
            val app = RuntimeEnvironment.getApplication()
            // Request 0 is the first download the save enqueued. The outer shadowOf exposes its
            // uri and a settable status.
            val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(0))
            assertEquals(preview.selectedWallpaper.wallpaperPath, request.uri.toString())
            // The shadow downloads nothing: put the server's image where the request sends it, as the system would.
            val file = java.io.File(app.getExternalFilesDir("Download"), "DefaultThemes/$name").apply { parentFile!!.mkdirs() }
            // The source is the server's image file named by the request Uri's last path segment.
            java.io.File("stubs/localservice/wallpapers", request.uri.lastPathSegment!!).copyTo(file, true)
            // Marking the request successful is what lets the app go on to show the applied dialog
            // awaited next.
            request.status = DownloadManager.STATUS_SUCCESSFUL
            waitFor("the applied dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.saveAExit)?.visibility == View.VISIBLE }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveAExit).performClick()
            TestApp.idle()
            // After the dialog closes, saving again on the current screen returns to mainFragment.
            tap(activity, R.id.ivSaveChanges)
            assertEquals(R.id.mainFragment, TestApp.navController(activity).currentDestination?.id)
            assertEquals(file.path, TestApp.prefs().getString("dialPadBackground", ""))
            assertEquals(name, TestApp.prefs().getString("selectedDialPadName", ""))
            // A BitmapDrawable background shows the dial pad decoded the saved image file.
            assertTrue(FragmentDialPad.currentInstance!!.binding.root.background is android.graphics.drawable.BitmapDrawable)
        } finally { server.stop(0) }
    }
}
