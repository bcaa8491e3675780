/*
 * Shows the activity's callerNameText in callerNameLabel, then passes that name and the static
 * fallbackName to CallTestActivity.applyCallerName. A null fallbackName is swapped for an empty
 * string first, so applyCallerName never receives null in that argument. The body runs as a
 * coroutine that completes on its first resume.
 */
package app.calltest.control;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import app.ui.binding.ActivityCallTestBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CallerNameUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Activity that supplies the binding, callerNameText and the static fallbackName.
     */
    public final CallTestActivity activity;

    public CallerNameUpdater(CallTestActivity activity, Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new CallerNameUpdater(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((CallerNameUpdater) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker goes unused, so nothing here suspends.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed resume result is rethrown before the label is touched.
        ResultKt.throwOnFailure(obj);
        CallTestActivity callTestActivity = this.activity;
        ActivityCallTestBinding mainLayoutBinding = callTestActivity.getBinding();
        // The label is set straight from callerNameText, so a null name reaches setText unchanged.
        mainLayoutBinding.callerNameLabel.setText(callTestActivity.callerNameText);
        String callerName = callTestActivity.callerNameText;
        String str = CallTestActivity.fallbackName;
        if (str == null) {
            str = "";
        }
        // The name is read from the activity again here, after the label was set.
        CallTestActivity.applyCallerName(callTestActivity, callerName, str);
        return Unit.INSTANCE;
    }
}
