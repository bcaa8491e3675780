/*
 * Handles clicks of one dial pad button: the action code fixed at construction picks the SIM
 * picker, delete, dial pad settings, or typing the KEYS character at that code. Delete and typing
 * first call feedback, which reads the fragment's preferences and keeps the beep player on the
 * fragment. The SIM picker builds a fresh dialog on every click.
 */
package app.ui.dialpad

import android.app.AlertDialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.announcer.DialerUtils
import app.announcer.PlatformFactories
import helpers.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad

/**
 * Clicks on the dial pad. 0 opens the SIM picker, 7 deletes the last character, 8 opens the dial
 * pad settings; the rest type a key: 9 '1', 10 '0', 11..14 '2'..'5', 1..4 '6'..'9', 5 '*', 6 '#'.
 */
class DialPadKeyListener(private val fragment: FragmentDialPad, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Codes 0, 7 and 8 are handled before the lookup, so their KEYS slots are never read; the
        // else branch needs 1..6 or 9..14.
        when (action) {
            0 -> showSimPicker()
            7 -> {
                feedback()
                fragment.binding.dialpadInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
            // Settings opens with no vibration or beep, because feedback runs only in the delete
            // and typing branches.
            8 -> fragment.findNavController().navigate(R.id.dialPadSettingsFragment)
            else -> {
                feedback()
                // For example, action 11 reads KEYS[11], which is '2', and action 5 reads '*'.
                DialerUtils.pressKey(fragment.binding.dialpadInput, KEYS[action])
            }
        }
    }

    private fun showSimPicker() {
        val activity = fragment.activity ?: return
        // With fewer than two active SIMs, the click does nothing.
        if (fragment.getActiveSimCount(activity) < 2) return
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.sim_selection_dialog, null)
        val dialog = AlertDialog.Builder(activity).setView(dialogView).create()
        dialog.window?.let { WindowUtils.applyBackground(0, it) }
        val remember = dialogView.findViewById<CheckBox>(R.id.cbRememberChoice)!!
        remember.isChecked = fragment.preferences.prefs.getBoolean("rememberChoice", false)
        remember.setOnCheckedChangeListener(RememberChoiceListener(fragment, remember))
        // SIM 1 passes code 2 and SIM 2 passes code 3 to DialogButtonClickListener, each with this
        // dialog.
        dialogView.findViewById<TextView>(R.id.tvSim1)!!.setOnClickListener(DialogButtonClickListener(fragment, dialog, 2))
        dialogView.findViewById<TextView>(R.id.tvSim2)!!.setOnClickListener(DialogButtonClickListener(fragment, dialog, 3))
        dialog.show()
    }

    /** Vibrates and beeps when the dial pad preferences ask for it. */
    private fun feedback() {
        val activity = fragment.activity ?: return
        if (fragment.preferences.isOnClickVibrate) {
            // From API 31 the vibrator comes from VibratorManager; older versions use the
            // deprecated vibrator service.
            val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
            vibrator.vibrate(PlatformFactories.createShortVibration())
        }
        if (fragment.preferences.isOnClickBeep) {
            // Releases the previous beep player before making a new one; beepPlayer becomes null
            // when create fails, and then nothing plays.
            fragment.releaseMediaPlayer()
            fragment.beepPlayer = MediaPlayer.create(activity, R.raw.beep_1)?.apply { start() }
        }
    }

    private companion object {
        val KEYS = charArrayOf('\u0000', '6', '7', '8', '9', '*', '#', '\u0000', '\u0000', '1', '0', '2', '3', '4', '5')
    }
}
