/*
 * Shows the view model's cached wallpaper previews in a horizontal list, a preview image of the
 * chosen one, and a save button that is enabled only when that choice differs from the wallpaper
 * name stored in the shared DialPadViewModel settings. onCreate must run first: it fetches the
 * activity-scoped view model and a Downloader whose callback is this fragment, and onViewCreated
 * reads that view model. Downloader callbacks each switch to the main dispatcher and drive a
 * single reused progress dialog through showDownloadDialog. The completion callback writes the
 * chosen wallpaper name and the delivered file path into the settings state. The back-press
 * callback is registered when the view is created, removed in onPause and added again in onResume.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad

import app.listeners.MultiTypeAdapter
import app.listeners.WallpaperListener
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.databinding.FragmentWallpapersPreviewBinding
import sytanex.callernameannouncer.announcer.speaker.models.WallPaperPreview
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dialpad.DialPadBackPressCallback
import app.ui.dialpad.WallpapersPreviewClickListener
import app.announcer.AnnouncerCallback
import app.announcer.Downloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dialpad.viewmodel.DialPadViewModel

/**
 * The fragment serves both as the adapter's WallpaperListener and as the Downloader's
 * AnnouncerCallback, so list events and download progress both arrive in this class.
 */
@AndroidEntryPoint
class WallpapersPreviewFragment : Fragment(), WallpaperListener,
    AnnouncerCallback {

    /**
     * Replaced in onViewCreated by the view model's cached items; the adapter receives a separate
     * copy of this list.
     */
    private var wallpapers: ArrayList<WallPaperPreview> = arrayListOf()
    lateinit var binding: FragmentWallpapersPreviewBinding
    private var wallpapersAdapter: MultiTypeAdapter? = null

    /**
     * Stays null when onCreate runs without an attached activity; JvmField exposes it as a plain
     * field with no accessors.
     */
    @JvmField var navigationHelper: Downloader? = null
    /**
     * Holds this placeholder until onViewCreated picks an item; with an empty list it is never
     * replaced, yet its name is still compared against the stored setting.
     */
    @JvmField var selectedWallpaper:  WallPaperPreview = WallPaperPreview("","","")

    /**
     * One dialog is reused across all status updates; it is created lazily and cleared in
     * onDestroyView so the next view builds a fresh one.
     */
    @JvmField var downloadDialog: AlertDialog? = null
    private var downloadDialogView: View? = null

    /**
     * Precondition: assigned only when the host is MainActivity; otherwise the first read in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var dialPadSettingsViewModel: DialPadViewModel
    private var backPressedCallback: OnBackPressedCallback? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? MainActivity)?.let { mainActivity ->
            dialPadSettingsViewModel =
                ViewModelProvider(mainActivity)[DialPadViewModel::class.java]
        }
        activity?.let { context ->
            navigationHelper = Downloader(context)
            navigationHelper?.callback = this
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWallpapersPreviewBinding.inflate(layoutInflater)
        // Registered with MainActivity as lifecycle owner, so the dispatcher also drops it once
        // the activity is destroyed.
        backPressedCallback = DialPadBackPressCallback(1, this)

        (activity as? MainActivity)?.let { mainActivity ->
            backPressedCallback?.let { callback ->
                mainActivity.onBackPressedDispatcher.addCallback(
                    mainActivity, callback
                )
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Disabled and removed while paused so back presses reach other handlers; onResume
        // restores it.
        backPressedCallback?.isEnabled = false
        backPressedCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let { mainActivity ->
            backPressedCallback?.let { callback ->
                callback.remove()
                callback.isEnabled = true
                mainActivity.onBackPressedDispatcher.addCallback(
                    mainActivity, callback
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing stops the dialog from outliving the view; nulling both fields makes
        // showDownloadDialog inflate a new dialog next time.
        downloadDialog?.dismiss()
        downloadDialog = null
        downloadDialogView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // No loading happens here because the items are already held by the view model, which is
        // why both progress bars are hidden right away.
        wallpapers = dialPadSettingsViewModel.cachedItems as ArrayList<WallPaperPreview>
        Log.i("WALLPAPER_TAG", "allWallpapers12: $wallpapers")

        // The adapter gets its own list object, so `wallpapers` and the adapter's list are
        // separate instances.
        val newList = wallpapers.toMutableList()

        binding.listProgressBar.visibility = View.GONE
        binding.dialerProgressBar.visibility = View.GONE


        // The adapter and layout manager exist only when an activity is attached; otherwise the
        // RecyclerView gets a null adapter.
        activity?.let { context ->
            wallpapersAdapter = MultiTypeAdapter(
                context, newList, 9
            )
            binding.rvTrending.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        }


        binding.rvTrending.adapter = wallpapersAdapter
        wallpapersAdapter?.listener = this

        // The previewed item is the first one flagged isSelected, falling back to the first item:
        // [A, B(selected), C] gives B, while [A, B, C] gives A.
        wallpapers.find { it.isSelected }?.let { selectedItem ->
            selectedWallpaper = selectedItem

            activity?.let {
                // A 10%-size thumbnail is shown while the 200x200 centre-cropped request loads.
                val thumbnailRequest: RequestBuilder<Drawable> =
                    Glide.with(it).asDrawable().sizeMultiplier(0.1f)
                Glide.with(it).load(selectedItem.wallpaperPath).override(
                    200,
                    200
                ).thumbnail(thumbnailRequest).centerCrop()
                    .into(binding.ivDialerBackground)
            }
        } ?: run {
            if (wallpapers.isNotEmpty()) {
                selectedWallpaper = wallpapers.first()
                activity?.let {
                    val thumbnailRequest: RequestBuilder<Drawable> =
                        Glide.with(it).asDrawable().sizeMultiplier(0.1f)
                    Glide.with(it).load(wallpapers.first().wallpaperPath).override(
                        200,
                        200
                    ).thumbnail(thumbnailRequest).centerCrop()
                        .into(binding.ivDialerBackground)
                }

            }
        }

        // The names are compared case-insensitively, so "Ocean" against a stored "ocean" counts as
        // already applied and disables save.
        val currentWallpaper = selectedWallpaper.wallpaperName.lowercase()
        val userSelectedWallpaper =
            dialPadSettingsViewModel.settingsState.value.selectedWallpaperName.lowercase()
        if (currentWallpaper == userSelectedWallpaper) {
            updateSaveButtonState(isEnabled = false)
            binding.tvSaveChanges.text = getString(R.string.applied)
        } else {
            updateSaveButtonState(isEnabled = true)
            binding.tvSaveChanges.text = getString(R.string.apply_now)
        }

        // An empty list hides the save button, the button container and the title, and shows the
        // placeholder instead.
        if (wallpapers.isNotEmpty()) {
            binding.dialerProgressBar.visibility = View.GONE
            binding.wallpapersPlaceHolder.visibility = View.GONE
            binding.containerButtons.visibility = View.VISIBLE
            binding.tvThemes.visibility = View.VISIBLE
        } else {
            binding.ivSaveChanges.visibility = View.GONE
            binding.wallpapersPlaceHolder.visibility = View.VISIBLE
            binding.containerButtons.visibility = View.GONE
            binding.tvThemes.visibility = View.GONE
        }

        // Codes passed to WallpapersPreviewClickListener: 0 for the save button and 1 for the back
        // button; the dialog's exit view uses 2.
        binding.ivSaveChanges.setOnClickListener(
            WallpapersPreviewClickListener(
                this, 0
            )
        )

        binding.ivBack.setOnClickListener(
            WallpapersPreviewClickListener(this, 1)
        )
    }


    /**
     * Swaps the background, toggles isEnabled and starts or clears the shake animation; with a
     * null context the background stays unchanged but the other two steps still apply.
     */
    fun updateSaveButtonState(isEnabled: Boolean) {
        val context = context
        val shake = AnimationUtils.loadAnimation(context, R.anim.shake)
        if (isEnabled) {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_enabled)
            }
            binding.ivSaveChanges.isEnabled = true
            binding.ivSaveChanges.startAnimation(shake)
        } else {
            context?.let {
                binding.ivSaveChanges.background =
                    ContextCompat.getDrawable(it, R.drawable.bg_save_settings_disabled)
            }
            binding.ivSaveChanges.isEnabled = false
            binding.ivSaveChanges.clearAnimation()
        }
    }


    // status: 0 downloading, 1 almost done, 2 applied, 3 failed
    fun showDownloadDialog(status: Int) {
        Log.i("DOWNLOAD_MANAGER_LOG", "showDownloadDialog: $status")
        // Returns without changing anything when the fragment is not attached to an activity.
        val context = activity ?: return
        // The dialog is built and shown only once; later calls just update the views inside it.
        // Because it is not cancelable, neither back presses nor outside touches close it.
        if (downloadDialog == null) {
            downloadDialogView =
                LayoutInflater.from(context).inflate(R.layout.downloading_theme_dialog, null)

            val builder = AlertDialog.Builder(context).setView(downloadDialogView)
            downloadDialog = builder?.create()
            downloadDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
            downloadDialog?.setCancelable(false)
            downloadDialog?.setCanceledOnTouchOutside(false)
            downloadDialog?.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(0))
            }
            downloadDialog?.show()
        }


        // The views are looked up in the retained dialog view on every call, so a status change
        // updates the dialog that is already showing.
        val tvDownloading: TextView? = downloadDialogView?.findViewById(R.id.tvDownloading)
        val tvDownloading1: TextView? = downloadDialogView?.findViewById(R.id.tvDownloading1)
        val sEExit: TextView? = downloadDialogView?.findViewById(R.id.saveAExit)
        val ivDownload: LottieAnimationView? = downloadDialogView?.findViewById(R.id.ivDownload)
        val ivDownloaded: ImageView? = downloadDialogView?.findViewById(R.id.ivDownloaded)

        // A status outside 0 to 3 changes no view but still installs the exit listener.
        when (status) {
            0 -> {
                tvDownloading?.visibility = View.VISIBLE
                tvDownloading1?.visibility = View.VISIBLE
                sEExit?.visibility = View.INVISIBLE
                ivDownload?.visibility = View.VISIBLE
                ivDownloaded?.visibility = View.GONE

                tvDownloading?.text = context.getString(R.string.downloading)
                tvDownloading1?.text = context.getString(R.string.please_wait_while_we_are_downloading_your_theme)
            }

            1 -> {
                tvDownloading?.visibility = View.VISIBLE
                tvDownloading1?.visibility = View.VISIBLE
                sEExit?.visibility = View.INVISIBLE
                ivDownload?.visibility = View.VISIBLE
                ivDownloaded?.visibility = View.GONE

                tvDownloading?.text = getString(R.string.almost_there)
                tvDownloading1?.text = context.getString(
                    R.string.please_wait_while_we_are_downloading_your_theme
                )
            }

            // On success the secondary text and the loading animation are hidden, and the done
            // image and the exit view are shown.
            2 -> {
                tvDownloading?.visibility = View.VISIBLE
                tvDownloading1?.visibility = View.INVISIBLE
                sEExit?.visibility = View.VISIBLE
                ivDownload?.visibility = View.GONE
                ivDownloaded?.visibility = View.VISIBLE

                tvDownloading?.text = getString(R.string.applied_successfully)
            }

            // On failure the exit view is shown, but neither the loading animation nor the done
            // image.
            3 -> {
                tvDownloading?.visibility = View.VISIBLE
                tvDownloading1?.visibility = View.VISIBLE
                sEExit?.visibility = View.VISIBLE
                ivDownload?.visibility = View.GONE
                ivDownloaded?.visibility = View.GONE

                tvDownloading?.text = getString(R.string.download_failed)
                tvDownloading1?.text = getString(R.string.try_again)
            }
        }

        // Set again on every call; each call replaces the previous listener with an equivalent
        // one.
        sEExit?.setOnClickListener(
            WallpapersPreviewClickListener(
                this, 2
            )
        )
    }


    /**
     * Each callback launches on Dispatchers.Main so the dialog views are touched on the main
     * thread whatever thread calls in; this one shows status 0.
     */
    override fun onDismiss() {
        Log.i("DOWNLOAD_LOG", "onRunning: ")
        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(0)
        }
    }

    /**
     * Reports failure as status 3.
     */
    override fun onConfirm() {
        Log.i("DOWNLOAD_LOG", "onFailed: ")
        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(3)
        }
    }

    /**
     * Stores the current selectedWallpaper name together with the delivered file path in the
     * settings state object, then shows status 2.
     */
    override fun onSelected(filePath: String) {
        Log.i("DOWNLOAD_LOG", "onComplete: $filePath")

        dialPadSettingsViewModel.settingsState.value.selectedWallpaperName =
            selectedWallpaper.wallpaperName
        dialPadSettingsViewModel.settingsState.value.selectedWallpaperPath = filePath


        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(2)
        }
    }

    /**
     * Pops only when this fragment is the current destination, so a call made after navigation has
     * moved on does nothing.
     */
    fun navigateBackIfCurrent() {
        if (findNavController().currentDestination?.id == R.id.wallpapersPreviewFragment) {
            findNavController().popBackStack()
        }
    }

    companion object {
        @JvmField
        var DEFAULT_INDEX = 0
    }
}
