/*
 * Holds the views of the voice words editor dialog. Every view is passed in by the caller and none
 * is looked up here, so the caller decides which view fills which field.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of layout/add_words_dialog (the voice words editor). */
public final class AddWordsDialogBinding {
    /**
     * Private and reachable only through getRoot, while every other view is a public field.
     */
    private final CardView rootView;
    public final TextView discardTV;
    public final ImageView ivAddNew;
    public final ConstraintLayout ivSaveChanges;
    public final RecyclerView rvWords;
    public final TextView saveAExit;
    public final TextView tvAddNew;
    public final TextView tvDialogFilter;
    public final TextView tvDialogTitle;
    public final TextView tvSaveChanges;
    public final TextView tvToSave;

    /**
     * Arguments follow the field declaration order. Seven of them are TextViews, so swapping two
     * of them still compiles.
     */
    public AddWordsDialogBinding(CardView root, TextView discardTV, ImageView ivAddNew, ConstraintLayout ivSaveChanges, RecyclerView rvWords, TextView saveAExit, TextView tvAddNew, TextView tvDialogFilter, TextView tvDialogTitle, TextView tvSaveChanges, TextView tvToSave) {
        this.rootView = root;
        this.discardTV = discardTV;
        this.ivAddNew = ivAddNew;
        this.ivSaveChanges = ivSaveChanges;
        this.rvWords = rvWords;
        this.saveAExit = saveAExit;
        this.tvAddNew = tvAddNew;
        this.tvDialogFilter = tvDialogFilter;
        this.tvDialogTitle = tvDialogTitle;
        this.tvSaveChanges = tvSaveChanges;
        this.tvToSave = tvToSave;
    }

    public CardView getRoot() {
        return rootView;
    }
}
