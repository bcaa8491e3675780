package app.ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout/fragment_call_actions: the root (rootLayout) and one list (recyclerView); the
 * kind tells the layouts apart.
 */
public final class FragmentCallActionsBinding {
    public final int kind;
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    public FragmentCallActionsBinding(ConstraintLayout root, int kind, RecyclerView list) {
        this.rootLayout = root;
        this.kind = kind;
        this.recyclerView = list;
    }
}
