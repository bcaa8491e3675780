/*
 * Shows a full-screen preview of a call-screen wallpaper passed in through fragment arguments and
 * lets the user apply it as the selected wallpaper. onCreate gets the activity-scoped
 * AnnounceViewModel, sets this fragment as the Downloader's callback and keeps themeData updated
 * from themeFlow; onCreateView builds the binding by hand; onViewCreated reads the arguments,
 * loads the image with Glide and sets the apply button from whether themeData already holds that
 * path. The AnnouncerCallback methods switch to the main thread and drive one shared progress
 * dialog through showDownloadDialog, whose state code picks which dialog views show. Back presses
 * and the back arrow both pop to the contact item screen.
 */
package sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.listeners.BaseHiltFragment
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import app.ui.binding.CustomThemeViewBinding
import app.announcer.AnnouncerCallback
import app.announcer.DebouncedClickListener
import app.announcer.Downloader
import app.announcer.coroutines.ThemeApplyAction
import app.announcer.support.ClickDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.CustomAnnounceData
import display.WindowUtils
import viewmodel.AnnounceViewModel

class ThemeApplyFragment : BaseHiltFragment(9), AnnouncerCallback {

  /**
   * Assigned only in onCreateView, so it must not be read before the view exists.
   */
  lateinit var binding: CustomThemeViewBinding

  /**
   * Stays null if the fragment has no activity in onCreate; every use goes through a safe call, so
   * the collector and saveTheme then do nothing.
   */
  var viewModel: AnnounceViewModel? = null

  lateinit var callback: OnBackPressedCallback
  /**
   * Like viewModel, it is set only when an activity is present in onCreate.
   */
  lateinit var downloadManager: Downloader
  @JvmField var isViewReady = false
  var isDownloaded = false
  /**
   * Non-null while the progress dialog exists; showDownloadDialog creates a new dialog only when
   * this is null, and the dismiss paths reset it.
   */
  var downloadDialog: AlertDialog? = null
  /**
   * Set together with downloadDialog and kept after the dialog is dropped; the next dialog
   * creation replaces it.
   */
  private var dialogView: View? = null
  /**
   * Starts as an empty string but becomes null if the "filePath" argument is absent, and both
   * cases fall back to the default background below.
   */
  var filePath: String? = ""
  var fileName: String? = ""
  /**
   * Holds the latest value collected from themeFlow, or a fresh default object until the flow
   * emits; onSelected changes it in place before saving it.
   */
  var themeData: CustomAnnounceData = CustomAnnounceData()

