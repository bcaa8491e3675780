package sytanex.callernameannouncer.announcer.speaker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.startup.InitializationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The README's start command: Robolectric plays the host. The manifest's Application starts, then the
 * launcher activity; the app's time runs, the steps given in -Dsteps are taken (comma-separated:
 * `tap:idName`, `type:idName=text`, `back`, `wait:ms`), then the screen is written to
 * <build dir>/screen.png and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    // As Android does before the first activity: the manifest's start-up provider (WorkManager, process lifecycle).
    private val startup = Robolectric.setupContentProvider(InitializationProvider::class.java,
        RuntimeEnvironment.getApplication().packageName + ".androidx-startup")
    private var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun start() {
        idle(500)
        for (step in System.getProperty("steps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':')
            when (step.substringBefore(':')) {
                "tap" -> view(arg).performClick()
                "type" -> (view(arg.substringBefore('=')) as EditText).setText(arg.substringAfter('='))
                "back" -> (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
                "wait" -> idle(arg.toLong())
            }
            idle(1000)
        }
        val root = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("build.dir", "target"), "screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.simpleName}, picture: $png")
        texts(root).forEach { println("  $it") }
    }

    /** Runs the main looper for [ms] of app time, following an activity that the app starts itself. */
    private fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        val next = shadowOf(activity).nextStartedActivity ?: return
        val name = next.component?.className ?: return
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        activity = Robolectric.buildActivity(cls, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    private fun view(idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        return activity.window.decorView.findViewById(id) ?: error("no view with id $idName on screen")
    }

    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
