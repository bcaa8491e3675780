/*
 * Coroutine body that opens the theme download dialog in mode 1 for a given path on a
 * ThemeApplyFragment. It never suspends: invoke makes a copy bound to the new continuation and
 * runs invokeSuspend at once.
 */
package app.announcer.coroutines;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ThemeApplyModeOneContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThemeApplyFragment fragment;
    /**
     * Handed unchanged to showDownloadDialog; create copies it into each new instance, along with
     * the fragment.
     */
    public final String path;

    public ThemeApplyModeOneContinuation(ThemeApplyFragment themeApplyFragment, String str, Continuation continuation) {
        super(2, continuation);
        this.fragment = themeApplyFragment;
        this.path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ThemeApplyModeOneContinuation(this.fragment, this.path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThemeApplyModeOneContinuation themeApplyModeOneContinuation = (ThemeApplyModeOneContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        themeApplyModeOneContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the dialog is requested.
        kotlin.ResultKt.throwOnFailure(obj);
        // Mode 1 is the only difference from the mode-two and mode-three bodies.
        ThemeApplyFragment.Companion.showDownloadDialog(this.fragment, 1, this.path);
        return Unit.INSTANCE;
    }
}
