/*
 * Runs a no-argument action on the battery announcer fragment, chosen by kind. Kind 0 builds and
 * shows a cancelable dialog whose seek bar starts at the fragment's low battery level, keeps a
 * percentage label in step with the bar, and wires one button to a DismissClickListener and the
 * other to a DialogClickListener. Any other kind hands control to the fragment's internal
 * back-press handling.
 */
package app.ui.listeners2

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import app.announcer.support.DismissClickListener
import app.ui.listeners.DialogClickListener
import helpers.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment

class BatteryLowLevelAction(
    private val fragment: BatteryAnnouncerFragment,
    private val kind: Int
) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val view =
                    LayoutInflater.from(fragment.requireContext())
                        .inflate(R.layout.low_battery_level_dialog, null)
                val dialog =
                    AlertDialog.Builder(fragment.requireContext())
                        .setView(view)
                        .create()
                // The window can be null, so animation and background are applied only when it
                // exists, and both are set before show().
                dialog.window?.setWindowAnimations(R.style.DialogAnimation)
                dialog.window?.let { WindowUtils.applyBackground(0, it) }
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
                // Label and bar are filled after show() from the same fragment value; for example,
                // a level of 15 gives the label "15%" and the bar progress 15.
                view.findViewById<TextView>(R.id.tvD11).text = "${fragment.lowBatteryLevel}%"
                view.findViewById<SeekBar>(R.id.seekLowBatteryLevel).progress = fragment.lowBatteryLevel
                view.findViewById<SeekBar>(R.id.seekLowBatteryLevel).setOnSeekBarChangeListener(
                    // The label follows the bar as a percentage while it moves.
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                            view.findViewById<TextView>(R.id.tvD11).text = "$progress%"
                        }
                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {}
                    }
                )
                // tvD2 is looked up as nullable, so a layout without it gets no dismiss handler
                // instead of a crash; kind 7 is passed through as given.
                view.findViewById<TextView?>(R.id.tvD2)?.setOnClickListener(DismissClickListener(dialog, 7))
                // The listener receives the fragment, the inflated view and the dialog, with kind
                // 2.
                view.findViewById<TextView>(R.id.tvSE).setOnClickListener(
                    DialogClickListener(
                        fragment,
                        view,
                        dialog,
                        2
                    )
                )
            }

            else -> {

                // Every kind other than 0 takes this path, not just kind 1.
                fragment.handleBackPressInternal()

            }
        }
    }
}
