/*
 * Builds the custom time dialog from its layout and wraps its views into a ListenerRegistry for
 * the input and Set listeners. It stores the dialog on the fragment before showing it. Each digit
 * box gets an input filter, and the first three also get a watcher tied to their position.
 */
package app.ui.listeners2

import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.announcer.TimeInputFilter
import app.ui.binding.ListenerRegistry
import app.ui.listeners.DialogClickListener
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment

/**
 * The custom time dialog of the timer screen, opened by the interval popup's last row: one digit
 * per box (hours 00-23, minutes 00-59) and the every-day switch. "Set" is DialogClickListener
 * mode 4, which checks the time and keeps it on the fragment until Save.
 */
object TimerCustomTimeDialog {
    @JvmStatic
    fun show(fragment: TimerAnnouncerFragment, items: List<*>) {
        // A detached fragment shows nothing.
        val activity = fragment.activity ?: return
        val view = fragment.layoutInflater.inflate(R.layout.custom_timer_dialog, null)
        val digits = listOf(R.id.etHour1, R.id.etHour2, R.id.etMinute1, R.id.etMinute2).map { view.findViewById<EditText>(it) }
        val labels = listOf(R.id.tvColon, R.id.tvHoursLabel, R.id.tvTimeHint, R.id.tvCancel, R.id.tvSet).map { view.findViewById<TextView>(it) }
        // The views must be passed in ListenerRegistry's parameter order, and the layout's root
        // must be a ConstraintLayout for the cast to work.
        val binding = ListenerRegistry(view as ConstraintLayout, view.findViewById<ImageView>(R.id.ivClock),
            view.findViewById<TextView>(R.id.tvCustomTitle), digits[0], digits[1], digits[2], digits[3],
            view.findViewById<ConstraintLayout>(R.id.clEveryDay), view.findViewById<TextView>(R.id.tvEveryDay),
            view.findViewById<Switch>(R.id.swEveryDay), labels[0], labels[1], labels[2], labels[3], labels[4])
        // Each box takes its filter value from the table by position; for example, the minutes'
        // tens box, index 2, gets 5.
        digits.forEachIndexed { i, box -> box.filters = arrayOf(TimeInputFilter(activity, intArrayOf(2, 9, 5, 9)[i])) }
        for (i in 0..2) digits[i].addTextChangedListener(FieldFocusWatcher(binding, i))
        (binding.activeCallback as Switch).isChecked = fragment.preferences.prefs.getBoolean("announceEveryDay", false)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        fragment.dialog = dialog
        // Cancel dismisses without calling DialogClickListener, so nothing is checked or kept.
        labels[3].setOnClickListener { dialog.dismiss() }
        labels[4].setOnClickListener(DialogClickListener(binding, fragment, items, 4))
        dialog.show()
    }
}
