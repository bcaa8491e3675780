/*
 * Reacts to typing in the feedback form, with fieldIndex 0 bound to the e-mail field and any other
 * value to the detail field. On every text change it hides that field's error view and logs an
 * analytics event through the host MainActivity. After the change, only the e-mail watcher sets
 * emailField's selected state to match whether the field holds text.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.FragmentActivity;
import app.ui.binding.FeedbackBinding;
import sytanex.callernameannouncer.announcer.speaker.MainActivity;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.FeedbackFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the feedback e-mail (index 0) and detail (other indices) fields.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    /**
     * 0 selects the e-mail branch; every other value, negatives included, is treated as the detail
     * field.
     */
    public final int fieldIndex;
    public final FeedbackFragment feedbackFragment;

    public FeedbackTextWatcher(FeedbackFragment feedbackFragment, int i10) {
        this.fieldIndex = i10;
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        FeedbackBinding feedbackBinding;
        switch (this.fieldIndex) {
            case 0:
                // A null Editable skips the update. Example: typing a selects emailField, and
                // deleting back to empty clears it.
                if (editable != null) {
                    feedbackBinding = this.feedbackFragment._bindingFeedback;
                    if (feedbackBinding != null) {
                        feedbackBinding.emailField.setSelected(editable.length() > 0);
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                        throw null;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
        switch (this.fieldIndex) {
            case 0:
                // Runs on each edit, so the error is hidden and feedback_etEmailId_clk is logged
                // once per keystroke, not once per focus.
                FeedbackBinding feedbackBinding = this.feedbackFragment._bindingFeedback;
                if (feedbackBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                feedbackBinding.emailError.setVisibility(8);
                FragmentActivity activity = this.feedbackFragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    ((MainActivity) activity).logEvent("feedback_etEmailId_clk");
                    break;
                }
                break;
            default:
                // Detail field: same steps with detailError and feedback_etDetailId_clk; no
                // selected state is kept for it.
                FeedbackBinding feedbackBinding2 = this.feedbackFragment._bindingFeedback;
                if (feedbackBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_bindingFeedback");
                    throw null;
                }
                feedbackBinding2.detailError.setVisibility(8);
                FragmentActivity activity2 = this.feedbackFragment.getActivity();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    ((MainActivity) activity2).logEvent("feedback_etDetailId_clk");
                    break;
                }
                break;
        }
    }
}
