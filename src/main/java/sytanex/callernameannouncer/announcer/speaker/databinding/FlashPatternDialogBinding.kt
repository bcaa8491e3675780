/*
 * Holds the already-found views of the flash-pattern dialog: six pattern radio buttons, their
 * radio group, two titles, and discard and save-and-exit texts.
 */
package sytanex.callernameannouncer.announcer.speaker.databinding

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of flash_pattern_dialog (the flash pattern chooser of the flash alerts screen). */
class FlashPatternDialogBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val discardTV: TextView,
    @JvmField val rbBlinkingLights: RadioButton,
    @JvmField val rbContinuous: RadioButton,
    @JvmField val rbDefault: RadioButton,
    @JvmField val rbDoubleFlash: RadioButton,
    @JvmField val rbPulseEffect: RadioButton,
    @JvmField val rbRainbowCascade: RadioButton,
    @JvmField val rgFlashPattern: RadioGroup,
    @JvmField val saveAExit: TextView,
    @JvmField val tvFlashTitle: TextView,
    @JvmField val tvFlashTitle1: TextView
) {
    /**
     * The same RadioGroup object as rgFlashPattern, so both names see one checked state.
     */
    @JvmField val patternGroup: RadioGroup = rgFlashPattern
}
