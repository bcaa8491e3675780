package app.constraints;

import android.view.View;

/**
 * View binding R8 moved here (layout/fragment_default_themes): root c, progress bar d, list e,
 * empty-state text f; the kind tells the layouts apart.
 */
public final class h_2 {
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final int kind;

    public h_2(View root, View progressBar, View list, View emptyText, int kind) {
        this.c = root;
        this.d = progressBar;
        this.e = list;
        this.f = emptyText;
        this.kind = kind;
    }
}
