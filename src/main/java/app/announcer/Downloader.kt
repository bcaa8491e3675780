/*
 * Enqueues a file with the system DownloadManager into the app's external Downloads/DefaultThemes
 * folder, then polls its status on a background coroutine and reports through the callback. The
 * first RUNNING status fires onDismiss, success fires onSelected with the local path, and failure
 * or any exception while reading the status fires onConfirm. The running field is shared by every
 * download started on the same instance and is reset to true when a download ends.
 */
package app.announcer

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import download.RequestUtils
import java.io.File

class Downloader(private var context: FragmentActivity)  {

    private var downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private var downloadId: Long = 0
    /**
     * Invoked from the IO coroutine, so handlers run off the main thread.
     */
    var callback: AnnouncerCallback? = null
    /**
     * True until a RUNNING status has been reported, so onDismiss fires once per download;
     * success, failure and errors set it back to true.
     */
    private var running = true

    fun startDownload(filePath: String, fileName: String) {
        Log.i("DOWNLOAD_MANAGER_LOG", "beginDownload: $filePath")
        // Built to match the destination given to the request below, so the path passed to
        // onSelected points at the downloaded file.
        val file = File("${context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}DefaultThemes${File.separator}$fileName")
        val downloadUri = Uri.parse(filePath)
        val request: DownloadManager.Request = RequestUtils.applyDefaults(
            DownloadManager.Request(downloadUri)
                .setDestinationInExternalFilesDir(
                    context,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + "DefaultThemes" + File.separator,fileName)
                .setTitle(fileName)
                .setDescription("Downloading")
        )
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true).setAllowedOverRoaming(true)
        // downloadId is overwritten on each call, so the poll loop filters on its own copy in
        // currentDownloadId.
        downloadId = downloadManager.enqueue(request)
        val currentDownloadId = downloadId
        // Local flag captured by the coroutine; only the loop sets it, ending polling after a
        // terminal status or an exception.
        var finishDownload = false
        // Polls the download status until it completes or fails
        CoroutineScope(Dispatchers.IO).launch {
            while (!finishDownload)
            {
                // Each pass opens a fresh cursor for this id and closes it at the end of the pass.
                val cursor: Cursor? =downloadManager.query(DownloadManager.Query().setFilterById(currentDownloadId))
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            // PAUSED and PENDING only log, so polling continues; an exception
                            // while reading the row is handled the same as STATUS_FAILED.
                            when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                                DownloadManager.STATUS_PAUSED -> {
                                    Log.i("DOWNLOAD_MANAGER_LOG", "paused: ")
                                }
                                DownloadManager.STATUS_PENDING -> {
                                    Log.i("DOWNLOAD_MANAGER_LOG", "pending: ")
                                }
                                DownloadManager.STATUS_RUNNING -> {
                                    if (running){
                                        Log.i("DOWNLOAD_MANAGER_LOG", "running: ")
                                        callback?.onDismiss()
                                        running=false
                                    }

                                }
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    finishDownload=true
                                    running = true
                                    Log.i("DOWNLOAD_MANAGER_LOG", "complete: ")
                                    // Reports the path computed before enqueue, not one read from
                                    // the cursor.
                                    callback?.onSelected(file.path)
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    finishDownload=true
                                    running = true
                                    Log.i("DOWNLOAD_MANAGER_LOG", "failed: ")
                                    callback?.onConfirm()
                                }
                            }
                        }
                        catch (e: Exception){
                            finishDownload=true
                            running = true
                            Log.i("DOWNLOAD_MANAGER_LOG", "failed: ")
                            callback?.onConfirm()
                        }
                    }
                    cursor.close()
                }
            }
        }
    }
}
