/*
 * Holds the views of the contact picker layout as fields, all passed in through one constructor
 * and never changed afterwards; getRoot hands out the root, which has no public field.
 */
package binding;

import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/** View binding of fragment_contacts_dont_announce (ContactsDontAnnounceFragment, the contact picker). */
public final class ContactsDontAnnounceBinding {
    private final ConstraintLayout rootView;
    /**
     * The search field is a SearchView, not an EditText.
     */
    public final SearchView etTextAfter;
    public final ConstraintLayout innerEtAfter;
    public final ImageView ivBack;
    public final ImageView ivClearTextAfter;
    /**
     * ivSaveChanges holds a ConstraintLayout, and tvSaveChanges is a separate TextView.
     */
    public final ConstraintLayout ivSaveChanges;
    public final ImageView ivSettings;
    public final CircularProgressIndicator progressBarAnnounce;
    public final RecyclerView rvDontAnnounce;
    public final TextView tvCustomizeContacts;
    public final TextView tvSaveChanges;
    public final TextView tvTitle;
    public final TextView tvTitle1;
    public final CardView vToolbar;

    /**
     * Stores each argument as given, with no null checks, so the caller must pass every view in
     * this exact order: root first and toolbar last.
     */
    public ContactsDontAnnounceBinding(ConstraintLayout rootView, SearchView etTextAfter, ConstraintLayout innerEtAfter,
            ImageView ivBack, ImageView ivClearTextAfter, ConstraintLayout ivSaveChanges, ImageView ivSettings,
            CircularProgressIndicator progressBarAnnounce, RecyclerView rvDontAnnounce, TextView tvCustomizeContacts,
            TextView tvSaveChanges, TextView tvTitle, TextView tvTitle1, CardView vToolbar) {
        this.rootView = rootView;
        this.etTextAfter = etTextAfter;
        this.innerEtAfter = innerEtAfter;
        this.ivBack = ivBack;
        this.ivClearTextAfter = ivClearTextAfter;
        this.ivSaveChanges = ivSaveChanges;
        this.ivSettings = ivSettings;
        this.progressBarAnnounce = progressBarAnnounce;
        this.rvDontAnnounce = rvDontAnnounce;
        this.tvCustomizeContacts = tvCustomizeContacts;
        this.tvSaveChanges = tvSaveChanges;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.vToolbar = vToolbar;
    }

    /**
     * Returns the same layout that was passed in as rootView.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
