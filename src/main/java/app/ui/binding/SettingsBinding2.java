/*
 * Holds final references to the widgets of a settings screen, builds one derived binding from its
 * nested toolbar binding, and stores the result in nativeLayout. Two constructors fill the same
 * fields from two different layouts. They pass different concrete widget types into fields
 * declared as View, TextView or ImageView. They take 44 and 45 arguments, so Java picks between
 * them by argument count alone. Both build nativeLayout from the toolbar argument, so that
 * argument must not be null.
 */
package app.ui.binding;

import common.LayoutNativeMediumMediaNewBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import layouts.NativeContainerBinding;
import com.google.android.material.card.MaterialCardView;

public final class SettingsBinding2 {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout panelOne;
    public final ConstraintLayout panelTwo;
    public final ConstraintLayout panelThree;
    public final ConstraintLayout panelFour;
    public final ConstraintLayout panelFive;
    public final ConstraintLayout panelSix;
    public final ConstraintLayout panelSeven;
    /**
     * Declared as View because the first constructor passes two EditText objects here and the
     * second a FrameLayout and a Barrier. Text or layout methods need a cast that matches the
     * constructor used.
     */
    public final View overlayOne;
    public final View overlayTwo;
    public final ConstraintLayout panelEight;
    public final ConstraintLayout panelNine;
    public final ConstraintLayout panelTen;
    public final ConstraintLayout panelEleven;
    public final ImageView avatarImage;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ConstraintLayout panelTwelve;
    public final ConstraintLayout panelThirteen;
    public final ConstraintLayout panelFourteen;
    public final View dividerOne;
    public final NativeContainerBinding toolbar;
    /**
     * Has no parameter of its own; each constructor builds it from two members of the toolbar it
     * was given, so it always matches this object's toolbar field.
     */
    public final LayoutNativeMediumMediaNewBinding nativeLayout;
    public final View dividerThree;
    /**
     * A SeekBar from the first constructor and an ImageView from the second, hence the plain View
     * type.
     */
    public final View sliderTrack;
    public final Switch toggleOne;
    public final Switch toggleTwo;
    public final Switch toggleThree;
    public final Switch toggleFour;
    public final Switch toggleFive;
    public final Switch toggleSix;
    public final TextView captionText;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;
    public final TextView textNine;
    public final TextView textTen;
    /**
     * A plain TextView in the first constructor and an AppCompatCheckBox in the second; both fit
     * because that checkbox type is itself a TextView subclass.
     */
    public final TextView summaryText;
    /**
     * These View fields hold TextViews from the first constructor and LottieAnimationView objects
     * from the second.
     */
    public final View dividerTwo;
    public final View dividerFive;
    /**
     * TextViews in the first constructor and Switch objects in the second; a Switch is a TextView,
     * so the field type accepts both.
     */
    public final TextView textEleven;
    public final TextView textTwelve;
    public final TextView textThirteen;
    /**
     * A CardView in the first constructor and a Switch in the second.
     */
    public final View footerDivider;
    public final MaterialCardView cardView;
    // Only set by the second layout variant
    public View footerView;

    /**
     * Follows field declaration order, except that nativeLayout and footerView get no parameter.
     * Arguments are stored unchanged and unchecked, so a null lands in its field and only fails on
     * later use.
     */
    public SettingsBinding2(
            ConstraintLayout rootLayout,
            ConstraintLayout panelOne,
            ConstraintLayout panelTwo,
            ConstraintLayout panelThree,
            ConstraintLayout panelFour,
            ConstraintLayout panelFive,
            ConstraintLayout panelSix,
            ConstraintLayout panelSeven,
            EditText overlayOne,
            EditText overlayTwo,
            ConstraintLayout panelEight,
            ConstraintLayout panelNine,
            ConstraintLayout panelTen,
            ConstraintLayout panelEleven,
            ImageView avatarImage,
            ImageFilterView iconOne,
            ImageFilterView iconTwo,
            ConstraintLayout panelTwelve,
            ConstraintLayout panelThirteen,
            ConstraintLayout panelFourteen,
            ConstraintLayout dividerOne,
            NativeContainerBinding toolbar,
            ConstraintLayout dividerThree,
            SeekBar sliderTrack,
            Switch toggleOne,
            Switch toggleTwo,
            Switch toggleThree,
            Switch toggleFour,
            Switch toggleFive,
            Switch toggleSix,
            TextView captionText,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen,
            TextView summaryText,
            TextView dividerTwo,
            TextView dividerFive,
            TextView textEleven,
            TextView textTwelve,
            TextView textThirteen,
            CardView footerDivider,
            MaterialCardView cardView
    ) {
        this.rootLayout = rootLayout;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.panelSeven = panelSeven;
        this.overlayOne = overlayOne;
        this.overlayTwo = overlayTwo;
        this.panelEight = panelEight;
        this.panelNine = panelNine;
        this.panelTen = panelTen;
        this.panelEleven = panelEleven;
        this.avatarImage = avatarImage;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.panelTwelve = panelTwelve;
        this.panelThirteen = panelThirteen;
        this.panelFourteen = panelFourteen;
        this.dividerOne = dividerOne;
        this.toolbar = toolbar;
        // Reads cardRoot and googleProgressLayout from the toolbar parameter, so a null toolbar
        // throws NullPointerException here and no object is built.
        this.nativeLayout = new LayoutNativeMediumMediaNewBinding(toolbar.cardRoot, toolbar.googleProgressLayout);
        this.dividerThree = dividerThree;
        this.sliderTrack = sliderTrack;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.toggleFour = toggleFour;
        this.toggleFive = toggleFive;
        this.toggleSix = toggleSix;
        this.captionText = captionText;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.summaryText = summaryText;
        this.dividerTwo = dividerTwo;
        this.dividerFive = dividerFive;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.footerDivider = footerDivider;
        this.cardView = cardView;
    }

