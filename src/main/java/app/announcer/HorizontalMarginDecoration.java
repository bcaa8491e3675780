/*
 * Gives every RecyclerView item the same left and right inset, read once from a dimension
 * resource, while leaving the top and bottom offsets untouched.
 */
package app.announcer;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import sytanex.callernameannouncer.announcer.speaker.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adds the same horizontal margin on both sides of every item.
 */
public final class HorizontalMarginDecoration extends RecyclerView.ItemDecoration {
    public final int margin;

    public HorizontalMarginDecoration(FragmentActivity context) {
        Resources resources = context.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 12.7px becomes 12.
        margin = (int) resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int offset = margin;
        // Both sides get the full margin, so two neighbouring items end up twice the margin apart.
        outRect.left = offset;
        outRect.right = offset;
    }
}
