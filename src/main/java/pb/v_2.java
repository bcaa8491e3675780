package pb;

import android.view.View;

/**
 * View binding R8 moved here (layout/fragment_custom_themes): root a, add-image button b, image
 * list c, empty-state text d.
 */
public final class v_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;

    public v_2(View root, View addImages, View list, View emptyText) {
        this.a = root;
        this.b = addImages;
        this.c = list;
        this.d = emptyText;
    }
}