  /**
   * Runs when the view is created and on every tap of ivEdit; it only shows the overlay views and
   * never hides them.
   */
  fun showPreviewViews() {
    activity?.let { host->
      binding.ivEdit.background =
        ContextCompat.getDrawable(
          host,
          R.drawable.preview_disabled
        )
    }
    binding.iv1.visibility = View.VISIBLE
    binding.ivConnectCall.visibility = View.VISIBLE
    binding.ivDisConnectCall.visibility = View.VISIBLE
    binding.tvName.visibility = View.VISIBLE
    binding.tvNumber.visibility = View.VISIBLE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activity?.let { host ->
      viewModel = ViewModelProvider(host).get(AnnounceViewModel::class.java)
      downloadManager = Downloader(host).apply { callback = this@ThemeApplyFragment }
    }
    // The collector lives in the fragment's lifecycle scope, so it stops when the fragment is
    // destroyed, not when its view is.
    lifecycleScope.launch {
      viewModel?.themeFlow?.collect { data -> themeData = data }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with no parent and not attached, so the fragment system adds the root to its
    // container later.
    val view = layoutInflater.inflate(R.layout.fragment_theme_apply, null, false)
    // Remembers which required child was not found, for the error message
    var missingId = R.id.iv1
    val iv1 = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.iv1)
    if (iv1 != null) {
      missingId = R.id.ivBack
      val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.ivBack)
      if (ivBack != null) {
        missingId = R.id.ivConnectCall
        val ivConnectCall = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivConnectCall)
        if (ivConnectCall != null) {
          missingId = R.id.ivDisConnectCall
          val ivDisConnectCall = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivDisConnectCall)
          if (ivDisConnectCall != null) {
            missingId = R.id.ivEdit
            val ivEdit = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ivEdit)
            if (ivEdit != null) {
              missingId = R.id.ivSelectedTheme
              val ivSelectedTheme = ViewBindings.findChildViewById<ImageFilterView>(view, R.id.ivSelectedTheme)
              if (ivSelectedTheme != null) {
                missingId = R.id.tvBack
                val tvBack = ViewBindings.findChildViewById<TextView>(view, R.id.tvBack)
                if (tvBack != null) {
                  missingId = R.id.tvName
                  val tvName = ViewBindings.findChildViewById<TextView>(view, R.id.tvName)
                  if (tvName != null) {
                    missingId = R.id.tvNumber
                    val tvNumber = ViewBindings.findChildViewById<TextView>(view, R.id.tvNumber)
                    if (tvNumber != null) {
                      missingId = R.id.tvSetAsDialer
                      val tvSetAsDialer = ViewBindings.findChildViewById<TextView>(view, R.id.tvSetAsDialer)
                      if (tvSetAsDialer != null) {
                        missingId = R.id.tvText
                        // tvText must be present but is not passed into the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvText) != null) {
                          missingId = R.id.vToolbar
                          val vToolbar = ViewBindings.findChildViewById<View>(view, R.id.vToolbar)
                          if (vToolbar != null) {
                            missingId = R.id.viewOverLay
                            val viewOverLay = ViewBindings.findChildViewById<View>(view, R.id.viewOverLay)
                            if (viewOverLay != null) {
                              // The cast assumes the layout root is a ConstraintLayout and throws
                              // ClassCastException otherwise.
                              binding = CustomThemeViewBinding(
                                view as ConstraintLayout, iv1, ivBack, ivConnectCall,
                                ivDisConnectCall, ivEdit, ivSelectedTheme, tvBack, tvName, tvNumber, tvSetAsDialer,
                                vToolbar, viewOverLay, 1
                              )
                              return binding.root
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The callback is always enabled, so while it is registered it takes every back press and
    // sends it to navigateToContactItem.
    callback = object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        navigateToContactItem(this@ThemeApplyFragment)
      }
    }
    // Registered against the view's lifecycle; onDestroy also removes it explicitly.
    if (activity is MainActivity) {
      (activity as MainActivity).onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        callback
      )
    }

    filePath = arguments?.getString("filePath")
    fileName = arguments?.getString("fileName")
    // A missing argument or a missing bundle both give false, which sends the apply button through
    // ThemeApplyAction instead of onSelected.
    isDownloaded = arguments?.getBoolean("isDownloaded") ?: false
    Log.i("CUSTOM_THEME_LOG", "onViewCreated: $filePath")
    Log.i("CUSTOM_THEME_LOG", "onViewCreated: ${themeData.selectedWallpaper}")

    isViewReady = true

    showPreviewViews()

    // Both null and "" load the bundled default_call_bg.
    if (filePath.isNullOrEmpty()) {
      Glide.with(this)
        .load(R.drawable.default_call_bg)
        .centerCrop()
        .into(binding.ivSelectedTheme)
    } else Glide.with(this)
      .load(filePath)
      .centerCrop()
      .into(binding.ivSelectedTheme)

    // themeData is compared as it stands at this moment; if themeFlow has not emitted yet, the
    // default object's selectedWallpaper is used. When it matches, the button is disabled and
    // shows "applied".
    if (themeData.selectedWallpaper == filePath) {
      Log.i("CUSTOM_THEME_LOG", "onViewCreated: applied")
      activity?.let { host->
        binding.tvSetAsDialer.text = getString(R.string.applied)
        binding.tvSetAsDialer.isEnabled = false
        binding.tvSetAsDialer.background = ContextCompat.getDrawable(
          host,
          R.drawable.bg_save_settings_disabled
        )
      }
    } else {
      Log.i("CUSTOM_THEME_LOG", "onViewCreated: not applied")
      activity?.let { host->
        binding.tvSetAsDialer.text = getString(R.string.apply)
        binding.tvSetAsDialer.isEnabled = true
        binding.tvSetAsDialer.background = ContextCompat.getDrawable(
          host,
          R.drawable.bg_save_settings_enabled
        )
      }
    }

    binding.ivBack.setOnClickListener(
      DebouncedClickListener(600L) {
        navigateToContactItem(this)
      }
    )
    binding.tvSetAsDialer.setOnClickListener(
      DebouncedClickListener(600L) {
        // An already downloaded file is applied at once through onSelected; otherwise
        // ThemeApplyAction is constructed with this fragment and invoked.
        if (isDownloaded) {
          onSelected(filePath.orEmpty())
        } else {
          ThemeApplyAction(this@ThemeApplyFragment, 1)()
        }
      }
    )
    // Tapping ivEdit shows the preview overlays again; it does not toggle them.
    binding.ivEdit.setOnClickListener { showPreviewViews() }

  }

  override fun onDetach() {
    super.onDetach()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Dismissing here keeps the dialog from outliving the fragment, and clearing the field means a
    // later call would build a new one.
    downloadDialog?.dismiss()
    downloadDialog = null
    // The check is needed because callback is lateinit and is set only in onViewCreated, which may
    // never have run.
    if (::callback.isInitialized) {
      callback.isEnabled = false
      callback.remove()
    }
  }

  override fun onResume() {
    super.onResume()
    // The event is logged only when the host is MainActivity; any other host logs nothing.
    if (activity is MainActivity) (activity as MainActivity).logEvent("theme_apply_onresume")
  }

  override fun onPause() {
    super.onPause()
    if (activity is MainActivity) (activity as MainActivity).logEvent("theme_apply_onpause")
  }

  override fun onConfirm() {
    // A new main-thread scope is created for each call, so the dialog updates on the UI thread
    // whatever thread the callback arrives on.
    CoroutineScope(Dispatchers.Main).launch {
      showDownloadDialog(this@ThemeApplyFragment, 3, "Failed")
    }
  }

  override fun onDismiss() {
    CoroutineScope(Dispatchers.Main).launch {
      showDownloadDialog(this@ThemeApplyFragment, 0, "Running")
    }
  }

  /**
   * Also called directly from the apply button when isDownloaded is true.
   */
  override fun onSelected(path: String) {
    CoroutineScope(Dispatchers.Main).launch {
      showDownloadDialog(this@ThemeApplyFragment, 2, "Complete")
    }
    // The launched dialog update is only dispatched, so this assignment and the save do not wait
    // for it to run.
    themeData.selectedWallpaper = path
    viewModel?.saveTheme(themeData)
  }

  companion object {

    /**
     * Passed to WindowUtils.setStatusBarColor for the dialog window.
     */
    const val defaultValue = 0

    fun navigateToContactItem(f: ThemeApplyFragment) {
      // Popping only while this fragment is the current destination means a second back press or
      // tap that arrives after navigation does nothing, instead of popping another screen.
      // contactItemFragment is kept on the stack because inclusive is false.
      if (f.findNavController().currentDestination?.id == R.id.themeApplyFragment) f.findNavController()
        .popBackStack(R.id.contactItemFragment, false)
    }

    /**
     * The state codes map to dialog layouts: 0 running, 1 almost there, 2 applied, 3 failed. url
     * is the label handed to ClickDispatcher when the button is tapped. Any other code leaves the
     * views unchanged but still rebinds the button.
     */
    @JvmStatic fun showDownloadDialog(f: ThemeApplyFragment, state: Int, url: String) {
      Log.i("DOWNLOAD_MANAGER_LOG", "showDownloadDialog: $state")
      f.activity?.let { host ->
        if (f.downloadDialog == null) {

          f.dialogView = LayoutInflater.from(host)
            .inflate(R.layout.downloading_theme_dialog, null)

          val builder = AlertDialog.Builder(host)
            .setView(f.dialogView)

          f.downloadDialog = builder.create()

          f.downloadDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
          // The user cannot cancel the dialog; it closes only through the button below or
          // onDestroy, and the button is invisible in states 0 and 1.
          f.downloadDialog?.setCancelable(false)
          f.downloadDialog?.setCanceledOnTouchOutside(false)
          f.downloadDialog?.window?.let { activityWindow ->
            WindowUtils.setStatusBarColor(
              defaultValue,
              activityWindow
            )
          }
          f.downloadDialog?.show()
        }

        val overview = f.dialogView?.findViewById<TextView>(R.id.tvDownloading)
        val description1 = f.dialogView?.findViewById<TextView>(R.id.tvDownloading1)
        val bgCancel = f.dialogView?.findViewById<TextView>(R.id.saveAExit)
        val thumb = f.dialogView?.findViewById<LottieAnimationView>(R.id.ivDownload)
        val downloaded = f.dialogView?.findViewById<ImageView>(R.id.ivDownloaded)

        when (state) {
          0 -> {
            overview?.visibility = View.VISIBLE
            description1?.visibility = View.VISIBLE
            bgCancel?.visibility = View.INVISIBLE
            thumb?.visibility = View.VISIBLE
            downloaded?.visibility = View.GONE
            overview?.text = host.getString(R.string.downloading)
            description1?.text = host.getString(R.string.please_wait_while_we_are_downloading_your_theme)
          }

          1 -> {
            overview?.visibility = View.VISIBLE
            description1?.visibility = View.VISIBLE
            bgCancel?.visibility = View.INVISIBLE
            thumb?.visibility = View.VISIBLE
            downloaded?.visibility = View.GONE
            overview?.text = f.getString(R.string.almost_there)
            description1?.text = host.getString(R.string.please_wait_while_we_are_downloading_your_theme)
          }

          3 -> {
            overview?.visibility = View.VISIBLE
            description1?.visibility = View.VISIBLE
            bgCancel?.visibility = View.VISIBLE
            thumb?.visibility = View.GONE
            downloaded?.visibility = View.GONE
            overview?.text = f.getString(R.string.download_failed)
            description1?.text = f.getString(R.string.try_again)
          }

          2 -> {
            overview?.visibility = View.VISIBLE
            // description1 keeps its previous text and is only hidden.
            description1?.visibility = View.INVISIBLE
            thumb?.visibility = View.GONE
            downloaded?.visibility = View.VISIBLE
            bgCancel?.visibility = View.VISIBLE
            overview?.text = f.getString(R.string.applied_successfully)
          }

        }

        // The listener is replaced on every call, so a tap uses the url from the latest state;
        // after "Running" and then "Complete", a tap passes "Complete".
        bgCancel?.setOnClickListener {
          // Back to the contact's screen; "Complete" marks its settings changed (ClickDispatcher kind 10).
          ClickDispatcher(f, 10, url).onClick(it)
          f.downloadDialog?.dismiss()
          // Clearing the field makes the next showDownloadDialog call inflate a new dialog.
          f.downloadDialog = null
        }
      }
    }
  }

}
