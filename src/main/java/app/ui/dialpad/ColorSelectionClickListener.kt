/*
 * Click handler for one of four selectable cards. It stores the chosen position in a shared
 * IntRef, then restyles all four cards and their eight labels so that only the chosen card is
 * highlighted. Each card owns two labels. Listeners built with different index values can share
 * the same selectedHolder and views, so the last click decides the selection. Drawables and
 * colours are looked up from the activity context each time onClick runs.
 */
package app.ui.dialpad

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import sytanex.callernameannouncer.announcer.speaker.R

import kotlin.jvm.internal.Ref

/**
 * The index is fixed at construction and decides which branch every click takes. selectedHolder is
 * a Ref.IntRef, so the caller that passed it in reads the same cell after the click.
 */
class ColorSelectionClickListener(
    val selectedHolder: Ref.IntRef,
    val card0: ConstraintLayout,
    activity: FragmentActivity,
    val card1: ConstraintLayout,
    val card2: ConstraintLayout,
    val card3: ConstraintLayout,
    val text0: TextView,
    val text1: TextView,
    val text2: TextView,
    val text3: TextView,
    val text4: TextView,
    val text5: TextView,
    val text6: TextView,
    val text7: TextView,
    val index: Int
) : View.OnClickListener {

    /**
     * Kept as a plain Context for the ContextCompat lookups, which keeps the activity referenced
     * for as long as this listener lives.
     */
    val context: Context = activity

    /**
     * The clicked view is ignored and only index matters, so a null view works the same.
     */
    override fun onClick(view: View?) {
        // Index 0 highlights card0 and turns text0 and text1 white. Index 1 does the same for
        // card1 with text2 and text3. Index 2 highlights card3 with text4 and text5. Any other
        // value, negative or above 2, highlights card2 with text6 and text7.
        when (index) {
            0 -> {
                selectedHolder.element = 0
                // Each branch resets all four backgrounds and all eight colours, not just the
                // previous selection, so the result does not depend on which card was chosen
                // before.
                card0.background = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_enabled)
                card1.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card2.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card3.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                text0.setTextColor(ContextCompat.getColor(context, R.color.white))
                text1.setTextColor(ContextCompat.getColor(context, R.color.white))
                text2.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text3.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text4.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text5.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text6.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text7.setTextColor(ContextCompat.getColor(context, R.color.textColor))
            }
            1 -> {
                selectedHolder.element = 1
                card0.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card1.background = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_enabled)
                card2.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card3.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                text0.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text2.setTextColor(ContextCompat.getColor(context, R.color.white))
                text3.setTextColor(ContextCompat.getColor(context, R.color.white))
                text4.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text5.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text6.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text7.setTextColor(ContextCompat.getColor(context, R.color.textColor))
            }
            2 -> {
                selectedHolder.element = 2
                card0.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card1.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card2.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card3.background = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_enabled)
                text0.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text2.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text3.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text4.setTextColor(ContextCompat.getColor(context, R.color.white))
                text5.setTextColor(ContextCompat.getColor(context, R.color.white))
                text6.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text7.setTextColor(ContextCompat.getColor(context, R.color.textColor))
            }
            else -> {
                // Stores 3 whatever the actual index was, so index 7 and index -1 both record 3.
                selectedHolder.element = 3
                card0.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card1.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                card2.background = ContextCompat.getDrawable(context, R.drawable.bg_save_settings_enabled)
                card3.background = ContextCompat.getDrawable(context, R.drawable.bg_card)
                text0.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text1.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text2.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text3.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text4.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text5.setTextColor(ContextCompat.getColor(context, R.color.textColor))
                text6.setTextColor(ContextCompat.getColor(context, R.color.white))
                text7.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
