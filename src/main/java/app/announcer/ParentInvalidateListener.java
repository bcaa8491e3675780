/*
 * Calls invalidate on the view's parent on every animator frame so the parent redraws; once the
 * view is detached its parent is null and nothing happens.
 */
package app.announcer;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Invalidates the view's parent on every animation frame.
 */
public final class ParentInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object tag;
    public final View view;

    public ParentInvalidateListener(View view, Object animatorHelper) {
        this.tag = animatorHelper;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = (View) this.view.getParent();
        if (view != null) {
            view.invalidate();
        }
    }
}
