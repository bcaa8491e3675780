/*
 * Handles two theme apply screen actions as one no-argument function object chosen by mode. Mode 0
 * returns to the contact item and logs an event when the host is MainActivity. Any other mode
 * applies the wallpaper. If the theme is already downloaded, it stores the file path in the theme
 * data, updates the view model and returns to the contact item. If not, non-premium users get a
 * rewarded-ad prompt, and premium users with a network get the download dialog plus a delayed
 * ThemeApplyRunnable.
 */
package app.announcer.coroutines

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import display.WindowUtils
import ads.InterstitialAdManager
import app.announcer.support.BillingState
import app.announcer.support.ClickDispatcher
import app.announcer.support.DismissClickListener
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment

class ThemeApplyAction(
    val fragment: ThemeApplyFragment,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                fragment.apply {
                    ThemeApplyFragment.navigateToContactItem(this)
                    val act = activity
                    if (act is MainActivity) act.logEvent("theme_view_back_clk")
                }
            }
            else -> {
                val frag = fragment
                if (!frag.isDownloaded) {
                    if (!BillingState.isPremium) {
                        val view = LayoutInflater.from(frag.context).inflate(R.layout.rewarded_ad_dialog, null)
                        val dialog = AlertDialog.Builder(frag.context).setView(view).create()
                        dialog.window?.let { WindowUtils.applyBackgroundColor(0, it) }
                        dialog.show()
                        // The Cancel and Watch buttons get listener objects with mode codes 13 and
                        // 11, and the dialog is passed to both.
                        view.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener(DismissClickListener(dialog, 13))
                        view.findViewById<TextView>(R.id.btnWatch)?.setOnClickListener(ClickDispatcher(frag, 11, dialog))
                    } else {
                        frag.activity?.let { act ->
                            if (InterstitialAdManager.isNetworkAvailable(act)) {
                                // Nothing starts when the selected wallpaper already equals the
                                // file path.
                                if (frag.themeData.selectedWallpaper != frag.filePath) {
                                    ThemeApplyFragment.showDownloadDialog(frag, 0, "Started")
                                    // ThemeApplyRunnable with mode 0 runs on the main thread 1000
                                    // ms after the download dialog is shown.
                                    Handler(Looper.getMainLooper())
                                        .postDelayed(ThemeApplyRunnable(frag, 0), 1000L)
                                }
                            } else {
                                // Without a network, only a no-internet snackbar is shown.
                                SnackbarUtils.show(act, R.string.no_internet, act, 0)
                            }
                        }
                    }
                } else {
                    // filePath is converted with toString before it is stored, and the changed
                    // theme data is passed to the view model's update.
                    frag.themeData.selectedWallpaper = frag.filePath.toString()
                    frag.viewModel?.update(frag.themeData)
                    val navDest = frag.findNavController().currentDestination
                    // The pop back to the contact item runs only while the theme apply screen is
                    // the current destination.
                    if (navDest != null && navDest.id == R.id.themeApplyFragment) {
                        frag.findNavController().popBackStack(R.id.contactItemFragment, false)
                    }
                    // The shared themeApplied value is set to true whether or not the pop ran.
                    ContactItemFragment.themeApplied.value = true
                }
            }
        }
    }
}
