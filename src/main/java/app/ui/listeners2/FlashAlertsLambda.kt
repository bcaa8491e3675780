/*
 * Runs one of three flash alerts actions, chosen by mode. Mode 0 inflates the flash pattern layout
 * and builds its binding by hand. It then opens that binding in a full-width dialog with the
 * current pattern preselected and gives the discard and save buttons their own listeners. Mode 1
 * saves pending changes through one of two ad paths, or shows a no-changes snackbar if nothing
 * changed. Any other mode forwards to the fragment's back handling.
 */
package app.ui.listeners2

import android.app.Dialog
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import helpers.WindowUtils
import app.paywall.PaywallAction
import app.announcer.support.ClickDispatcher
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.databinding.FlashPatternDialogBinding
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment

class FlashAlertsLambda(
    val fragment: FlashAlertsFragment,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root, which is later cast to ConstraintLayout and used as the dialog content.
                val inflate = fragment.layoutInflater
                    .inflate(R.layout.flash_pattern_dialog, null as ViewGroup?, false)
                // A required view that is absent from the layout is reported by its resource name
                fun missingView(id: Int) = NullPointerException(
                    "Missing required view with ID: " + inflate.resources.getResourceName(id)
                )
                // Every view the binding needs is looked up under the inflated root before any is
                // used, so a layout lacking one fails here rather than later in a listener.
                val discardTV = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.discardTV) as TextView?
                    ?: throw missingView(R.id.discardTV)
                val rbBlinkingLights = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbBlinkingLights) as RadioButton?
                    ?: throw missingView(R.id.rbBlinkingLights)
                val rbContinuous = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbContinuous) as RadioButton?
                    ?: throw missingView(R.id.rbContinuous)
                val rbDefault = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbDefault) as RadioButton?
                    ?: throw missingView(R.id.rbDefault)
                val rbDoubleFlash = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbDoubleFlash) as RadioButton?
                    ?: throw missingView(R.id.rbDoubleFlash)
                val rbPulseEffect = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbPulseEffect) as RadioButton?
                    ?: throw missingView(R.id.rbPulseEffect)
                val rbRainbowCascade = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rbRainbowCascade) as RadioButton?
                    ?: throw missingView(R.id.rbRainbowCascade)
                val rgFlashPattern = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.rgFlashPattern) as RadioGroup?
                    ?: throw missingView(R.id.rgFlashPattern)
                val saveAExit = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.saveAExit) as TextView?
                    ?: throw missingView(R.id.saveAExit)
                val tvFlashTitle = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.tvFlashTitle) as TextView?
                    ?: throw missingView(R.id.tvFlashTitle)
                val tvFlashTitle1 = ViewBindings.findChildViewById<android.view.View>(inflate, R.id.tvFlashTitle1) as TextView?
                    ?: throw missingView(R.id.tvFlashTitle1)
                val appCompatTextView: TextView = tvFlashTitle1
                // The views go in the constructor's parameter order; swapping two views of the
                // same type would still compile but would wire the wrong widgets.
                val flashPatternDialogBinding: FlashPatternDialogBinding = FlashPatternDialogBinding(
                    inflate as ConstraintLayout,
                    discardTV,
                    rbBlinkingLights,
                    rbContinuous,
                    rbDefault,
                    rbDoubleFlash,
                    rbPulseEffect,
                    rbRainbowCascade,
                    rgFlashPattern,
                    saveAExit,
                    tvFlashTitle,
                    appCompatTextView
                )
                val activity = fragment.activity
                // fragment.dialog is replaced only while the fragment has an activity; the later
                // steps use safe calls, so with no dialog at all they and show() do nothing.
                if (activity != null) {
                    fragment.dialog = Dialog(activity)
                }
                fragment.dialog?.setContentView(flashPatternDialogBinding.root)
                fragment.dialog?.setCancelable(true)
                fragment.dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog spans the screen
                // width and is only as tall as its content.
                fragment.dialog?.window
                    ?.setLayout(-1, -2)
                // The window background is set through WindowUtils with 0, which as a color int is
                // fully transparent.
                fragment.dialog?.window
                    ?.let { window -> WindowUtils.setBackgroundColor(0, window) }

                // The stored pattern is matched by its exact English label. Any other value,
                // including null, checks Double Flash; for example, "Strobe" selects
                // rbDoubleFlash.
                when (fragment.flashPattern) {
                    "Continuous" -> {
                        rbContinuous.isChecked = true
                    }
                    "Blinking Lights" -> {
                        rbBlinkingLights.isChecked = true
                    }
                    "Rainbow Cascade" -> {
                        rbRainbowCascade.isChecked = true
                    }
                    "Double Flash" -> {
                        rbDoubleFlash.isChecked = true
                    }
                    "Default Flash" -> {
                        rbDefault.isChecked = true
                    }
                    "Pulse Effect" -> {
                        rbPulseEffect.isChecked = true
                    }
                    else -> {
                        rbDoubleFlash.isChecked = true
                    }
                }
                // Discard goes to FlashAlertsClickListener mode 6; save goes to ClickDispatcher
                // mode 7, which receives the whole binding along with the fragment.
                discardTV.setOnClickListener(FlashAlertsClickListener(fragment, 6))
                saveAExit.setOnClickListener(ClickDispatcher(flashPatternDialogBinding, 7, fragment))


                // The dialog is shown only after its content, preselection and listeners are in
                // place.
                fragment.dialog?.show()
            }
            1 -> {
                // Without unsaved changes nothing is saved and only the no-changes snackbar
                // appears; with a detached fragment neither branch does anything.
                if (fragment.hasUnsavedChanges) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // When ZoneUtils.isRussiaZone() is false, InterstitialAdManager gets
                        // FlashAlertsResultLambda mode 0 as its callback, which saves the flash
                        // states when invoked with a string. Otherwise InterstitialAdHolder is
                        // used with PaywallAction 3.
                        if (!ZoneUtils.isRussiaZone()) {
                            InterstitialAdManager.showAndLoadInterstitial(
                                activity,
                                FlashAlertsResultLambda(fragment, 0)
                            )
                        } else {
                            InterstitialAdHolder.showAdIfAllowed(
                                activity,
                                true,
                                PaywallAction(3, fragment)
                            )
                        }
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        SnackbarUtils.show(
                            activity,
                            R.string.no_changes_made,
                            activity,
                            0
                        )
                    }
                }
            }
            else -> {
                // Every mode other than 0 and 1 ends here.
                fragment.handleBackPress()
            }
        }
    }
}
