/*
 * Turns touch phases into scale animations through PressScaleAnimator.animateScale, remembering
 * the view's frame at press time and whether the finger has since left it.
 */
package app.announcer;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a clickable view while pressed and restores it on release, cancel or when the pointer leaves it.
 */
public final class ScaleTouchListener implements View.OnTouchListener {

    public final PressScaleAnimator scaleHelper;
    public boolean hasLeftBounds;
    public Rect initialBounds;

    public ScaleTouchListener(PressScaleAnimator scaleHelper) {
        this.scaleHelper = scaleHelper;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PressScaleAnimator scaleHelper = this.scaleHelper;
        if (view.isClickable()) {
            int action = event.getAction();
            // On press: shrink to 0.97 over 50 ms and save the view's frame in parent coordinates
            // for the move check.
            if (action == MotionEvent.ACTION_DOWN) {
                hasLeftBounds = false;
                initialBounds = new Rect(view.getLeft(),
                        view.getTop(),
                        view.getRight(),
                        view.getBottom());
                PressScaleAnimator.animateScale(scaleHelper, view, 0.97F, 2.0F, 50L, scaleHelper.scaleInterpolator);
            } else if (action == MotionEvent.ACTION_MOVE) {
                Rect bounds = initialBounds;
                // Event x and y are relative to the view, so adding left and top puts them in
                // parent coordinates. With bounds (100,200,150,240), a touch at x=60 maps to 160,
                // counts as outside, and restores the view once; hasLeftBounds blocks repeats.
                if (bounds != null && !hasLeftBounds && !bounds.contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY())) {
                    hasLeftBounds = true;
                    PressScaleAnimator.animateScale(scaleHelper, view, scaleHelper.restScale, 0.0F, 125L, scaleHelper.alternateInterpolator);
                }
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                PressScaleAnimator.animateScale(scaleHelper, view, scaleHelper.restScale, 0.0F, 125L, scaleHelper.alternateInterpolator);
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs.
            return false;
        }
        return false;
    }
}
