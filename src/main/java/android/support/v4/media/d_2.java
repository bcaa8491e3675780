package android.support.v4.media;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The app's view bindings for layouts with a ConstraintLayout root and seven child views
 * (R8 merged those generated bindings into one class and moved it here): fragment_splash_new
 * (kind 4), the main fragment (kind 3), the custom call actions screen (kind 1). The children
 * are kept in constructor order in d..j.
 */
public final class d_2 implements ViewBinding {
    public final int a;
    public final ConstraintLayout root;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;

    public d_2(ConstraintLayout root, Object d, Object e, Object f, Object g, Object h, Object i,
               Object j, int kind) {
        this.a = kind;
        this.root = root;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
    }

    /** The layout's root view. */
    public final ConstraintLayout b() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
