/*
 * Gives press feedback by scaling a view's X and Y together through an AnimatorSet. attach builds
 * the helper and installs a ScaleTouchListener, which calls animateScale on each touch phase. The
 * helper holds the view only weakly and returns it to restScale. Each new animation cancels the
 * previous set first.
 */
package app.announcer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Animates a view's scale in response to touches; the view is held weakly.
 */
public final class PressScaleAnimator {
    public static final AccelerateDecelerateInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public final AccelerateDecelerateInterpolator alternateInterpolator;
    public AnimatorSet animatorSet;

    public final AccelerateDecelerateInterpolator scaleInterpolator;
    public final float restScale;


    public final WeakReference viewRef;

    public PressScaleAnimator(View view) {
        this.scaleInterpolator = DEFAULT_INTERPOLATOR;
        this.alternateInterpolator = DEFAULT_INTERPOLATOR;
        // The view is made clickable here, because ScaleTouchListener ignores touches on views
        // that are not.
        this.viewRef = new WeakReference(view);
        ((View) this.viewRef.get()).setClickable(true);
        // Read once, so a scale that other code sets later does not become the resting value.
        this.restScale = view.getScaleX();
    }

    public static void animateScale(PressScaleAnimator animator,
                                    View view,
                                    float endScale,
                                    float initialOffset,
                                    long duration,
                                    AccelerateDecelerateInterpolator interpolator) {
        // Cancelling both the view's property animation and the last set lets the new one start
        // from the view's current scale instead of competing with them.
        view.animate().cancel();

        if (animator.animatorSet != null) {
            animator.animatorSet.cancel();
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", endScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", endScale);
        scaleX.setInterpolator(interpolator);
        scaleX.setDuration(duration);
        scaleY.setInterpolator(interpolator);
        scaleY.setDuration(duration);
        animator.animatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = animator.animatorSet.play(scaleX);
        builder.with(scaleY);

        scaleX.addListener(new android.animation.AnimatorListenerAdapter() { });
        // Only scaleX carries the redraw listener; scaleY runs in lockstep in the same set, so one
        // parent invalidate per frame covers both.
        scaleX.addUpdateListener(new ParentInvalidateListener(view, animator));
        animator.animatorSet.start();
    }

    public static PressScaleAnimator attach(View view) {
        PressScaleAnimator animatorHelper = new PressScaleAnimator(view);
        Reference viewRef = animatorHelper.viewRef;
        // If the view has already been collected, no touch listener is set, but the helper is
        // still returned.
        if (viewRef.get() != null) {
            ((View) viewRef.get()).setOnTouchListener(new ScaleTouchListener(animatorHelper));
        }

        return animatorHelper;
    }


    public final void setClickListener(View.OnClickListener listener) {
        Reference viewRef = this.viewRef;
        if (viewRef.get() != null) {
            ((View) viewRef.get()).setOnClickListener(listener);
        }
    }
}
