/*
 * Holds the views of the dial pad settings screen in one object. Every view arrives through the
 * constructor and none is looked up here. Despite their iv prefix, five fields are CheckBoxes and
 * four are ConstraintLayouts. Each of the three sizes (digit, pad and TNine) has its own seek bar
 * field and its own minus and plus image fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout/fragment_dial_pad_settings (the dial pad settings screen). */
public final class CallGesturesViewHolder {
    /**
     * Private, so callers reach the root only through getRoot; every other view is a public final
     * field.
     */
    private final ConstraintLayout rootView;
    public final View disableView;
    public final CheckBox ivAlignInner;
    public final ImageView ivAnswerEdit;
    public final ImageView ivBack;
    public final ImageView ivBlockEdit;
    public final ImageView ivDeclineEdit;
    public final ConstraintLayout ivDialButton;
    public final ConstraintLayout ivDialPreference;
    public final CheckBox ivEmptyInner;
    public final ConstraintLayout ivFonts;
    public final ImageView ivMinusDigitSize;
    public final ImageView ivMinusPadSize;
    public final ImageView ivMinusTNine;
    public final CheckBox ivNextDialGridButton;
    public final CheckBox ivNextStrokes;
    public final CheckBox ivOneInner;
    public final ImageView ivPlusDigitSize;
    public final ImageView ivPlusPadSize;
    public final ImageView ivPlusTNine;
    public final ImageView ivReplyEdit;
    public final ConstraintLayout ivSaveChanges;
    /**
     * The three seek bars pair by name only with the ivMinus and ivPlus fields; nothing in this
     * class links them, so the screen's code decides what each button does to its bar.
     */
    public final SeekBar seekDialDigitSize;
    public final SeekBar seekDialPadSize;
    public final SeekBar seekTNineSize;
    public final Switch swCustomize;
    public final View viewLine1;
    public final View viewLine2;
    public final View viewLine3;
    public final View viewLine4;
    public final View viewLine5;

    /**
     * Takes thirty-one parameters in declaration order: the root first, then the views in
     * alphabetical order through viewLine5. Many neighbouring parameters share a type, such as the
     * CheckBoxes and the ImageViews, so a call that swaps two of them still compiles.
     */
    public CallGesturesViewHolder(ConstraintLayout root, View disableView, CheckBox ivAlignInner, ImageView ivAnswerEdit, ImageView ivBack, ImageView ivBlockEdit, ImageView ivDeclineEdit, ConstraintLayout ivDialButton, ConstraintLayout ivDialPreference, CheckBox ivEmptyInner, ConstraintLayout ivFonts, ImageView ivMinusDigitSize, ImageView ivMinusPadSize, ImageView ivMinusTNine, CheckBox ivNextDialGridButton, CheckBox ivNextStrokes, CheckBox ivOneInner, ImageView ivPlusDigitSize, ImageView ivPlusPadSize, ImageView ivPlusTNine, ImageView ivReplyEdit, ConstraintLayout ivSaveChanges, SeekBar seekDialDigitSize, SeekBar seekDialPadSize, SeekBar seekTNineSize, Switch swCustomize, View viewLine1, View viewLine2, View viewLine3, View viewLine4, View viewLine5) {
        this.rootView = root;
        this.disableView = disableView;
        this.ivAlignInner = ivAlignInner;
        this.ivAnswerEdit = ivAnswerEdit;
        this.ivBack = ivBack;
        this.ivBlockEdit = ivBlockEdit;
        this.ivDeclineEdit = ivDeclineEdit;
        this.ivDialButton = ivDialButton;
        this.ivDialPreference = ivDialPreference;
        this.ivEmptyInner = ivEmptyInner;
        this.ivFonts = ivFonts;
        this.ivMinusDigitSize = ivMinusDigitSize;
        this.ivMinusPadSize = ivMinusPadSize;
        this.ivMinusTNine = ivMinusTNine;
        this.ivNextDialGridButton = ivNextDialGridButton;
        this.ivNextStrokes = ivNextStrokes;
        this.ivOneInner = ivOneInner;
        this.ivPlusDigitSize = ivPlusDigitSize;
        this.ivPlusPadSize = ivPlusPadSize;
        this.ivPlusTNine = ivPlusTNine;
        this.ivReplyEdit = ivReplyEdit;
        this.ivSaveChanges = ivSaveChanges;
        this.seekDialDigitSize = seekDialDigitSize;
        this.seekDialPadSize = seekDialPadSize;
        this.seekTNineSize = seekTNineSize;
        this.swCustomize = swCustomize;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
        this.viewLine5 = viewLine5;
    }

    /**
     * Returns the root passed first to the constructor.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
