package sytanex.callernameannouncer.announcer.speaker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.sun.net.httpserver.HttpServer
import localservice.WallpaperApiServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** The tests' shared steps: the app started from MainActivity as a returning user, on its main shell. */
object TestApp {
    fun prefs(): SharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("AmbAnnouncer", 0)

    fun idle(ms: Long = 1000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    fun startAtMain(): MainActivity {
        // The click debounce keeps its last time in a static, while Robolectric's clock starts anew each test.
        common.ClickState.lastClickTime = 0
        prefs().edit().putBoolean("isOnBoarding", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(20_000)
        return activity
    }

    fun navController(activity: MainActivity): NavController = navHost(activity).navController

    /** Navigates as the app's own clicks do and returns the fragment shown. */
    fun open(activity: MainActivity, destination: Int): Fragment {
        navController(activity).navigate(destination)
        idle()
        return current(activity)
    }

    fun current(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.fragments.last()

    /** The wallpaper API on this machine (stubs/localservice), with the app pointed at it. */
    fun wallpaperApi(): HttpServer =
        WallpaperApiServer.start().also { System.setProperty("wallpaper.api.url", WallpaperApiServer.baseUrl(it)) }

    /** A camera with a torch, and a count of the times it was switched on. */
    fun torch(): Pair<CameraManager, AtomicInteger> {
        val camera = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val on = AtomicInteger()
        camera.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(id: String, enabled: Boolean) { if (enabled) on.incrementAndGet() }
        }, null)
        return camera to on
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
}

/** The phone's contacts: three people, each with one number. */
class TestContacts : ContentProvider() {
    private val people = listOf(Triple(1L, "Alice", "555 0100"), Triple(2L, "Bob", "777 0200"), Triple(3L, "Carol", "888 0300"))
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection)
        if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString()))
            people.filter { it.first.toString() == args?.get(0) }.forEach { cursor.addRow(arrayOf(it.third)) }
        else people.forEach { cursor.addRow(arrayOf(it.first, it.second, "1")) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
