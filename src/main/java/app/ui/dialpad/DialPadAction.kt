/*
 * Runs the two bottom-row dial pad actions for FragmentDialPad when invoked as a plain function.
 * Action 0 dials the typed number, but only after a chain of gates: the app must be the default
 * dialer, and on one manufacturer two app-op checks and the overlay permission must also pass. The
 * first gate that fails starts its own request and ends the call, so the user taps again once it
 * is granted. Any other action sends the typed number to the system insert-contact screen through
 * the activity's addContactLauncher, then plays the optional vibration and beep flagged in
 * fragment.preferences. Both paths read the number from the fragment's dialpadInput when invoked.
 */
package app.ui.dialpad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.ContactsContract
import android.provider.Settings
import android.widget.Toast
import app.announcer.PlatformFactories
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.FragmentDialPad
import java.util.Locale

/**
 * Dial pad actions: 0 calls the entered number, any other action opens the
 * add-contact screen for it.
 */
class DialPadAction(
    private val fragment: FragmentDialPad, private val action: Int
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> {
                // Nothing happens if the fragment is detached (activity null) or hosted by another
                // activity type; no toast or feedback is shown in that case.
                fragment.activity?.let { activity ->
                    if (activity is MainActivity) {

                        // Calling needs default-dialer status; without it the request is started
                        // and this tap ends, so dialing only happens on a later tap once the role
                        // is granted.
                        if (!fragment.isDefaultDialer(activity)) {
                            fragment.requestDefaultDialer(activity)
                            return@let
                        }

                        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)

                        // On Xiaomi devices the extra permissions are checked first
                        if ("xiaomi" == manufacturer) {

                            // The gates run in a fixed order (app op 10020, then 10021, then
                            // overlay), and each failure shows the dialog with its own index 0, 1
                            // or 2 and stops, so at most one dialog appears per tap.
                            if (!MainActivity.isAppOpAllowed(
                                    activity, 10020
                                )
                            ) {
                                activity.showPermissionDialog(0)
                                return@let
                            }

                            if (!MainActivity.isAppOpAllowed(
                                    activity, 10021
                                )
                            ) {
                                activity.showPermissionDialog(1)
                                return@let
                            }

                            if (!Settings.canDrawOverlays(activity)) {
                                activity.showPermissionDialog(2)
                                return@let
                            }

                            val number = fragment.binding.dialpadInput.text.toString()
                            if (number.isNotEmpty()) {
                                fragment.activity?.let { it as? MainActivity }?.initiateCall(number)
                            } else {
                                Toast.makeText(
                                    activity,
                                    fragment.getString(R.string.number_cannot_be_empty),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Ends here so the dial step below does not run a second time for the
                            // same tap.
                            return@let
                        }

                        val number = fragment.binding.dialpadInput.text.toString()
                        if (number.isNotEmpty()) {
                            // Re-reads the activity and casts with as?, which gives the same
                            // MainActivity checked above; an empty input gets a toast instead of a
                            // call.
                            fragment.activity?.let { it as? MainActivity }?.initiateCall(number)
                        } else {
                            Toast.makeText(
                                activity,
                                fragment.getString(R.string.number_cannot_be_empty),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        return@let
                    }
                }
            }

            else -> {
                // The vibration and beep below run after this block whether or not the insert
                // screen opened, and also when the input is empty.
                fragment.activity?.let { activity ->
                    if (fragment.binding.dialpadInput.text.isNotEmpty()) {
                        if (activity is MainActivity) {
                            val number = fragment.binding.dialpadInput.text.toString()
                            val result = activity.addContactLauncher
                            val intent = Intent()
                            // ACTION_INSERT on Contacts.CONTENT_URI opens the new-contact form;
                            // "phone" is the extra key that form reads to prefill the number, and
                            // finishActivityOnSaveCompleted asks it to return here after saving.
                            intent.action = Intent.ACTION_INSERT
                            intent.data = ContactsContract.Contacts.CONTENT_URI
                            intent.putExtra("phone", number)
                            intent.putExtra("finishActivityOnSaveCompleted", true)
                            // The ActivityNotFoundException catch must stay above the general one,
                            // which would otherwise take it first; any other failure shows its raw
                            // message.
                            try {
                                result.launch(intent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.no_app_found),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        Toast.makeText(
                            activity,
                            fragment.getString(R.string.number_cannot_be_empty),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                if (fragment.preferences.isOnClickVibrate) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // VibratorManager exists only from API 31 (S); older versions get the
                        // Vibrator service directly.
                        val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                            vibratorManager.defaultVibrator
                        } else {
                            @Suppress("DEPRECATION")
                            activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        }
                        // VibrationEffect needs API 26 (O); below that the overload taking a
                        // duration in milliseconds is used, 300 ms here.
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
                    // Called before beepPlayer is overwritten by the new player; if
                    // MediaPlayer.create fails it returns null, ?.apply then skips start() and
                    // beepPlayer is stored as null.
                    fragment.releaseMediaPlayer()
                    fragment.activity?.let {
                        fragment.beepPlayer = MediaPlayer.create(it, R.raw.beep_1)?.apply {
                            start()
                        }
                    }
                }
            }
        }
    }
}
