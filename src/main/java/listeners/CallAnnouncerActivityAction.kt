/*
 * Runs one of two call-announcer screen actions, chosen by mode. Mode 0 saves only when the
 * fragment's unsaved-changes flag is set, and then goes through one of two ad paths, each given a
 * callback bound to the fragment. Any other mode opens a single-choice dialog where each pick
 * previews a bundled tone and marks the fragment as changed. The preview player is a local
 * variable captured by both dialog listeners, so only one preview plays at a time and it is
 * released when the dialog closes.
 */
package listeners

import android.app.AlertDialog
import android.media.MediaPlayer
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.paywall.PaywallAction
import app.ui.listeners2.CallAnnouncerResultLambda
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment

/**
 * Mode 0 saves the settings after the interstitial (only when something changed); mode 1 opens the
 * ringtone chooser, which previews a tone when it is picked.
 */
class CallAnnouncerActivityAction(
    val fragment: CallAnnouncerFragment,
    val activity: FragmentActivity,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // With nothing to save, only the toast is shown and no ad runs.
                if (!fragment.hasUnsavedChanges) {
                    Toast.makeText(activity, R.string.no_changes_made, Toast.LENGTH_SHORT).show()
                } else if (ZoneUtils.isRussiaZone()) {
                    InterstitialAdHolder.showAdIfAllowed(activity, true, PaywallAction(2, fragment))
                } else {
                    InterstitialAdManager.showAndLoadInterstitial(activity, CallAnnouncerResultLambda(fragment, 0))
                }
            }
            else -> {
                // The dialog's index which is used for both arrays, so the i-th entry of
                // fragment.ringtoneItems plays tones[i].
                val tones = intArrayOf(R.raw.clock, R.raw.crackle, R.raw.early_bird, R.raw.flutterby, R.raw.hotline, R.raw.the_big_adventure)
                val names = fragment.ringtoneItems.map { it.name }.toTypedArray()
                var player: MediaPlayer? = null
                AlertDialog.Builder(activity)
                    .setTitle(R.string.call_ann_ringtone)
                    .setSingleChoiceItems(names, fragment.ringtoneItems.indexOfFirst { it.isSelected }) { _, which ->
                        player?.release()
                        // The earlier preview is released before the new one starts.
                        // MediaPlayer.create can return null, and then nothing plays.
                        player = MediaPlayer.create(activity, tones[which])?.apply { start() }
                        fragment.selectRingtone(which.toString())
                        fragment.hasUnsavedChanges = true
                        fragment.setSaveButtonEnabled(true)
                    }
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { player?.release() }
                    .show()
            }
        }
    }
}
