/*
 * Per-child layout parameters for a pager: decor and measure-needed flags, the item position and
 * child index, a width factor starting at 0 and a gravity read from XML.
 */
package app.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutParams extends ViewGroup.LayoutParams {

    public boolean decor;
    public boolean measureNeeded;
    public int itemPosition;
    public int childIndex;
    public float widthFactor = 0f;
    public int gravity;

    public PagerLayoutParams() {
        // -1 for width and height is MATCH_PARENT.
        super(-1, -1);
    }

    public PagerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only index 0 of d0 is read, as gravity, and the array is recycled straight away.
        TypedArray array = context.obtainStyledAttributes(attributeSet, ViewPager.d0);
        // 48 is Gravity.TOP
        this.gravity = array.getInteger(0, 48);
        array.recycle();
    }
}
