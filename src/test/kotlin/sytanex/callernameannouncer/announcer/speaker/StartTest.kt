/*
 * Checks that Robolectric runs the app with AmbApplicationClass, and that a newly set-up
 * MainActivity's nav host starts on splashFragmentNew, with a SplashFragmentNew as its primary
 * navigation fragment and the ivSplash view inflated. No idling is done, so this is the state
 * straight after setup(), before the splash moves on.
 */
package sytanex.callernameannouncer.announcer.speaker

import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SplashFragmentNew

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationAndMainActivityStartOnTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() is AmbApplicationClass)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.splashFragmentNew, host.navController.currentDestination?.id)
        val splash = host.childFragmentManager.primaryNavigationFragment
        assertTrue(splash is SplashFragmentNew)
        assertNotNull(splash!!.requireView().findViewById(R.id.ivSplash))
    }
}
