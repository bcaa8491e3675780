/*
 * Prepares the test call screen from the static CallServiceNew.currentCall and the activity's
 * selectedLayout. An active or dialing call only gets the decline view. Any other state reveals
 * one of five layouts through showLayout, starts that layout's animations and attaches touch or
 * click listeners. With no current call, or a selectedLayout outside 0 to 4, nothing changes. The
 * body runs to completion on its first resume and returns Unit.
 */
package app.calltest.control;

import android.telecom.Call;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.skyfishjy.library.RippleBackground;

import app.announcer.ActivitySwipeListener;
import app.announcer.SwipeDismissListener;
import app.ui.binding.ActivityCallTestBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallScreenSetup extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity whose binding, selectedLayout and showLayout drive the whole setup; create copies
     * it into each new instance.
     */
    public final CallTestActivity activity;

    public CallScreenSetup(CallTestActivity activity, Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CallScreenSetup(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Each invoke gets a new instance from create, so runs never share state beyond the
        // activity and the static currentCall.
        return ((CallScreenSetup) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is not used, so the body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown here before any view work.
        ResultKt.throwOnFailure(obj);
        // A null currentCall skips all setup and the screen is left as it is.
        Call call = CallServiceNew.currentCall;
        if (call != null) {
            CallTestActivity callTestActivity = this.activity;
            // State 4 is an active call, state 1 a dialing one; both only show the decline view.
            if (call.getState() != 4) {
                Call call2 = CallServiceNew.currentCall;
                // currentCall is read again instead of reusing call, so it is null-checked a
                // second time.
                if (call2 != null && call2.getState() == 1) {
                    View declineCallView = callTestActivity.getBinding().declineCallView;
                    declineCallView.setVisibility(View.VISIBLE);
                } else {
                    ActivityCallTestBinding mainLayoutBinding;
                    // Each case reveals its layout through showLayout, then works on views reached
                    // through either the returned binding or getBinding.
                    switch (callTestActivity.selectedLayout) {
                        case 0:
                            // Layout 0 plays both Lottie animations and gives each one a
                            // DialPadClickListener with its own code, 14 and 15.
                            Log.i("MotionLayout", "onCreate: 0");
                            ((LottieAnimationView) callTestActivity.showLayout((ConstraintLayout) callTestActivity.getBinding().selectedLayout0).checkOptionSix).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().layout0SecondAnimation).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().checkOptionSix).setOnClickListener(new DialPadClickListener(callTestActivity, 14));
                            ((LottieAnimationView) callTestActivity.getBinding().layout0SecondAnimation).setOnClickListener(new DialPadClickListener(callTestActivity, 15));
                            break;
                        case 1:
                            Log.i("MotionLayout", "onCreate: 2");
                            // Only imagePrimary, reached through the binding that showLayout
                            // returns, gets the swipe listener; the ripple is started on the
                            // activity's own binding.
                            mainLayoutBinding = callTestActivity.showLayout((ConstraintLayout) callTestActivity.getBinding().selectedLayout1);
                            SwipeDismissListener swipeDismissListener = new SwipeDismissListener(0);
                            mainLayoutBinding.imagePrimary.setOnTouchListener(swipeDismissListener);
                            ((RippleBackground) callTestActivity.getBinding().rippleBackground).startRippleAnimation();
                            break;
                        case 2:
                            // Layout 2 only attaches a SwipeDismissListener with argument 1 to
                            // checkOptionThree and starts no animation.
                            Log.i("MotionLayout", "onCreate: 1");
                            ((ImageView) callTestActivity.showLayout((ConstraintLayout) callTestActivity.getBinding().selectedLayout2).checkOptionThree).setOnTouchListener(new SwipeDismissListener(1));
                            break;
                        case 3:
                            // Layout 3 plays two animations and gives each an
                            // ActivitySwipeListener bound to the activity, with codes 2 and 3.
                            Log.i("MotionLayout", "onCreate: 3");
                            ((LottieAnimationView) callTestActivity.showLayout((ConstraintLayout) callTestActivity.getBinding().selectedLayout3).checkOptionSeven).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().layout3SecondAnimation).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().checkOptionSeven).setOnTouchListener(new ActivitySwipeListener(callTestActivity, 2));
                            ((LottieAnimationView) callTestActivity.getBinding().layout3SecondAnimation).setOnTouchListener(new ActivitySwipeListener(callTestActivity, 3));
                            break;
                        case 4:
                            // Layout 4 follows the same pattern as layout 3, but with codes 1 and
                            // 0 on its two animations.
                            Log.i("MotionLayout", "onCreate: 4");
                            ((LottieAnimationView) callTestActivity.showLayout((ConstraintLayout) callTestActivity.getBinding().selectedLayout4).layout4FirstAnimation).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().layout4SecondAnimation).playAnimation();
                            ((LottieAnimationView) callTestActivity.getBinding().layout4FirstAnimation).setOnTouchListener(new ActivitySwipeListener(callTestActivity, 1));
                            ((LottieAnimationView) callTestActivity.getBinding().layout4SecondAnimation).setOnTouchListener(new ActivitySwipeListener(callTestActivity, 0));
                            break;
                        // Any other selectedLayout value, such as 5, leaves the screen untouched.
                        default:
                            break;
                    }
                }
            } else {
                // The active-call branch shows only the decline view and reveals no layout.
                View declineCallView = callTestActivity.getBinding().declineCallView;
                declineCallView.setVisibility(View.VISIBLE);
            }
        }
        // Returned directly, since nothing here waits.
        return Unit.INSTANCE;
    }
}
