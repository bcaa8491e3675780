/*
 * Runs one of four actions of the do-not-disturb screen, chosen by kind. Kinds 0 and 1 build a
 * time-picker dialog from a layout, check that every required child view exists, wrap them in a
 * TimePickerBinding, store the dialog on the fragment and attach click handlers before showing it.
 * Kind 2 hands back navigation to the fragment. Any other kind passes a fragment callback to an
 * interstitial ad call when there are unsaved changes, and otherwise shows a no-changes message.
 */
package app.ui.listeners2

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.cardview.widget.CardView
import app.tasks.SnackbarUtils
import app.ui.binding.TimePickerBinding
import app.announcer.support.ClickDispatcher
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import helpers.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.DoNotDisturbFragment
import androidx.viewbinding.ViewBindings

/**
 * Dialog and save actions of [DoNotDisturbFragment].
 *
 * kind: 0 = showStartTimeDialog, 1 = showEndTimeDialog, 2 = handleBackNavigation,
 *       anything else = save changes
 */
class DoNotDisturbTimeDialogAction(
    private val fragment: DoNotDisturbFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> showStartTimeDialog()
            1 -> showEndTimeDialog()
            2 -> DoNotDisturbFragment.handleBackNavigation(fragment)
            else -> {
                // With no pending changes, no ad is shown and only the no-changes message appears.
                if (fragment.hasUnsavedChanges) {
                    fragment.activity?.let { activity ->
                        if (!ZoneUtils.isRussiaZone())  {
                            InterstitialAdManager.showAndLoadInterstitial(activity, DoNotDisturbToggleCallback(fragment, 1))
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(
                                activity,
                                true,
                                DoNotDisturbCallback(fragment, 1)
                            )

                        }
                    }
                } else {
                    fragment.activity?.let { SnackbarUtils.showToast(it, R.string.no_changes_made, it, 0) }
                }
            }
        }
    }

    private fun showStartTimeDialog() {
        // Inflating with a null parent means the root's layout params are ignored, so the window
        // size is set explicitly below to full width and content height.
        val view = fragment.layoutInflater.inflate(R.layout.start_time_dialog, null, false)
        // Look up every required view of the dialog layout; a missing one fails with its resource name
        val tvD2 = ViewBindings.findChildViewById<View>(view, R.id.tvD2) as TextView? ?: throw missingView(view, R.id.tvD2)
        ViewBindings.findChildViewById<View>(view, R.id.tvS1) as TextView? ?: throw missingView(view, R.id.tvS1)
        val tvSE = ViewBindings.findChildViewById<View>(view, R.id.tvSE) as TextView? ?: throw missingView(view, R.id.tvSE)
        val picker = ViewBindings.findChildViewById<View>(view, R.id.tvStartTimePicker) as TimePicker?
            ?: throw missingView(view, R.id.tvStartTimePicker)
        val viewLine = ViewBindings.findChildViewById<View>(view, R.id.viewLine) ?: throw missingView(view, R.id.viewLine)
        val viewLine1 = ViewBindings.findChildViewById<View>(view, R.id.viewLine1) ?: throw missingView(view, R.id.viewLine1)
        // The layout root must be a CardView, otherwise this cast throws ClassCastException.
        val dialogBinding = TimePickerBinding(view as CardView, tvD2, tvSE, picker, viewLine, viewLine1, 1)
        // A new Dialog is made only while the fragment has an activity; the null-safe calls below
        // do nothing if startTimeDialog is null.
        fragment.activity?.let { fragment.startTimeDialog = Dialog(it) }
        fragment.startTimeDialog?.setContentView(view)
        fragment.startTimeDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        fragment.startTimeDialog?.setCancelable(true)
        fragment.startTimeDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fragment.startTimeDialog?.window?.let { WindowUtils.setBackgroundColor(0, it) }
        tvD2.setOnClickListener(DoNotDisturbClickListener(fragment, 18))
        tvSE.setOnClickListener(ClickDispatcher(dialogBinding, 6, fragment))
        fragment.startTimeDialog?.show()
    }

    private fun showEndTimeDialog() {
        // Follows the same steps as the start dialog, but the result goes to endTimeDialog and
        // different kinds and flag are passed. The end_time_dialog layout must also contain a
        // TimePicker with the id tvStartTimePicker, since that is the id looked up.
        val view = fragment.layoutInflater.inflate(R.layout.end_time_dialog, null, false)
        // Look up every required view of the dialog layout; a missing one fails with its resource name
        val tvD2 = ViewBindings.findChildViewById<View>(view, R.id.tvD2) as TextView? ?: throw missingView(view, R.id.tvD2)
        ViewBindings.findChildViewById<View>(view, R.id.tvS1) as TextView? ?: throw missingView(view, R.id.tvS1)
        val tvSE = ViewBindings.findChildViewById<View>(view, R.id.tvSE) as TextView? ?: throw missingView(view, R.id.tvSE)
        val picker = ViewBindings.findChildViewById<View>(view, R.id.tvStartTimePicker) as TimePicker?
            ?: throw missingView(view, R.id.tvStartTimePicker)
        val viewLine = ViewBindings.findChildViewById<View>(view, R.id.viewLine) ?: throw missingView(view, R.id.viewLine)
        val viewLine1 = ViewBindings.findChildViewById<View>(view, R.id.viewLine1) ?: throw missingView(view, R.id.viewLine1)
        val dialogBinding = TimePickerBinding(view as CardView, tvD2, tvSE, picker, viewLine, viewLine1, 0)
        fragment.activity?.let { fragment.endTimeDialog = Dialog(it) }
        fragment.endTimeDialog?.setContentView(view)
        fragment.endTimeDialog?.setCancelable(true)
        fragment.endTimeDialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        fragment.endTimeDialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        fragment.endTimeDialog?.window?.let { WindowUtils.setBackgroundColor(0, it) }
        tvD2.setOnClickListener(DoNotDisturbClickListener(fragment, 17))
        tvSE.setOnClickListener(ClickDispatcher(fragment, 5, dialogBinding))
        fragment.endTimeDialog?.show()
    }

    /**
     * Builds the exception rather than throwing it, so callers can throw it after the elvis
     * operator. getResourceName itself throws Resources.NotFoundException for an unknown id.
     */
    private fun missingView(view: View, id: Int) =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

}
