/*
 * Finds every view of the feedback form under a root view in one pass. bind() is the only entry:
 * it casts the root to ConstraintLayout, and the private constructor looks each child up by id
 * without checking, so an absent id leaves its field null. The class does not inflate anything;
 * the caller passes a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import sytanex.callernameannouncer.announcer.speaker.R;

/** View binding of layout/fragment_feedback. */
public final class FeedbackBinding {
    /**
     * A public root field; the class has no getRoot() accessor.
     */
    public final ConstraintLayout rootLayout;
    public final ImageView ivBack;
    public final RecyclerView uploadScreenShot;
    public final Chip crashChip;
    public final Chip appNotRespondingChip;
    public final Chip premiumChip;
    public final Chip tooMuchAdsChip;
    public final Chip dontKnowChip;
    public final Chip othersChip;
    public final Chip suggestionsChip;
    public final ChipGroup chipGroup;
    public final TextView btnSubmit;
    public final EditText emailEditText;
    public final EditText detailEditText;
    public final FrameLayout emailField;
    public final TextView categoryError;
    public final TextView emailError;
    public final TextView detailError;

    /**
     * Each findViewById result is cast to the field's declared type on assignment. A view with the
     * right id but another class throws ClassCastException here, and the binding is not created.
     */
    private FeedbackBinding(ConstraintLayout root) {
        this.rootLayout = root;
        this.ivBack = root.findViewById(R.id.ivBack);
        this.uploadScreenShot = root.findViewById(R.id.uploadScreenShot);
        this.crashChip = root.findViewById(R.id.crashChip);
        this.appNotRespondingChip = root.findViewById(R.id.appNotRespondingChip);
        this.premiumChip = root.findViewById(R.id.premiumChip);
        this.tooMuchAdsChip = root.findViewById(R.id.tooMuchAdsChip);
        this.dontKnowChip = root.findViewById(R.id.dontKnowChip);
        this.othersChip = root.findViewById(R.id.othersChip);
        this.suggestionsChip = root.findViewById(R.id.suggestionsChip);
        this.chipGroup = root.findViewById(R.id.chipGroup);
        this.btnSubmit = root.findViewById(R.id.btnSubmit);
        this.emailEditText = root.findViewById(R.id.emailEditText);
        this.detailEditText = root.findViewById(R.id.detailEditText);
        this.emailField = root.findViewById(R.id.emailField);
        this.categoryError = root.findViewById(R.id.categoryError);
        this.emailError = root.findViewById(R.id.emailError);
        this.detailError = root.findViewById(R.id.detailError);
    }

    /**
     * Throws ClassCastException if view is not a ConstraintLayout, before any child is looked up.
     */
    public static FeedbackBinding bind(View view) {
        return new FeedbackBinding((ConstraintLayout) view);
    }
}
