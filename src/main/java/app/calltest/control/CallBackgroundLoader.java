/*
 * Loads the call screen's background into the binding's checkOptionFour view. It uses the view
 * model's photo URI when that is non-empty and the default_call_bg drawable otherwise. As a
 * coroutine body, invoke builds a fresh copy through create and runs invokeSuspend at once, which
 * finishes in one pass and returns Unit.
 */
package app.calltest.control;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import com.bumptech.glide.Glide;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallBackgroundLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity that supplies the view model, the binding and the lifecycle checks; create passes
     * it to every copy.
     */
    public final CallTestActivity activity;

    public CallBackgroundLoader(CallTestActivity activity, Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CallBackgroundLoader(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CallBackgroundLoader) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is fetched but never returned, so this body never suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        CallTestActivity callTestActivity = this.activity;
        String photoUri = callTestActivity.getViewModel().getPhotoUri();
        // Null and empty URIs are treated the same; for example "" skips to the default drawable
        // branch.
        if (!(photoUri == null || photoUri.length() == 0)) {
            // Glide.with rejects a destroyed activity, so both branches check the lifecycle first
            // and load nothing while the activity is finishing.
            if (!(callTestActivity.isFinishing() || callTestActivity.isDestroyed())) {
                Glide.with(callTestActivity).load(callTestActivity.getViewModel().getPhotoUri()).into((ImageFilterView) callTestActivity.getBinding().checkOptionFour);
            }
        } else if (!(callTestActivity.isFinishing() || callTestActivity.isDestroyed())) {
            Glide.with(callTestActivity).load(Integer.valueOf(R.drawable.default_call_bg)).into((ImageFilterView) callTestActivity.getBinding().checkOptionFour);
        }
        return Unit.INSTANCE;
    }
}
