package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout/fragment_default_themes: root rootLayout, progress bar progressBar, list rvDefaultThemes,
 * empty-state text tvNoFound; the kind tells the layouts apart.
 */
public final class FragmentDefaultThemesBinding {
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView rvDefaultThemes;
    public final TextView tvNoFound;
    public final int kind;

    public FragmentDefaultThemesBinding(ConstraintLayout root, ProgressBar progressBar, RecyclerView list, TextView emptyText, int kind) {
        this.rootLayout = root;
        this.progressBar = progressBar;
        this.rvDefaultThemes = list;
        this.tvNoFound = emptyText;
        this.kind = kind;
    }
}
