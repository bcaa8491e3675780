/*
 * Shows a full-screen preview of one call-background theme, lets the user toggle a mock
 * incoming-call overlay over it, and drives a modal progress dialog while the theme is downloaded
 * and applied. The image path, file name and downloaded flag come from the fragment arguments in
 * onViewCreated. The Apply button's starting state depends on whether the stored call background
 * already equals that path. A Downloader built in onCreate reports back through the
 * AnnouncerCallback methods, and each one posts a numbered state to showDownloadDialog on the main
 * thread. That method builds one dialog per fragment and reuses it until Save and Exit or
 * onDestroyView clears it.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CustomThemeViewBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.announcer.AnnouncerCallback
import app.announcer.AnnouncerPreferences
import app.announcer.DebouncedClickListener
import app.announcer.Downloader

@AndroidEntryPoint
class ThemeViewFragment : BaseHiltFragment(13), AnnouncerCallback {

    /**
     * Failure report: state 3 shows the failed and try-again texts with the Save and Exit button,
     * and hides both the animation and the check image.
     */
    override fun onDismiss() {
        // Each callback switches to Dispatchers.Main before calling showDownloadDialog, because
        // that method inflates, shows and edits dialog views.
        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(this@ThemeViewFragment, 3)
        }
    }

    override fun onSelected(theme: String) {
        // The theme is stored before state 2 is shown, so the next onViewCreated compares filePath
        // against this value.
        preferences.callBackground = theme
        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(this@ThemeViewFragment, 2)
        }
    }

    /**
     * Progress step: state 1 keeps the download animation and swaps the headline to the
     * almost-there text.
     */
    override fun onConfirm() {
        CoroutineScope(Dispatchers.Main).launch {
            showDownloadDialog(this@ThemeViewFragment, 1)
        }
    }

    @Inject
    lateinit var preferences: AnnouncerPreferences
    /**
     * Also serves as the preview-overlay flag: true while the mock call views are visible, and
     * flipped by ivEdit.
     */
    var isViewCreated = false
    private lateinit var binding: CustomThemeViewBinding
    private lateinit var callback: OnBackPressedCallback
    /**
     * Read from the arguments and false when absent; here it is only logged.
     */
    var isDownloaded = false
    var themeDownloader: Downloader? = null
    /**
     * A null value means the next showDownloadDialog call must build and show a new dialog.
     */
    private var downloadDialog: AlertDialog? = null
    /**
     * Kept so that later state changes find the child views of the same inflated layout.
     */
    private var downloadDialogView: View? = null
    /**
     * The argument can replace this with null; null or empty falls back to the default background
     * image.
     */
    var filePath: String? = ""
    var fileName: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no activity is attached, themeDownloader stays null and none of the callbacks above
        // can fire from it.
        activity?.let {
            themeDownloader = Downloader(it)
            themeDownloader?.callback = this
        }
    }

    private fun getBinding(): CustomThemeViewBinding {
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = CustomThemeViewBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_theme_view, null, false
            )
        )
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing the dialog here keeps it from outliving the view, and clearing the reference
        // makes any later showDownloadDialog build a fresh one.
        downloadDialog?.dismiss()
        downloadDialog = null
        // The check covers a view destroyed before onViewCreated assigned the callback.
        if (::callback.isInitialized) {
            callback.isEnabled = false
            callback.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        // Analytics events are logged only when the host is MainActivity.
        if (activity is MainActivity) (activity as MainActivity).logEvent("dialer_theme_view_onpause")
    }

    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) (activity as MainActivity).logEvent("dialer_theme_view_onresume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is enabled from creation and tied to the activity's lifecycle;
        // onDestroyView disables and removes it.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popThemeViewIfCurrent(this@ThemeViewFragment)
            }
        }
        val mainAct = activity
        if (mainAct is MainActivity) mainAct.onBackPressedDispatcher.addCallback(
            mainAct, callback
        )
        filePath = arguments?.getString("filePath")
        fileName = arguments?.getString("fileName")
        // The elvis operator covers a missing arguments bundle; getBoolean already gives false for
        // a missing key.
        isDownloaded = arguments?.getBoolean("isDownloaded") ?: false
        Log.i("DOWNLOADED_IS_LOG", "onViewCreated: $isDownloaded")
        // This is set before showPreviewViews so the flag matches the visible overlay, which makes
        // the first ivEdit tap hide it.
        isViewCreated = true
        showPreviewViews()
        if (!filePath.isNullOrEmpty()) {
            Glide.with(this).load(filePath).centerCrop().into(getBinding().ivSelectedTheme)
        } else {
            Glide.with(this).load(R.drawable.default_call_bg).centerCrop()
                .into(getBinding().ivSelectedTheme)
        }

        // Example: if the stored background is the same string as this theme's filePath, the
        // button reads Applied, is disabled and gets the disabled background. Any other stored
        // value leaves it enabled as Apply.
        if (preferences.callBackground == filePath) {
            Log.i("CUSTOM_THEME_LOG", "onViewCreated: applied")
            activity?.let {
                getBinding().tvSetAsDialer.text = getString(R.string.applied)
                getBinding().tvSetAsDialer.isEnabled = false
                getBinding().tvSetAsDialer.background =
                    ContextCompat.getDrawable(
                        it, R.drawable.bg_save_settings_disabled
                    )
            }
        } else {
            Log.i("CUSTOM_THEME_LOG", "onViewCreated: not applied")
            activity?.let {
                getBinding().tvSetAsDialer.isEnabled = true
                getBinding().tvSetAsDialer.text = getString(R.string.apply)
                getBinding().tvSetAsDialer.background =
                    ContextCompat.getDrawable(
                        it, R.drawable.bg_save_settings_enabled
                    )
            }
        }

        // Clicks within 600 ms are debounced, and the destination check inside
        // popThemeViewIfCurrent stops this arrow and system back from popping twice.
        getBinding().ivBack.setOnClickListener(DebouncedClickListener(600L) {
            popThemeViewIfCurrent(this@ThemeViewFragment)
        })
        getBinding().ivEdit.setOnClickListener {
            // Toggles the call preview overlay
            if (isViewCreated) {
                isViewCreated = false
                // Hiding changes only visibility; the edit icon keeps the background that
                // showPreviewViews set.
                getBinding().iv1.visibility = View.GONE
                getBinding().ivConnectCall.visibility = View.GONE
                getBinding().ivDisConnectCall.visibility = View.GONE
                getBinding().tvName.visibility = View.GONE
                getBinding().tvNumber.visibility = View.GONE
            } else {
                isViewCreated = true
                showPreviewViews()
            }
        }
        // The same 600 ms debounce stops repeated taps from starting overlapping apply flows.
        getBinding().tvSetAsDialer.setOnClickListener(DebouncedClickListener(600L) {
            // Downloads the theme first (rewarded ad for unpaid users), then sets it as the call background.
            app.ui.themes.ThemeViewAction(this@ThemeViewFragment, 1)()
        })

        if (activity is MainActivity) {
            (activity as MainActivity).logScreenView("theme_view_frag")
        }
    }

    /**
     * Shows the five mock-call views and sets the edit icon to its preview_disabled background. It
     * is called both on view creation and when the toggle turns the overlay back on.
     */
    fun showPreviewViews() {
        activity?.let {
            getBinding().ivEdit.background = ContextCompat.getDrawable(
                it, R.drawable.preview_disabled
            )
        }
        getBinding().iv1.visibility = View.VISIBLE
        getBinding().ivConnectCall.visibility = View.VISIBLE
        getBinding().ivDisConnectCall.visibility = View.VISIBLE
        getBinding().tvName.visibility = View.VISIBLE
        getBinding().tvNumber.visibility = View.VISIBLE
    }

    @SuppressLint("InflateParams", "SetTextI18n")

    companion object {
        private const val DEFAULT_STATE = 0

        /**
         * The pop happens only while the current destination is this theme view, so a second back
         * event after the pop does nothing. After popping, it sets
         * DialerThemesFragment.visibilityLiveData to true.
         */
        fun popThemeViewIfCurrent(fragment: ThemeViewFragment) {
            val currentFragment = fragment.findNavController().currentDestination
            if (currentFragment != null && currentFragment.id == R.id.themeViewFragment) {
                fragment.findNavController().popBackStack()
                DialerThemesFragment.visibilityLiveData.value = true
            }
        }

        /**
         * State codes: 0 downloading, 1 almost there, 2 applied successfully, 3 failed. The dialog
         * cannot be cancelled by back or outside touch. Save and Exit is the only way out inside
         * the dialog, and it is visible only in states 2 and 3.
         */
        @JvmStatic
        fun showDownloadDialog(
            fragment: ThemeViewFragment,
            i: Int,
        ) {
            Log.i("DOWNLOAD_MANAGER_LOG", "showDownloadDialog: $i")
            // With no activity attached, nothing is shown and no state changes.
            fragment.activity?.let {

                // The dialog is built only once per fragment; later calls just update its child
                // views. For example, onConfirm followed by onSelected moves one dialog from state
                // 1 to state 2.
                if (fragment.downloadDialog == null) {
                    fragment.downloadDialogView = LayoutInflater.from(it).inflate(
                        R.layout.downloading_theme_dialog, null
                    )
                    fragment.downloadDialog =
                        AlertDialog.Builder(it).setView(fragment.downloadDialogView).create()
                    fragment.downloadDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
                    fragment.downloadDialog?.setCancelable(false)
                    fragment.downloadDialog?.setCanceledOnTouchOutside(false)
                    // A colour value of 0 is fully transparent, so only the inflated layout's own
                    // background is visible.
                    fragment.downloadDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
                    fragment.downloadDialog?.show()
                }

                // The child views are looked up on every call from the stored view, and each is
                // null-safe because downloadDialogView is nullable.
                val tvDownloading = fragment.downloadDialogView?.findViewById<TextView>(
                    R.id.tvDownloading
                )
                val tvDownloading1 = fragment.downloadDialogView?.findViewById<TextView>(
                    R.id.tvDownloading1
                )
                val saveNexit = fragment.downloadDialogView?.findViewById<TextView>(
                    R.id.saveAExit
                )
                val ivDownload = fragment.downloadDialogView?.findViewById<LottieAnimationView>(
                    R.id.ivDownload
                )
                val ivDownloaded = fragment.downloadDialogView?.findViewById<ImageView>(
                    R.id.ivDownloaded
                )

                // An unmatched code leaves every child view as it was from the previous call.
                when (i) {
                    DEFAULT_STATE -> {
                        tvDownloading?.visibility = View.VISIBLE
                        tvDownloading1?.visibility = View.VISIBLE
                        saveNexit?.visibility = View.INVISIBLE
                        ivDownload?.visibility = View.VISIBLE
                        ivDownloaded?.visibility = View.GONE
                        tvDownloading?.text = "${it.getString(R.string.downloading)}"
                        tvDownloading1?.text =
                            "${it.getString(R.string.please_wait_while_we_are_downloading_your_theme)}"
                    }

                    1 -> {
                        tvDownloading?.visibility = View.VISIBLE
                        tvDownloading1?.visibility = View.VISIBLE
                        saveNexit?.visibility = View.INVISIBLE
                        ivDownload?.visibility = View.VISIBLE
                        ivDownloaded?.visibility = View.GONE
                        tvDownloading?.text = "${fragment.getString(R.string.almost_there)}"
                        tvDownloading1?.text =
                            "${it.getString(R.string.please_wait_while_we_are_downloading_your_theme)}"
                    }

                    2 -> {
                        tvDownloading?.visibility = View.VISIBLE
                        // This state hides the secondary text and the animation and shows the
                        // check image in their place.
                        tvDownloading1?.visibility = View.INVISIBLE
                        ivDownload?.visibility = View.GONE
                        ivDownloaded?.visibility = View.VISIBLE
                        saveNexit?.visibility = View.VISIBLE
                        tvDownloading?.text = "${fragment.getString(R.string.applied_successfully)}"
                    }

                    3 -> {
                        tvDownloading?.visibility = View.VISIBLE
                        tvDownloading1?.visibility = View.VISIBLE
                        saveNexit?.visibility = View.VISIBLE
                        ivDownload?.visibility = View.GONE
                        ivDownloaded?.visibility = View.GONE
                        tvDownloading?.text = "${fragment.getString(R.string.download_failed)}"
                        tvDownloading1?.text = "${fragment.getString(R.string.try_again)}"
                    }
                }
                // The listener is reassigned on every call. Dismissing the dialog and clearing the
                // reference makes the next state call build a new dialog.
                saveNexit?.setOnClickListener {
                    fragment.downloadDialog?.dismiss()
                    fragment.downloadDialog = null
                }
            }
        }
    }
}
