/*
 * Lets the user add their own dialer theme images and lists the ones already saved. onViewCreated
 * creates the external Downloads/CustomThemes folder if needed and reads its files into
 * imagePaths, which backs DialerImagesAdapter. The add button branches on
 * DialerThemesFragment.themeStatePublish to an offer dialog, the image picker or a
 * permission-denied dialog. Picker results go to ThemeFilePickerCallback instances registered as
 * fields, and copyStreamToFile appends each copied file and notifies the adapter. binding and
 * adapter are set in onCreateView and onViewCreated, so the public helpers work only after both
 * have run.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import helpers.WindowUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.listeners.BaseHiltFragment
import androidx.recyclerview.widget.RecyclerView
import app.announcer.DebouncedClickListener
import app.listeners.DialerImagesAdapter
import app.ui.themes.PermissionDialogClickListener
import app.ui.themes.ThemeFilePickerCallback
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.viewbinding.ViewBindings
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.InputStream
import app.ui.binding.FragmentCustomThemesBinding

@AndroidEntryPoint
class CustomThemesFragment : BaseHiltFragment(11) {

    companion object {
        /**
         * Set in onViewCreated, so it holds the fragment whose view was created most recently.
         */
        var instance: CustomThemesFragment? = null
    }

    lateinit var binding: FragmentCustomThemesBinding
    /**
     * Absolute paths of the theme images in display order; refilled on each onViewCreated and
     * appended to by copyStreamToFile.
     */
    private val imagePaths = ArrayList<String>()
    private lateinit var adapter: DialerImagesAdapter
    lateinit var permissionDeniedDialog: AlertDialog

    /**
     * The launchers are registered in property initializers because registerForActivityResult must
     * be called before the fragment is created; each callback gets its own number, 0 here and 1
     * and 2 below.
     */
    private val pickImageLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ThemeFilePickerCallback(this, 0) as ActivityResultCallback<Uri?>)

    private val requestPermissionLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), ThemeFilePickerCallback(this, 1) as ActivityResultCallback<Uri?>)

    init {
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ThemeFilePickerCallback(this, 2) as ActivityResultCallback<Map<String, Boolean>>)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_custom_themes, null, false)
        // id always holds the view currently being looked up, so a failed lookup names that view;
        // if only tvNoThemes is absent, the message names R.id.tvNoThemes.
        var id = R.id.ivAddImages
        val ivAddImages = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivAddImages)
        if (ivAddImages != null) {
            id = R.id.rvCustomThemes
            val rvCustomThemes = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvCustomThemes)
            if (rvCustomThemes != null) {
                id = R.id.tvNoThemes
                val tvNoThemes = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoThemes)
                if (tvNoThemes != null) {
                    binding = FragmentCustomThemesBinding(view as ConstraintLayout, ivAddImages, rvCustomThemes, tvNoThemes)
                    return binding.rootLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        Log.i("VIEWPAGER_TAG", "onPause: ")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("VIEWPAGER_TAG", "onViewCreated: CUSTOM Frag")
        instance = this
        binding.ivAddImages.setOnClickListener(DebouncedClickListener(600L) {
            // 0 shows the offer dialog, 1 opens the picker and 2 explains the denied permission;
            // any other value makes the click do nothing.
            when (DialerThemesFragment.themeStatePublish) {
                0 -> {
                    (activity as? MainActivity)?.showOfferDialog()
                }
                1 -> pickImage()
                2 -> showPermissionDeniedDialog()
            }
        })

        // Cleared first so that recreating the view does not append the same files a second time.
        imagePaths.clear()
        adapter = DialerImagesAdapter(imagePaths)
        binding.rvCustomThemes.adapter = adapter
        val directory = File(context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "CustomThemes" + File.separator)

        if (!directory.exists()) {
            directory.mkdirs()
        }

        // listFiles returns null when the folder can't be read, and both null and an empty folder
        // show the no-themes text.
        val imageFiles = directory.listFiles()
        if (imageFiles.isNullOrEmpty()) {
            binding.tvNoThemes.visibility = View.VISIBLE
        } else {
            binding.tvNoThemes.visibility = View.GONE
            if (imageFiles.size > 1) {
                // File compares by path name, so a.png comes before b.png; a single file needs no
                // sort.
                imageFiles.sort()
            }
            for (file in imageFiles) {
                imagePaths.add(file.absolutePath)
            }
        }
        (activity as? MainActivity)?.let {

            it.logScreenView("customize_themes")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only showPermissionDeniedDialog assigns this field, so it may still be uninitialized
        // here; a dialog that is still showing is dismissed so that it does not outlive the
        // fragment's view.
        if (::permissionDeniedDialog.isInitialized) {
            if (permissionDeniedDialog.isShowing) {
                permissionDeniedDialog.dismiss()
            }
        }
    }

    fun pickImage() {
        // Android 11 uses the content picker, other versions the photo picker
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                pickImageLauncher.launch("image/*")
            } else {
            val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            requestPermissionLauncher.launch(request)
        }
    }

    fun getFileName(uri: Uri): String {
        var result = ""
        val contentResolver = (requireActivity() as MainActivity).contentResolver
        // Returns the DISPLAY_NAME of the first row, or the initial empty result when the cursor
        // is null, has no rows or throws while being read; the cursor is closed on both paths.
        val cursor = contentResolver.query(uri, null, null, null, null, null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(
                    OpenableColumns.DISPLAY_NAME
                ))
            }
            cursor?.close()
        } catch (e: Exception) {
            cursor?.close()
        }
        return result
    }

    /**
     * Copies in 4 KB chunks until read returns -1, and use closes both streams even if a read or
     * write throws; the list and adapter are updated only after the copy has succeeded.
     */
    fun copyStreamToFile(outputFile: File, inputStream: InputStream) {
        inputStream.use { input ->
            outputFile.outputStream().use { output ->
                val buffer = ByteArray(4 * 1024)
                var byteCount: Int
                while (input.read(buffer).also { byteCount = it } >= 0) {
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
        imagePaths.add(outputFile.path)
        binding.tvNoThemes.visibility = View.GONE
        // The new path is the last entry, so its position is size - 1: with three paths, row 2 is
        // reported.
        adapter.notifyItemInserted(imagePaths.size -1)
    }

    fun showPermissionDeniedDialog() {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.notification_access_dialog, null)
        // Each call builds a new dialog and replaces the field, so onDestroyView can dismiss only
        // the latest one.
        val dialog = AlertDialog.Builder(requireContext()).create()
        permissionDeniedDialog = dialog
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        permissionDeniedDialog.window?.let { WindowUtils.applyStyle(0, it) }
        permissionDeniedDialog.setCancelable(true)
        permissionDeniedDialog.setView(dialogView)
        dialogView.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.premission_denied)
        dialogView.findViewById<TextView>(R.id.tvDescription).text = getString(R.string.notification_denied_desc)
        dialogView.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.exit)
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(PermissionDialogClickListener(this, 0))
        dialogView.findViewById<TextView>(R.id.tvAllow).setOnClickListener(PermissionDialogClickListener(this, 1))
        permissionDeniedDialog.show()
    }

}
