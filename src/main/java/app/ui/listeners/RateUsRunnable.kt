/*
 * Sends the user to this app's store listing, first as a market: URI and, if starting that
 * activity throws, as the https Play Store page built from the same package name. It then
 * dismisses the fragment's rate-us dialog and sets the shared rating counter back to 0.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.SettingsFragmentNew
import kotlin.jvm.internal.Ref

/**
 * Opens the store page for rating and closes the rate-us dialog.
 */
class RateUsRunnable(
    private val settingsFragment: SettingsFragmentNew,
    private val ratingRef: Ref.IntRef,
    private val actionId: Int
) : Runnable {
    override fun run() {
        try {
            settingsFragment.context?.let {
                it.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${settingsFragment.context?.packageName}"))
                )
            }
        } catch (_: Exception) {
            // Reached when the market intent fails to start, for example when no installed app
            // handles that scheme.
            settingsFragment.context?.let {
                it.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${settingsFragment.context?.packageName}"))
                )
            }
        }
        settingsFragment.rateUsDialog.dismiss()
        ratingRef.element = 0
    }
}
