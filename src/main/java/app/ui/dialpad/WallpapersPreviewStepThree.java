/*
 * A coroutine block that calls showDownloadDialog(3) on the preview fragment and finishes without
 * suspending. create builds a new instance for the same fragment and ignores the scope argument.
 * invoke builds one and runs invokeSuspend on it directly, then returns Unit.
 */
package app.ui.dialpad;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.WallpapersPreviewFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class WallpapersPreviewStepThree extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WallpapersPreviewFragment fragment;

    public WallpapersPreviewStepThree(WallpapersPreviewFragment wallpapersPreviewFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = wallpapersPreviewFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WallpapersPreviewStepThree(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        WallpapersPreviewStepThree step = (WallpapersPreviewStepThree) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend's result is dropped and Unit returned; its body never returns anything but
        // Unit.
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the result is rethrown before the dialog is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        int defaultIndex = WallpapersPreviewFragment.DEFAULT_INDEX;
        // The other callers of showDownloadDialog in this package pass 0, 1 and 2; this block
        // passes 3.
        this.fragment.showDownloadDialog(3);
        return Unit.INSTANCE;
    }
}
