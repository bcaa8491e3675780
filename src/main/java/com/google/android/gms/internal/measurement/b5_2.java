package com.google.android.gms.internal.measurement;

import android.view.View;

/**
 * View binding R8 moved here: the root (c) and one list (d) of layout/fragment_call_actions; the
 * kind tells the layouts apart.
 */
public final class b5_2 {
    public final int kind;
    public final View c;
    public final View d;

    public b5_2(View root, int kind, View list) {
        this.c = root;
        this.kind = kind;
        this.d = list;
    }
}
