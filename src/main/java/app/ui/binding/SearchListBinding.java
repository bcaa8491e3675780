/*
 * Holds the views of a screen with a SearchView, a progress indicator and a RecyclerView, each
 * stored once by the constructor. errorIcon is reachable under two field names.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class SearchListBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SearchView searchView;
    @NonNull
    public final ImageView emptyIcon;
    @NonNull
    public final ImageView errorIcon;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    /** The search / clear icon beside the search field (the query listener's name for errorIcon). */
    @NonNull
    public final ImageView searchIcon;

    public SearchListBinding(@NonNull ConstraintLayout rootLayout, @NonNull SearchView searchView, @NonNull ImageView emptyIcon, @NonNull ImageView errorIcon, @NonNull CircularProgressIndicator progressIndicator, @NonNull RecyclerView recyclerView, @NonNull TextView titleText, @NonNull TextView messageText, int i) {
        this.rootLayout = rootLayout;
        this.searchView = searchView;
        this.emptyIcon = emptyIcon;
        this.errorIcon = errorIcon;
        // searchIcon gets the same ImageView as errorIcon, so an image or visibility set through
        // either field shows on that one view.
        this.searchIcon = errorIcon;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * Returns the field itself, the same object a reader gets from rootLayout.
     */
    @NonNull
    public final ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
