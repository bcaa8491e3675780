/*
 * Groups the four views of the custom-themes screen, which the caller passes in already found,
 * into final fields.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout/fragment_custom_themes: root rootLayout, add-image button ivAddImages, image
 * list rvCustomThemes, empty-state text tvNoThemes.
 */
public final class FragmentCustomThemesBinding {
    public final ConstraintLayout rootLayout;
    public final ImageFilterView ivAddImages;
    public final RecyclerView rvCustomThemes;
    public final TextView tvNoThemes;

    /**
     * The parameter names differ from the field names: addImages becomes ivAddImages, list becomes
     * rvCustomThemes and emptyText becomes tvNoThemes. No argument is null-checked.
     */
    public FragmentCustomThemesBinding(ConstraintLayout root, ImageFilterView addImages, RecyclerView list, TextView emptyText) {
        this.rootLayout = root;
        this.ivAddImages = addImages;
        this.rvCustomThemes = list;
        this.tvNoThemes = emptyText;
    }
}
