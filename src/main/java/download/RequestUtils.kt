package download

import android.app.DownloadManager

/** Settings every theme download request gets before its network rules are set. */
object RequestUtils {
    @JvmStatic
    fun applyDefaults(request: DownloadManager.Request): DownloadManager.Request =
        request.setMimeType("image/*")
}
