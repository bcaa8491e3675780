/*
 * Holds the timer screen's views, passed in positionally by the fragment that looked them up, and
 * exposes the root through ViewBinding's getRoot. Besides one field per view, the constructor
 * fills extra fields that point at views already given. nativeLayout shares the ad binding with
 * nativeContainerOld, and the three seek bars and their labels get second names used by the
 * seek-bar listener. No view is looked up or checked here.
 */
package app.ui.binding;

import common.LayoutNativeMediumMediaNewBinding;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of the screen layout, built by the fragment from its looked-up views (arguments in this order).
 */
public final class TimerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView dot1;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivC;
    @NonNull
    public final ConstraintLayout ivContinuous;
    @NonNull
    public final ConstraintLayout ivED;
    @NonNull
    public final ImageView ivImage1;
    @NonNull
    public final ConstraintLayout ivRepeat;
    @NonNull
    public final ConstraintLayout ivSaveChanges;
    @NonNull
    public final ConstraintLayout ivTestSpeech;
    /**
     * Two names for one included ad binding; only nativeContainerOld is a constructor parameter.
     */
    @NonNull
    public final LayoutNativeMediumMediaNewBinding nativeContainerOld, nativeLayout;
    @NonNull
    public final SeekBar seekDelayAfter;
    @NonNull
    public final SeekBar seekDelayBefore;
    @NonNull
    public final SeekBar seekNoAnnounce;
    @NonNull
    public final ConstraintLayout spinnerAnnounce1;
    @NonNull
    public final TextView spinnerTime1;
    @NonNull
    public final Switch swContinuous;
    @NonNull
    public final Switch swED;
    @NonNull
    public final TextView tvC1;
    @NonNull
    public final TextView tvC2;
    @NonNull
    public final TextView tvDelayAfter;
    @NonNull
    public final TextView tvDelayBefore;
    @NonNull
    public final TextView tvED;
    @NonNull
    public final TextView tvNoAnnounce;
    @NonNull
    public final TextView tvNoAnnounceE;
    @NonNull
    public final TextView tvNoAnnounceS;
    @NonNull
    public final TextView tvNoDelayAE;
    @NonNull
    public final TextView tvNoDelayAS;
    @NonNull
    public final TextView tvNoDelayE;
    @NonNull
    public final TextView tvNoDelayS;
    @NonNull
    public final TextView tvR1;
    @NonNull
    public final TextView tvRepeat;
    @NonNull
    public final TextView tvTestSpeech;
    @NonNull
    public final ViewPager2 viewPagerTimer;
    /** The seek-bar listener's names for the three bars and their labels (same views as above). */
    public final SeekBar announceCountSeekBar, initialDelaySeekBar, delaySeekBar;
    public final TextView announceCountLabel, initialDelayLabel, delayLabel;

    /**
     * Parameters run from root through the view fields in alphabetical order. Many neighbours
     * share a type, such as seekDelayAfter, seekDelayBefore and seekNoAnnounce, so a swap compiles
     * and silently binds the wrong bar.
     */
    public TimerLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView dot1, @NonNull ImageView ivBack, @NonNull ImageView ivC, @NonNull ConstraintLayout ivContinuous, @NonNull ConstraintLayout ivED, @NonNull ImageView ivImage1, @NonNull ConstraintLayout ivRepeat, @NonNull ConstraintLayout ivSaveChanges, @NonNull ConstraintLayout ivTestSpeech, @NonNull LayoutNativeMediumMediaNewBinding nativeContainerOld, @NonNull SeekBar seekDelayAfter, @NonNull SeekBar seekDelayBefore, @NonNull SeekBar seekNoAnnounce, @NonNull ConstraintLayout spinnerAnnounce1, @NonNull TextView spinnerTime1, @NonNull Switch swContinuous, @NonNull Switch swED, @NonNull TextView tvC1, @NonNull TextView tvC2, @NonNull TextView tvDelayAfter, @NonNull TextView tvDelayBefore, @NonNull TextView tvED, @NonNull TextView tvNoAnnounce, @NonNull TextView tvNoAnnounceE, @NonNull TextView tvNoAnnounceS, @NonNull TextView tvNoDelayAE, @NonNull TextView tvNoDelayAS, @NonNull TextView tvNoDelayE, @NonNull TextView tvNoDelayS, @NonNull TextView tvR1, @NonNull TextView tvRepeat, @NonNull TextView tvTestSpeech, @NonNull ViewPager2 viewPagerTimer) {
        this.root = root;
        this.dot1 = dot1;
        this.ivBack = ivBack;
        this.ivC = ivC;
        this.ivContinuous = ivContinuous;
        this.ivED = ivED;
        this.ivImage1 = ivImage1;
        this.ivRepeat = ivRepeat;
        this.ivSaveChanges = ivSaveChanges;
        this.ivTestSpeech = ivTestSpeech;
        // The chained assignment stores the same object in both fields, so nativeLayout is set
        // even though it has no parameter.
        this.nativeContainerOld = nativeLayout = nativeContainerOld;
        this.seekDelayAfter = seekDelayAfter;
        this.seekDelayBefore = seekDelayBefore;
        this.seekNoAnnounce = seekNoAnnounce;
        this.spinnerAnnounce1 = spinnerAnnounce1;
        this.spinnerTime1 = spinnerTime1;
        this.swContinuous = swContinuous;
        this.swED = swED;
        this.tvC1 = tvC1;
        this.tvC2 = tvC2;
        this.tvDelayAfter = tvDelayAfter;
        this.tvDelayBefore = tvDelayBefore;
        this.tvED = tvED;
        this.tvNoAnnounce = tvNoAnnounce;
        this.tvNoAnnounceE = tvNoAnnounceE;
        this.tvNoAnnounceS = tvNoAnnounceS;
        this.tvNoDelayAE = tvNoDelayAE;
        this.tvNoDelayAS = tvNoDelayAS;
        this.tvNoDelayE = tvNoDelayE;
        this.tvNoDelayS = tvNoDelayS;
        this.tvR1 = tvR1;
        this.tvRepeat = tvRepeat;
        this.tvTestSpeech = tvTestSpeech;
        this.viewPagerTimer = viewPagerTimer;
        // The alias pairs are: announceCount is seekNoAnnounce with tvNoAnnounce, initialDelay is
        // seekDelayBefore with tvDelayBefore, and delay is seekDelayAfter with tvDelayAfter.
        // Changing one of these views under either name affects the same widget.
        this.announceCountSeekBar = seekNoAnnounce;
        this.announceCountLabel = tvNoAnnounce;
        this.initialDelaySeekBar = seekDelayBefore;
        this.initialDelayLabel = tvDelayBefore;
        this.delaySeekBar = seekDelayAfter;
        this.delayLabel = tvDelayAfter;
    }

    /**
     * Returns the root passed first to the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
