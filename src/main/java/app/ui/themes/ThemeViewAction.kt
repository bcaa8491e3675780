/*
 * Handles the theme view's click actions, chosen by actionType: ACTION_BACK leaves the theme view
 * and logs a back event, and any other value runs the "set as dialer" flow and logs that click. In
 * that flow a theme that is not downloaded leads to one of two paths: a rewarded-ad dialog for
 * users where BillingState.isPremium is false, or a download dialog for premium users. For premium
 * users, ThemeViewRunnable is posted one second later on the main looper to start the download. A
 * downloaded theme's file path is saved as the call background, after which the screen navigates
 * up and DialerThemesFragment.visibilityLiveData is posted true.
 */
package app.ui.themes

import ads.InterstitialAdManager
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import app.announcer.support.BillingState
import app.announcer.support.ClickDispatcher
import app.announcer.support.DismissClickListener
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DialerThemesFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.ThemeViewFragment
import display.WindowUtils
import navigation.NavigationHelper

class ThemeViewAction(
    val fragment: ThemeViewFragment,
    val actionType: Int
) : () -> Unit {

    companion object {
        const val ACTION_BACK = 0
    }

    override fun invoke() {
        when (actionType) {
            ACTION_BACK -> {
                ThemeViewFragment.popThemeViewIfCurrent(fragment)
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.logEvent("theme_view_back_clk")
            }
            else -> {
                when {
                    // An undownloaded theme is never applied here; it is either gated behind the
                    // ad dialog or sent to download.
                    !fragment.isDownloaded -> {
                        if (!BillingState.isPremium) {
                            // Ask the user to watch a rewarded ad first
                            val adDialog = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.rewarded_ad_dialog, null)
                            val alertDialog = AlertDialog.Builder(fragment.requireContext())
                                .setView(adDialog)
                                .create()

                            // The dialog's window is nullable, so WindowUtils flags are applied
                            // only when it exists, and before show() is called.
                            val dialogWindow = alertDialog.window
                            if (dialogWindow != null) {
                                WindowUtils.applyFlags(0, dialogWindow)
                            }
                            alertDialog.show()

                            // Cancel button
                            val cancelBtn = adDialog.findViewById<TextView>(R.id.btnCancel)
                            // Buttons are looked up after show(); the safe call skips wiring a
                            // button that is absent from the layout. Both listeners are given the
                            // same alertDialog.
                            cancelBtn?.setOnClickListener(DismissClickListener(alertDialog, 14))

                            // Watch button
                            val watchBtn = adDialog.findViewById<TextView>(R.id.btnWatch)
                            watchBtn?.setOnClickListener(ClickDispatcher(fragment, 12, alertDialog))

                        } else {
                            // Premium => Direct download
                            fragment.activity?.let { safeActivity ->
                                if (InterstitialAdManager.isNetworkAvailable(safeActivity)) {
                                    ThemeViewFragment.showDownloadDialog(fragment, 0)
                                    // The download starts 1000 ms after the download dialog is
                                    // shown, and the runnable keeps a reference to the fragment
                                    // until then.
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        ThemeViewRunnable(fragment, 0),
                                        1000
                                    )
                                } else {
                                    SnackbarUtils.showSnackbar(safeActivity, R.string.no_internet, safeActivity, 0)
                                }
                            }
                        }
                    }
                    else -> {
                        // Already downloaded => set background
                        fragment.filePath?.let { path ->
                            if (path.isNotEmpty()) {
                                fragment.preferences.sharedPreferences.edit().putString("callBackground", path).apply()
                                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.theme_set_call), Toast.LENGTH_SHORT).show()
                                val navController = NavigationHelper.findNavController(fragment)
                                val currentDest = navController.currentDestination

                                // Navigating up only while the theme view is the current
                                // destination keeps a different screen from being popped.
                                if (currentDest != null && currentDest.id == R.id.themeViewFragment) {
                                    navController.navigateUp()
                                }
                                DialerThemesFragment.visibilityLiveData.postValue(true)
                            }
                        }
                    }
                }

                // This event is logged for every non-back action, including when only the ad
                // dialog or a snackbar appeared.
                val mainActivity = fragment.activity as? MainActivity
                mainActivity?.logEvent("theme_view_set_as_dialer_clk")
            }
        }
    }
}

/** Posted with a delay to start the theme download of the theme view; every mode does the same. */
class ThemeViewRunnable(private val fragment: ThemeViewFragment, private val mode: Int) : Runnable {
    override fun run() {
        // toString() on a null filePath or fileName gives the text "null", so startDownload always
        // receives non-null strings; nothing runs when themeDownloader is null.
        fragment.themeDownloader?.startDownload(fragment.filePath.toString(), fragment.fileName.toString())
    }
}
