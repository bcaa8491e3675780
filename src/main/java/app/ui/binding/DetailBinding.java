/*
 * Holds references to the views of one detail screen, plus a nested NativeContainerBinding for its
 * toolbar area, so callers reach each widget through a final public field instead of looking it
 * up. It does no work of its own: the constructor only stores what it is given, and no field can
 * change afterwards.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import layouts.NativeContainerBinding;

public final class DetailBinding {
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout footerLayout;
    public final ImageView iconImage;
    public final ConstraintLayout leftPanel;
    public final ConstraintLayout rightPanel;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    /**
     * A nested binding object rather than a view, so the toolbar's inner views are reached through
     * this object's own members.
     */
    public final NativeContainerBinding toolbar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView priceText;
    public final TextView actionText;

    /**
     * Stores each argument in the same-named field without null checks, so a null passed here
     * stays in the field and only fails when a caller later dereferences it.
     */
    public DetailBinding(
            ConstraintLayout headerLayout,
            ConstraintLayout bodyLayout,
            ConstraintLayout footerLayout,
            ImageView iconImage,
            ConstraintLayout leftPanel,
            ConstraintLayout rightPanel,
            ConstraintLayout topPanel,
            ConstraintLayout bottomPanel,
            NativeContainerBinding toolbar,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView priceText,
            TextView actionText
    ) {
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.priceText = priceText;
        this.actionText = actionText;
    }
}
