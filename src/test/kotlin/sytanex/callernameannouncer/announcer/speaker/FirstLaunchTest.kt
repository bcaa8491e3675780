/*
 * Checks where navigation lands once the splash is over: onboarding on a first launch, the main
 * shell once the isOnBoarding preference is false.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    private fun destinationAfterSplash(): Int? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Advances the main looper by 20 seconds of simulated time so any splash delay runs out
        // before the destination is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.navController.currentDestination?.id
    }

    @Test
    fun firstLaunchGoesFromTheSplashToLanguageOnboarding() {
        assertEquals(R.id.languageObFragment, destinationAfterSplash())
    }

    @Test
    fun secondLaunchGoesFromTheSplashToTheMainShell() {
        // Robolectric gives each test fresh preferences, so only this test starts with onboarding
        // marked done.
        RuntimeEnvironment.getApplication().getSharedPreferences("AmbAnnouncer", 0)
            .edit().putBoolean("isOnBoarding", false).commit()
        assertEquals(R.id.mainFragment, destinationAfterSplash())
    }
}
