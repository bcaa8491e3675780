/*
 * Handles long presses on two dial pad keys for FragmentDialPad. Action 0 plays the optional click
 * feedback and then passes '+' to DialerUtils.pressKey with the dialpadInput field, while any
 * other action first empties that field and then plays the same feedback. Vibration and beep are
 * each gated by their own flag in fragment.preferences.
 */
package app.ui.dialpad

import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import app.announcer.DialerUtils
import app.announcer.PlatformFactories
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad

/**
 * Long click listener for dial pad buttons.
 * Action 0 types '+', any other action clears the input.
 */
class DialPadLongClickListener(private val fragment: FragmentDialPad, private val action: Int) :
    View.OnLongClickListener {

    /**
     * Both branches return true, which marks the long press as consumed, so the view does not also
     * deliver a normal click for the same press.
     */
    override fun onLongClick(view: View?): Boolean {
        return when (action) {
            0 -> {
                if (fragment.preferences.isOnClickVibrate) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Same version split as in the click action: VibratorManager from API 31,
                        // the plain Vibrator service before it; a detached fragment (null
                        // activity) skips vibration entirely.
                        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                            vibratorManager.defaultVibrator
                        } else {
                            @Suppress("DEPRECATION")
                            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val vibrationEffect = PlatformFactories.createShortVibration()
                            vibrator.vibrate(vibrationEffect)
                        } else {
                            // The pre-API 26 overload takes its duration in milliseconds.
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(300)
                        }
                    }
                }

                if (fragment.preferences.isOnClickBeep) {
                    fragment.releaseMediaPlayer()
                    fragment.activity?.let {
                        // A failed MediaPlayer.create yields null, so beepPlayer ends up null and
                        // nothing plays.
                        fragment.beepPlayer = MediaPlayer.create(it, R.raw.beep_1)?.apply {
                            start()
                        }
                    }
                }

                // Feedback comes before the key press here, the reverse of the clear branch below.
                DialerUtils.pressKey(fragment.binding.dialpadInput, '+')
                true
            }

            else -> {
                // Clearing comes first, so the field is already empty even if the vibration or
                // sound setup below throws.
                fragment.binding.dialpadInput.setText("")
                if (fragment.preferences.isOnClickVibrate) {
                    val activity = fragment.activity
                    if (activity != null) {
                        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                            vibratorManager.defaultVibrator
                        } else {
                            @Suppress("DEPRECATION")
                            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val vibrationEffect = PlatformFactories.createShortVibration()
                            vibrator.vibrate(vibrationEffect)
                        } else {
                            @Suppress("DEPRECATION")
                            vibrator.vibrate(300)
                        }
                    }
                }

                if (fragment.preferences.isOnClickBeep) {
                    fragment.releaseMediaPlayer()
                    fragment.activity?.let {
                        fragment.beepPlayer = MediaPlayer.create(it, R.raw.beep_1)?.apply {
                            start()
                        }
                    }
                }

                true
            }
        }
    }
}
