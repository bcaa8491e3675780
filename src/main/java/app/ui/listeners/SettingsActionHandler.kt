/*
 * Dispatches one settings-screen click by its action code: 0 pops back from settings, 1 opens a
 * share chooser with the store link, and every other value builds and shows the rate-us dialog.
 * Each branch except the rate dialog's setup then logs an analytics event through MainActivity,
 * which is skipped when the host activity is another type. The rate dialog is kept on the fragment
 * so the close button and RateUsRunnable dismiss the same instance. Its five star images get their
 * own listeners that share a single Ref.IntRef counter.
 */
package app.ui.listeners

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.announcer.DebouncedClickListener
import display.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew
import kotlin.jvm.internal.Ref

/**
 * Click actions for the settings screen.
 */
class SettingsActionHandler(
    private val settingsFragment: SettingsFragmentNew,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Only 0 and 1 are matched explicitly, so any other code, including negative or unexpected
        // values, opens the rate-us dialog.
        when (action) {
            0 -> {
                SettingsFragmentNew.popBackIfSettings(settingsFragment)
                (settingsFragment.activity as? MainActivity)?.logEvent("settings_back_clk")
            }
            1 -> {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, settingsFragment.getString(R.string.app_name))
                        // The link uses the same https store URL form that RateUsRunnable falls
                        // back to, with the package name trimmed before it is inserted.
                        putExtra(Intent.EXTRA_TEXT, "Link: https://play.google.com/store/apps/details?id=${settingsFragment.context?.packageName?.trim()}")
                    }
                    // The chooser lets the user pick the target app; if starting it throws, the
                    // exception is only logged and the share event below is still sent.
                    settingsFragment.startActivity(Intent.createChooser(shareIntent, settingsFragment.context?.getString(R.string.share)))
                } catch (e: Exception) {
                    Log.d("AmbLogs", "Exception : $e")
                }
                (settingsFragment.activity as? MainActivity)?.logEvent("settings_share_clk")
            }
            else -> {
                // The layout is inflated with no parent because the dialog takes it through
                // setView rather than a view hierarchy.
                val rateUsView = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.rate_us_dialog_new, null)

                // A new dialog replaces the fragment's previous one on each click, so later
                // dismiss calls act on this latest instance.
                settingsFragment.rateUsDialog = AlertDialog.Builder(settingsFragment.requireContext()).create()
                // The animation and window style are set before show so they apply when the dialog
                // first appears.
                settingsFragment.rateUsDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                settingsFragment.rateUsDialog.window?.let { window ->
                    WindowUtils.styleWindow(0, window)
                }
                settingsFragment.rateUsDialog.setView(rateUsView)
                settingsFragment.rateUsDialog.show()

                // One counter object is handed to all five star listeners, so a click on any star
                // reads and updates the same rating value.
                val ratingRef = Ref.IntRef()
                val dialogStar1: ImageView = rateUsView.findViewById(R.id.star1)
                val dialogStar2: ImageView = rateUsView.findViewById(R.id.star2)
                val dialogStar3: ImageView = rateUsView.findViewById(R.id.star3)
                val dialogStar4: ImageView = rateUsView.findViewById(R.id.star4)
                val dialogStar5: ImageView = rateUsView.findViewById(R.id.star5)
                val ivCross: ImageView = rateUsView.findViewById(R.id.ivCross)

                // The cross only dismisses the dialog and leaves the counter as it is, unlike the
                // store path in RateUsRunnable, which resets it to 0.
                ivCross.setOnClickListener {
                    settingsFragment.rateUsDialog.dismiss()
                }

                // Each star's updater gets all five star views plus its own zero-based step, so
                // star1 passes 0 and star5 passes 4, and each is wrapped in a
                // DebouncedClickListener with 600L.
                dialogStar1.setOnClickListener(
                    DebouncedClickListener(
                        600L,
                        StarRatingUpdater(
                            fragment = settingsFragment,
                            counter = ratingRef,
                            star1 = dialogStar1,
                            star2 = dialogStar2,
                            star3 = dialogStar3,
                            star4 = dialogStar4,
                            star5 = dialogStar5,
                            step = 0
                        )
                    )
                )
                dialogStar2.setOnClickListener(
                    DebouncedClickListener(
                        600L,
                        StarRatingUpdater(
                            fragment = settingsFragment,
                            counter = ratingRef,
                            star1 = dialogStar1,
                            star2 = dialogStar2,
                            star3 = dialogStar3,
                            star4 = dialogStar4,
                            star5 = dialogStar5,
                            step = 1
                        )
                    )
                )
                dialogStar3.setOnClickListener(
                    DebouncedClickListener(
                        600L,
                        StarRatingUpdater(
                            fragment = settingsFragment,
                            counter = ratingRef,
                            star1 = dialogStar1,
                            star2 = dialogStar2,
                            star3 = dialogStar3,
                            star4 = dialogStar4,
                            star5 = dialogStar5,
                            step = 2
                        )
                    )
                )
                dialogStar4.setOnClickListener(
                    DebouncedClickListener(
                        600L,
                        StarRatingUpdater(
                            fragment = settingsFragment,
                            counter = ratingRef,
                            star1 = dialogStar1,
                            star2 = dialogStar2,
                            star3 = dialogStar3,
                            star4 = dialogStar4,
                            star5 = dialogStar5,
                            step = 3
                        )
                    )
                )
                // The last star passes step 4, the highest step used by these listeners.
                dialogStar5.setOnClickListener(
                    DebouncedClickListener(
                        600L,
                        StarRatingUpdater(
                            fragment = settingsFragment,
                            counter = ratingRef,
                            star1 = dialogStar1,
                            star2 = dialogStar2,
                            star3 = dialogStar3,
                            star4 = dialogStar4,
                            star5 = dialogStar5,
                            step = 4
                        )
                    )
                )

                (settingsFragment.activity as? MainActivity)?.logEvent("settings_rate_us_clk")
            }
        }
    }
}
