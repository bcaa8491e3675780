package announcer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Links the "Stop" action of the announcing notification to whatever is speaking: the engine in
 * [announcer] is stopped and the screen in [listener] is told to stop its test speech.
 */
object AnnouncerHolder {
    @JvmStatic
    var announcer: TextToSpeech? = null
    @JvmStatic
    var listener: AnnouncerPreferencesOwner? = null
    /** The announcing service (MyNotificationService) registers itself here, the same slot as [listener]. */
    @JvmStatic
    var service: AnnouncerPreferencesOwner?
        get() = listener
        set(value) { listener = value }
    /** Set to true when the user asks to stop the announcement. */
    @JvmField
    val stopRequested = MutableLiveData<Boolean>()

    private var appContext: Context? = null
    private val stopObserver = Observer<Boolean> { if (it == true) listener?.onStopTts() }

    @JvmStatic
    fun init(context: Context) {
        if (appContext == null) onMain { stopRequested.observeForever(stopObserver) }
        appContext = context.applicationContext
    }

    @JvmStatic
    fun initialize(context: Context) = init(context)

    @JvmStatic
    fun reset() = release()

    @JvmStatic
    fun attach(context: Context) = init(context)

    @JvmStatic
    fun release() {
        announcer = null
        listener = null
        if (appContext != null) onMain { stopRequested.removeObserver(stopObserver) }
        appContext = null
    }

    /** LiveData observers may only change on the main thread; the workers call in from their own. */
    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