    /**
     * Takes 45 arguments in an order unrelated to the field order. For example, summaryText comes
     * fifth, and textEleven, textTwelve, textThirteen and footerDivider are passed as Switch
     * objects right after the six toggles. It is the only constructor that sets footerView.
     */
    public SettingsBinding2(
            ConstraintLayout rootLayout,
            FrameLayout overlayOne,
            Barrier overlayTwo,
            ImageView avatarImage,
            AppCompatCheckBox summaryText,
            ConstraintLayout panelOne,
            ConstraintLayout panelTwo,
            ConstraintLayout panelThree,
            ConstraintLayout panelFour,
            ConstraintLayout panelFive,
            ConstraintLayout panelSix,
            ImageView iconOne,
            ConstraintLayout panelSeven,
            ImageView iconTwo,
            ConstraintLayout panelEight,
            ImageView dividerOne,
            LottieAnimationView dividerTwo,
            ConstraintLayout panelNine,
            ImageView dividerThree,
            ImageView sliderTrack,
            LottieAnimationView dividerFive,
            ConstraintLayout panelTen,
            ConstraintLayout panelEleven,
            ConstraintLayout panelTwelve,
            ConstraintLayout panelThirteen,
            TextView captionText,
            ConstraintLayout panelFourteen,
            MaterialCardView cardView,
            NativeContainerBinding toolbar,
            Switch toggleOne,
            Switch toggleTwo,
            Switch toggleThree,
            Switch toggleFour,
            Switch toggleFive,
            Switch toggleSix,
            Switch textEleven,
            Switch textTwelve,
            Switch textThirteen,
            Switch footerDivider,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen,
            View footerView
    ) {
        this.rootLayout = rootLayout;
        this.overlayOne = overlayOne;
        this.overlayTwo = overlayTwo;
        this.avatarImage = avatarImage;
        this.summaryText = summaryText;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.panelFour = panelFour;
        this.panelFive = panelFive;
        this.panelSix = panelSix;
        this.iconOne = iconOne;
        this.panelSeven = panelSeven;
        this.iconTwo = iconTwo;
        this.panelEight = panelEight;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.panelNine = panelNine;
        this.dividerThree = dividerThree;
        this.sliderTrack = sliderTrack;
        this.dividerFive = dividerFive;
        this.panelTen = panelTen;
        this.panelEleven = panelEleven;
        this.panelTwelve = panelTwelve;
        this.panelThirteen = panelThirteen;
        this.captionText = captionText;
        this.panelFourteen = panelFourteen;
        this.cardView = cardView;
        this.toolbar = toolbar;
        // Same derivation as in the first constructor. It reads the parameter rather than the
        // field, so its position relative to the toolbar field assignment does not matter.
        this.nativeLayout = new LayoutNativeMediumMediaNewBinding(toolbar.cardRoot, toolbar.googleProgressLayout);
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.toggleFour = toggleFour;
        this.toggleFive = toggleFive;
        this.toggleSix = toggleSix;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.footerDivider = footerDivider;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        // This is the one assignment the first constructor lacks; without it, footerView would
        // also be null for objects built here.
        this.footerView = footerView;
    }
}
