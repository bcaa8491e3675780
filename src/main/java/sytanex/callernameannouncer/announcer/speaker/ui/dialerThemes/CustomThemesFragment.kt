/*
 * Shows the user's own theme images in a list. On view creation it makes sure a CustomThemes
 * folder exists under the app's external Downloads directory, adds every file there, in sorted
 * order, to imagePaths, and shows either the list with a native ad or the empty view.
 * copyStreamToFile adds one image: it writes the stream to a file, appends the path to the same
 * list the adapter holds and notifies the adapter. It turns the ad on when the list goes from
 * empty to one item. The companion instance is set each time the view is created.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.dialerThemes

import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import ads.NativeAdLoader
import b.b_2
import b.c
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import callbacks.PermissionResultCallback
import databinding.CustomThemesBinding
import listeners.ViewClickListener
import placements.AdPlacements
import settings.AdSettings
import themes.BaseCustomThemesFragment
import themes.CustomThemeAdapter
import themes.ImagePickResultCallback
import java.io.File
import java.io.InputStream

class CustomThemesFragment : BaseCustomThemesFragment() {

    // View Binding
    lateinit var binding: CustomThemesBinding

    // RecyclerView Adapter and data
    lateinit var adapter: CustomThemeAdapter
    /**
     * The adapter holds this same list object, so every change here must be followed by the
     * matching adapter notification.
     */
    val imagePaths: ArrayList<String> = ArrayList()

    // Activity Result Launchers
    var pickImageLauncher = registerForActivityResult(b_2(), ImagePickResultCallback(this))
    /**
     * Both launchers are registered in property initializers, during construction, which meets the
     * AndroidX rule that registration happen before the fragment is started. Each callback
     * receives this fragment.
     */
    val permissionLauncher = registerForActivityResult(c(), PermissionResultCallback(this, 2))

    // Dialog
    lateinit var permissionDeniedDialog: AlertDialog

    companion object {
        /**
         * Points at the fragment whose view was created most recently; nothing in this class
         * resets it.
         */
        var instance: CustomThemesFragment? = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomThemesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()

        // The isInitialized check avoids an UninitializedPropertyAccessException when no dialog
        // was ever assigned. A dialog left showing is closed so it does not stay open across the
        // stop.
        if (::permissionDeniedDialog.isInitialized && permissionDeniedDialog.isShowing) {
            permissionDeniedDialog.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        instance = this

        // Setup add button click listener
        binding.addThemeButton.setOnClickListener(ViewClickListener(this, 4))

        // Initialize RecyclerView
        imagePaths.clear()
        // The list was cleared just above so a recreated view does not keep paths from an earlier
        // one before it is handed to the new adapter.
        adapter = CustomThemeAdapter(imagePaths)
        binding.recyclerView.adapter = adapter

        // Check for existing custom themes
        val themesDir = File(
            "${context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}${File.separator}CustomThemes${File.separator}"
        )

        // mkdirs also creates missing parent folders. A folder created here lists as empty, so the
        // first visit shows the empty view and hides the ad.
        if (!themesDir.exists()) {
            themesDir.mkdirs()
        }

        // listFiles returns null when the path is not a readable directory; isNullOrEmpty treats
        // that like an empty folder.
        val themeFiles = themesDir.listFiles()
        if (!themeFiles.isNullOrEmpty()) {
            binding.emptyView.visibility = View.GONE

            if (themeFiles.size > 1) {
                // File compares by its path string, so names sort lexically: theme1.png,
                // theme10.png, theme2.png.
                themeFiles.sort()
            }

            for (file in themeFiles) {
                imagePaths.add(file.absolutePath)
            }

            // Load ad if has themes
            val adUnitId = resources.getString(R.string.ad_mob_Small_Native_id)
            // Passing true only loads an ad when the container is not yet visible; see
            // loadNativeAd.
            loadNativeAd(true, adUnitId)
        } else {
            binding.emptyView.visibility = View.VISIBLE

            // Hide ad if no themes
            val adUnitId = resources.getString(R.string.ad_mob_Small_Native_id)
            loadNativeAd(false, adUnitId)
        }

        MainActivity().logScreenEvent("custom_theme_frag")
    }

    /**
     * Copies a stream to a file.
     */
    fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        // use closes the stream even if reading or writing throws. An exception leaves the method
        // before the path is added, so the list only grows after the copy loop finishes.
        inputStream.use { input ->
            outputFile.outputStream().use { output ->
                val buffer = ByteArray(4 * 1024) // Buffer size: 4k
                // Each read fills up to 4096 bytes and only byteCount bytes are written. For
                // example, a 10000-byte image is written as 4096, 4096 and 1808 bytes, then read
                // returns -1 and the loop ends.
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }

        // Add the new file to the list
        imagePaths.add(outputFile.path)
        binding.emptyView.visibility = View.GONE

        // Load ad when first theme is added
        Log.i("AmbLogs", "copyStreamToFile: imageListSize = ${imagePaths.size}")
        // Only the step from zero to one item turns the ad on. If themes existed at view creation,
        // the container is already visible. The new row is then reported at index size - 1 because
        // the path was appended at the end.
        if (imagePaths.size == 1) {
            val adUnitId = resources.getString(R.string.ad_mob_Small_Native_id)
            loadNativeAd(true, adUnitId)
        }

        // Notify adapter of new item
        adapter.notifyItemInserted(imagePaths.size - 1)
    }

    /**
     * Shows the native ad when allowed, otherwise hides its container.
     */
    fun loadNativeAd(show: Boolean, adUnitId: String) {
        val adCl: ConstraintLayout = binding.nativeContainer.nativeContainer
        val adFrame: FrameLayout = binding.nativeContainer.admobNativeContainer

        if (!AdSettings.adsDisabled && show) {
            // Skipping when the container is already visible means repeated calls with show true
            // request at most one ad until the container is hidden again.
            if (adCl.visibility != View.VISIBLE) {
                adCl.visibility = View.VISIBLE
                activity?.let { activity ->
                    NativeAdLoader(activity).showAd(
                        adCl,
                        adFrame,
                        90,
                        AdPlacements.NATIVE,
                        adUnitId,
                        {}
                    )
                }
            }
        } else {
            // Runs when ads are disabled or show is false, whatever the container's current state.
            adCl.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
}
