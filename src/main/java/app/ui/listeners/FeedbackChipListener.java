/*
 * Recolors one feedback category chip when its checked state changes and reports each toggle as an
 * analytics event. chipIndex picks the branch: 0 crash, 1 app not responding, 2 premium, 3 ads, 4
 * don't know, 5 others, and any other value the suggestions chip. Each branch first logs its event
 * through the host MainActivity. On check it then paints the chip blue_mine with white text and
 * hides the shared categoryError view; on uncheck it restores chip_bg and textColor. All view
 * access goes through the fragment's _bindingFeedback, and requireContext() requires an attached
 * fragment on every run.
 */
package app.ui.listeners;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import app.ui.binding.FeedbackBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

/**
 * Highlights the checked feedback category chip and logs which one was toggled.
 */
public final class FeedbackChipListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses both the chip to recolor and the event name. The CompoundButton passed to
     * onCheckedChanged is never read, so a listener set on one chip but built with another chip's
     * index recolors the other chip. Values outside 0 to 5, such as -1 or 6, all land in the
     * suggestions branch.
     */
    public final int chipIndex;
    /**
     * Fragment whose binding, context and host activity every branch reads.
     */
    public final FeedbackFragment feedbackFragment;

    public FeedbackChipListener(FeedbackFragment feedbackFragment, int i10) {
        this.chipIndex = i10;
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z10) {
        switch (this.chipIndex) {
            case 0:
                FeedbackFragment this_ = this.feedbackFragment;
                int unusedValue = FeedbackFragment.select;
                // Throws if the stored fragment is null, before any view or activity is touched.
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // getActivity() may return null, and then the log is skipped while recoloring still runs.
                // The event is only sent when the host is a MainActivity.
                FragmentActivity activity = this_.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("feedback_crash");
                }
                if (z10) {
                    // The binding is read again before every use. A null binding ends in throwUninitializedPropertyAccessException
                    // and then throw null, so the listener must not fire while the binding is
                    // unset.
                    FeedbackBinding feedbackBinding = this_._bindingFeedback;
                    if (feedbackBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // requireContext() throws IllegalStateException if the fragment is not
                    // attached, so a check-change callback after detach fails here instead of
                    // recoloring.
                    feedbackBinding.crashChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding2 = this_._bindingFeedback;
                    if (feedbackBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    feedbackBinding2.crashChip.setTextColor(ContextCompat.getColor(this_.requireContext(), R.color.white));
                    FeedbackBinding feedbackBinding3 = this_._bindingFeedback;
                    if (feedbackBinding3 != null) {
                        // 8 is View.GONE: choosing any category hides the category error. No
                        // uncheck path shows it again, so the error stays hidden even if every
                        // chip ends up unchecked.
                        feedbackBinding3.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                // Unchecked: only the chip's colors go back to the defaults; categoryError is left
                // as it was.
                FeedbackBinding feedbackBinding4 = this_._bindingFeedback;
                if (feedbackBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // The background is reset first, then the text color. If the binding is null
                // between the two reads, the background change stays and the method throws.
                feedbackBinding4.crashChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding5 = this_._bindingFeedback;
                if (feedbackBinding5 != null) {
                    feedbackBinding5.crashChip.setTextColor(ContextCompat.getColor(this_.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // App-not-responding chip: same sequence as case 0, with its own event and
            // appNotRespondingChip.
            case 1:
                FeedbackFragment this_2 = this.feedbackFragment;
                int unusedValue2 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_2, "this$0");
                FragmentActivity activity2 = this_2.getActivity();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).logEvent("feedback_app_not_responding");
                }
                // Checked: the binding is read three times, once per view update, and each read
                // has the same null guard.
                if (z10) {
                    FeedbackBinding feedbackBinding6 = this_2._bindingFeedback;
                    if (feedbackBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // ContextCompat.getColorStateList resolves blue_mine against the fragment's
                    // current context, so theme-specific variants of that color resource apply.
                    feedbackBinding6.appNotRespondingChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_2.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding7 = this_2._bindingFeedback;
                    if (feedbackBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // getColor gives a single packed color int for the text, while the background
                    // takes a ColorStateList because setChipBackgroundColor expects a state list.
                    feedbackBinding7.appNotRespondingChip.setTextColor(ContextCompat.getColor(this_2.requireContext(), R.color.white));
                    FeedbackBinding feedbackBinding8 = this_2._bindingFeedback;
                    if (feedbackBinding8 != null) {
                        feedbackBinding8.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                FeedbackBinding feedbackBinding9 = this_2._bindingFeedback;
                if (feedbackBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // Unchecked restores the default background and text color; nothing else on the
                // form changes.
                feedbackBinding9.appNotRespondingChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_2.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding10 = this_2._bindingFeedback;
                if (feedbackBinding10 != null) {
                    feedbackBinding10.appNotRespondingChip.setTextColor(ContextCompat.getColor(this_2.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // Premium chip: logs feedback_premium_not_working, then recolors premiumChip exactly
            // as case 0 does for crashChip.
            case 2:
                FeedbackFragment this_3 = this.feedbackFragment;
                int unusedValue3 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_3, "this$0");
                FragmentActivity activity3 = this_3.getActivity();
                if (activity3 != null && (activity3 instanceof MainActivity)) {
                    ((MainActivity) activity3).logEvent("feedback_premium_not_working");
                }
                // Checked premium path: three view updates, each with its own binding read.
                if (z10) {
                    FeedbackBinding feedbackBinding11 = this_3._bindingFeedback;
                    if (feedbackBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    feedbackBinding11.premiumChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_3.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding12 = this_3._bindingFeedback;
                    if (feedbackBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // Example: checking premiumChip leaves it blue_mine with white text and
                    // categoryError GONE. Unchecking it then gives chip_bg with textColor text,
                    // while categoryError stays GONE.
                    feedbackBinding12.premiumChip.setTextColor(ContextCompat.getColor(this_3.requireContext(), R.color.white));
                    FeedbackBinding feedbackBinding13 = this_3._bindingFeedback;
                    if (feedbackBinding13 != null) {
                        feedbackBinding13.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                // A null binding here throws from throwUninitializedPropertyAccessException, which
                // names _bindingFeedback. The following throw null is never reached; it only marks
                // the end of the branch for the compiler.
                FeedbackBinding feedbackBinding14 = this_3._bindingFeedback;
                if (feedbackBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // requireContext() is called once per color lookup, twice per uncheck. Detaching
                // between the two calls throws on the second one and leaves the background already
                // reset.
                feedbackBinding14.premiumChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_3.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding15 = this_3._bindingFeedback;
                if (feedbackBinding15 != null) {
                    feedbackBinding15.premiumChip.setTextColor(ContextCompat.getColor(this_3.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // Ads chip: same pattern, with tooMuchAdsChip and the feedback_ads event.
            case 3:
                FeedbackFragment this_4 = this.feedbackFragment;
                int unusedValue4 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_4, "this$0");
                FragmentActivity activity4 = this_4.getActivity();
                if (activity4 != null && (activity4 instanceof MainActivity)) {
                    ((MainActivity) activity4).logEvent("feedback_ads");
                }
                if (z10) {
                    FeedbackBinding feedbackBinding16 = this_4._bindingFeedback;
                    if (feedbackBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // Every checked chip gets the same color, so two chips checked at once look
                    // identical; nothing here records which was checked last.
                    feedbackBinding16.tooMuchAdsChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_4.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding17 = this_4._bindingFeedback;
                    if (feedbackBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    feedbackBinding17.tooMuchAdsChip.setTextColor(ContextCompat.getColor(this_4.requireContext(), R.color.white));
                    FeedbackBinding feedbackBinding18 = this_4._bindingFeedback;
                    if (feedbackBinding18 != null) {
                        feedbackBinding18.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                // Only tooMuchAdsChip is touched. The other chips keep their colors, since this
                // listener recolors no chip but its own.
                FeedbackBinding feedbackBinding19 = this_4._bindingFeedback;
                if (feedbackBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // Each uncheck resolves chip_bg and textColor afresh from resources, so no earlier
                // color is remembered; the chip always returns to these two fixed values.
                feedbackBinding19.tooMuchAdsChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_4.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding20 = this_4._bindingFeedback;
                if (feedbackBinding20 != null) {
                    feedbackBinding20.tooMuchAdsChip.setTextColor(ContextCompat.getColor(this_4.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // Don't-know chip, reported under the event feedback_how_to_use.
            case 4:
                FeedbackFragment this_5 = this.feedbackFragment;
                int unusedValue5 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_5, "this$0");
                FragmentActivity activity5 = this_5.getActivity();
                if (activity5 != null && (activity5 instanceof MainActivity)) {
                    ((MainActivity) activity5).logEvent("feedback_how_to_use");
                }
                if (z10) {
                    FeedbackBinding feedbackBinding21 = this_5._bindingFeedback;
                    if (feedbackBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    feedbackBinding21.dontKnowChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_5.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding22 = this_5._bindingFeedback;
                    // Here one binding read serves both the text color and the error hiding, where
                    // cases 0 to 3 read the field again for each. The result is the same unless
                    // _bindingFeedback changes between the calls.
                    if (feedbackBinding22 != null) {
                        feedbackBinding22.dontKnowChip.setTextColor(ContextCompat.getColor(this_5.requireContext(), R.color.white));
                        feedbackBinding22.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                // Unchecked don't-know chip: its colors revert, and feedback_how_to_use has
                // already been sent above regardless.
                FeedbackBinding feedbackBinding23 = this_5._bindingFeedback;
                if (feedbackBinding23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                feedbackBinding23.dontKnowChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_5.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding24 = this_5._bindingFeedback;
                if (feedbackBinding24 != null) {
                    feedbackBinding24.dontKnowChip.setTextColor(ContextCompat.getColor(this_5.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // Others chip, logged as feedback_other; its checked path also shares one binding read
            // for the text color and the error.
            case 5:
                FeedbackFragment this_6 = this.feedbackFragment;
                int unusedValue6 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_6, "this$0");
                FragmentActivity activity6 = this_6.getActivity();
                if (activity6 != null && (activity6 instanceof MainActivity)) {
                    ((MainActivity) activity6).logEvent("feedback_other");
                }
                if (z10) {
                    FeedbackBinding feedbackBinding25 = this_6._bindingFeedback;
                    if (feedbackBinding25 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    feedbackBinding25.othersChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_6.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding26 = this_6._bindingFeedback;
                    if (feedbackBinding26 != null) {
                        feedbackBinding26.othersChip.setTextColor(ContextCompat.getColor(this_6.requireContext(), R.color.white));
                        feedbackBinding26.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                FeedbackBinding feedbackBinding27 = this_6._bindingFeedback;
                if (feedbackBinding27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // Unchecking the others chip resets only its own colors; a detached fragment
                // throws from requireContext() before any color is applied.
                feedbackBinding27.othersChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_6.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding28 = this_6._bindingFeedback;
                if (feedbackBinding28 != null) {
                    feedbackBinding28.othersChip.setTextColor(ContextCompat.getColor(this_6.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
            // Reached by every chipIndex other than 0 to 5; drives suggestionsChip and logs
            // feedback_suggestions.
            default:
                FeedbackFragment this_7 = this.feedbackFragment;
                int unusedValue7 = FeedbackFragment.select;
                Intrinsics.checkNotNullParameter(this_7, "this$0");
                // The suggestions event is sent for both checks and unchecks, like every other
                // category.
                FragmentActivity activity7 = this_7.getActivity();
                if (activity7 != null && (activity7 instanceof MainActivity)) {
                    ((MainActivity) activity7).logEvent("feedback_suggestions");
                }
                if (z10) {
                    FeedbackBinding feedbackBinding29 = this_7._bindingFeedback;
                    if (feedbackBinding29 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                    // Checking suggestionsChip gives it blue_mine and white text, like every other
                    // category.
                    feedbackBinding29.suggestionsChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_7.requireContext(), R.color.blue_mine));
                    FeedbackBinding feedbackBinding30 = this_7._bindingFeedback;
                    if (feedbackBinding30 != null) {
                        feedbackBinding30.suggestionsChip.setTextColor(ContextCompat.getColor(this_7.requireContext(), R.color.white));
                        // Hiding categoryError here matches every other checked branch, so picking
                        // any one of the seven chips clears the error.
                        feedbackBinding30.categoryError.setVisibility(8);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                FeedbackBinding feedbackBinding31 = this_7._bindingFeedback;
                if (feedbackBinding31 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                // Uncheck restores the suggestions chip to chip_bg and textColor and leaves
                // categoryError hidden if an earlier check hid it.
                feedbackBinding31.suggestionsChip.setChipBackgroundColor(ContextCompat.getColorStateList(this_7.requireContext(), R.color.chip_bg));
                FeedbackBinding feedbackBinding32 = this_7._bindingFeedback;
                if (feedbackBinding32 != null) {
                    feedbackBinding32.suggestionsChip.setTextColor(ContextCompat.getColor(this_7.requireContext(), R.color.textColor));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
        }
    }
}
