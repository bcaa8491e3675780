/*
 * Handles the clicks on HomeFragment, with step choosing the action. Step 0 closes the
 * text-to-speech dialog, and step 1 opens the store listing for the Google text-to-speech engine
 * and then closes the dialog. Step 2 shows the offer dialog from the premium icon, and any other
 * step applies the night-mode checkbox. The class is a function type, so handleClick runs whenever
 * the object is invoked.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatCheckBox
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.HomeFragment

class HomeClickHandler(
    val fragment: HomeFragment,
    val step: Int
) : () -> Unit {

    fun handleClick() {
        when (step) {
            0 -> {
                fragment.ttsDialog?.dismiss()
            }
            1 -> {
                // Falls back to the web store page when the store app cannot open the link
                try {
                    // Uses the store app's scheme first; when no app can handle it the call throws
                    // and the web page is tried.
                    fragment.context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")))
                } catch (e: Exception) {
                    fragment.context?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
                        )
                    )
                }
                // Runs after either launch succeeds; if the fallback launch also throws, the
                // exception propagates and the dialog stays open.
                fragment.ttsDialog?.dismiss()
            }
            2 -> {
                (fragment.activity as? MainActivity)?.apply {
                    logEvent("home_premium_icon_clk")
                    // Cleared before showOfferDialog runs, so that call already sees the flag as
                    // false.
                    MainActivity.isPremiumDialogEnabled = false
                    showOfferDialog()
                }
            }
            else -> {
                // Any step other than 0, 1 or 2 lands here and mirrors the checkbox state.
                if ((fragment.binding.summaryText as AppCompatCheckBox).isChecked) {
                    // The choice is saved even when the activity is not a MainActivity; only the
                    // theme change and the logging depend on that cast.
                    fragment.preferences.sharedPreferences.edit().putBoolean("nightMode", true).apply()
                    (fragment.activity as? MainActivity)?.apply {
                        // setDefaultNightMode applies to the whole app, so started activities may
                        // be recreated with the new theme.
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        com.google.android.gms.internal.play_billing.h0_2.T = true
                        logEvent("dark_mode")
                    }
                } else {
                    fragment.preferences.sharedPreferences.edit().putBoolean("nightMode", false).apply()
                    (fragment.activity as? MainActivity)?.apply {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        com.google.android.gms.internal.play_billing.h0_2.T = false
                        logEvent("light_mode")
                    }
                }
            }
        }
    }

    override fun invoke() {
        handleClick()
    }
}
