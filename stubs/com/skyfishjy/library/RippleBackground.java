// Stand-in for com.skyfishjy.library.RippleBackground (android-ripple-background), an unserved UI
// library: a RelativeLayout that pulses while its ripple animation runs.
package com.skyfishjy.library;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleBackground extends RelativeLayout {
    private ObjectAnimator animator;

    public RippleBackground(Context context) {
        super(context);
    }

    /**
     * The attrs reach only RelativeLayout; none of the library's own ripple attributes, such as
     * color, count or duration, are read here.
     */
    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRippleAnimation() {
        if (isRippleAnimationRunning()) return;
        animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            setAlpha(1f);
        }
    }

    public boolean isRippleAnimationRunning() {
        return animator != null && animator.isRunning();
    }
}
