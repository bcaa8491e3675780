/*
 * Reacts to the do-not-disturb screen's switches, card visibility and back press, chosen by kind.
 * Kinds 0 and 1 cast the parameter to String, kind 2 casts it to Boolean, and the back-press path
 * does not read it. Handlers take switch and day state straight from the fragment. Saving and
 * leaving go through DoNotDisturbFragment.saveStates and the nav controller.
 */
package app.ui.listeners2

import android.view.View
import android.widget.Toast
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment
import com.google.android.material.card.MaterialCardView
import navigation.NavigationHelper

/**
 * Toggle and back-press callbacks of [DoNotDisturbFragment].
 *
 * kind: 0 = binding.dndSwitch toggle, 1 = binding.scheduleSwitch checked,
 *       2 = hide card container, anything else = handleBackPressed
 */
class DoNotDisturbToggleCallback(
    private val fragment: DoNotDisturbFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        // A parameter of the wrong type for its kind throws ClassCastException at the cast.
        when (kind) {
            0 -> {
                val param = param as String
                // The switch's current state, not the parameter, decides the branch. When the
                // switch is on, the code applies the on state, stores true and swaps the timer
                // background and the switch track; when it is off, it does the reverse.
                if (fragment.binding.dndSwitch.isChecked) {
                    fragment.applyDndOnState()
                    fragment.preferences.setDoNotDisturb(true)
                    fragment.binding.timerLayout.setBackgroundResource(R.drawable.dis_able_background_timer)
                    fragment.binding.dndSwitch.setTrackResource(R.drawable.track_selected)
                } else {
                    fragment.applyDndOffState()
                    fragment.preferences.setDoNotDisturb(false)
                    fragment.binding.timerLayout.setBackgroundResource(R.drawable.enable_background_timer)
                    fragment.binding.dndSwitch.setTrackResource(R.drawable.track_unselected)
                }
            }
            2 -> { // hides the card container when true
                val isChecked = param as Boolean
                if (isChecked) {
                    // The card container's target must be a MaterialCardView; a false value leaves
                    // the card as it is.
                    val layout = fragment.binding.cardContainer.target as MaterialCardView
                    layout.visibility = View.GONE
                }
            }
            1 -> { // binding.scheduleSwitch checked
                val param = param as String
                if (fragment.binding.scheduleSwitch.isChecked) {
                    // A checked schedule with no day chosen only shows a toast and saves nothing,
                    // while an unchecked schedule saves without the day check.
                    if (noDaySelected()) {
                        fragment.activity?.let {
                            Toast.makeText(it, fragment.getString(R.string.please_select_at_least_one_day_for_do_not_disturb), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        DoNotDisturbFragment.saveStates(fragment)
                    }
                } else {
                    DoNotDisturbFragment.saveStates(fragment)
                }
            }
            else -> { // handleBackPressed
                // With the schedule on, logging and navigation follow whether or not saveStates
                // ran. With it off, saveStates runs and then the same guarded navigation follows.
                if (fragment.binding.scheduleSwitch.isChecked) {
                    if (noDaySelected()) {
                        fragment.activity?.let {
                            Toast.makeText(it, fragment.getString(R.string.please_select_at_least_one_day_for_do_not_disturb), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        DoNotDisturbFragment.saveStates(fragment)
                    }
                    // Logging happens only when the host is MainActivity. The destination check
                    // stops navigateUp from popping another screen.
                    fragment.activity?.let { act ->
                        if (act is MainActivity) act.logEvent("dnd_back")
                    }
                    if (NavigationHelper.findNavController(fragment).currentDestination?.id == R.id.doNotDisturbFragment) {
                        NavigationHelper.findNavController(fragment).navigateUp()
                    }
                } else {
                    DoNotDisturbFragment.saveStates(fragment)
                    if (NavigationHelper.findNavController(fragment).currentDestination?.id == R.id.doNotDisturbFragment) {
                        NavigationHelper.findNavController(fragment).navigateUp()
                    }
                }
            }
        }
    }

    private fun noDaySelected(): Boolean {
        // Returns true only when the all-days box and all seven day flags are off. For example,
        // with only fridayChecked set it returns false and saving goes ahead.
        return !fragment.binding.allDaysCheckBox.isChecked &&
                !fragment.mondayChecked && !fragment.tuesdayChecked && !fragment.wednesdayChecked &&
                !fragment.thursdayChecked && !fragment.fridayChecked && !fragment.saturdayChecked && !fragment.sundayChecked
    }

}
