/*
 * Updates the speaker and bluetooth icons from an integer audio route value. The route passed to
 * invoke is boxed, handed to create and stored in state, and invokeSuspend then picks plain or
 * enabled drawables for it. At most one icon is shown enabled. Unlike the scope-based coroutine
 * classes, its first argument is an Integer route rather than a CoroutineScope.
 */
package app.calltest.control;

import android.widget.ImageView;

import sytanex.callernameannouncer.announcer.speaker.R;
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SpeakerRouteIconUpdater extends SuspendLambda implements Function2<Integer, Continuation<? super Unit>, Object> {
    /**
     * Route for this run, set only by create and read only by invokeSuspend.
     */
    public int state;
    public final CallTestActivity activity;

    public SpeakerRouteIconUpdater(CallTestActivity activity, Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        SpeakerRouteIconUpdater updater = new SpeakerRouteIconUpdater(this.activity, (Continuation) continuation);
        // The argument is unboxed through Number, so anything that is not a Number throws
        // ClassCastException here.
        updater.state = ((Number) obj).intValue();
        return updater;
    }

    @Override
    public final Object invoke(Integer i, Continuation<? super Unit> continuation) {
        // For example, invoke(8, c) yields a copy with state 8, which enables the speaker icon.
        return ((SpeakerRouteIconUpdater) create(Integer.valueOf(i), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is ignored, so the icon update happens in one pass.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Audio routes: 1 earpiece, 2 bluetooth, 8 speaker.
        switch (this.state) {
            // Earpiece shows both icons plain.
            case 1:
                ((ImageView) this.activity.getBinding().speakerIcon).setImageResource(R.drawable.group_speaker);
                ((ImageView) this.activity.getBinding().bluetoothIcon).setImageResource(R.drawable.group_bluetooth);
                break;
            // Bluetooth enables only the bluetooth icon.
            case 2:
                ((ImageView) this.activity.getBinding().speakerIcon).setImageResource(R.drawable.group_speaker);
                ((ImageView) this.activity.getBinding().bluetoothIcon).setImageResource(R.drawable.group_bluetooth_enabled);
                break;
            // Speaker enables only the speaker icon.
            case 8:
                ((ImageView) this.activity.getBinding().speakerIcon).setImageResource(R.drawable.group_speaker_enabled);
                ((ImageView) this.activity.getBinding().bluetoothIcon).setImageResource(R.drawable.group_bluetooth);
                break;
        }
        // Any other route, such as 4, matches no case and leaves both icons as they were.
        return Unit.INSTANCE;
    }
}
