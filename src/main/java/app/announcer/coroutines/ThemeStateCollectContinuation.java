/*
 * Coroutine body run once per CustomAnnounceData value, handing each value to the theme screen.
 * create stores the value in state, and invoke builds a fresh copy with it and runs it at once.
 * invokeSuspend logs under CUSTOM_THEME_LOG and passes the data to
 * ThemeApplyFragment.setThemeData.
 */
package app.announcer.coroutines;

import android.util.Log;

import app.model.CustomAnnounceData;
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ThemeStateCollectContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThemeApplyFragment fragment;
    /**
     * Set only by create; invokeSuspend casts it back to CustomAnnounceData.
     */
    public Object state;

    public ThemeStateCollectContinuation(ThemeApplyFragment themeApplyFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = themeApplyFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThemeStateCollectContinuation themeStateCollectContinuation = new ThemeStateCollectContinuation(this.fragment, continuation);
        themeStateCollectContinuation.state = obj;
        return themeStateCollectContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CustomAnnounceData, or the cast throws before setThemeData
        // runs.
        ThemeStateCollectContinuation themeStateCollectContinuation = (ThemeStateCollectContinuation) create((CustomAnnounceData) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        themeStateCollectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown, so setThemeData is not reached in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        CustomAnnounceData customAnnounceData = (CustomAnnounceData) this.state;
        Log.i("CUSTOM_THEME_LOG", "onCreate: ");
        // The object received is passed as is; no fields are read or changed here.
        this.fragment.setThemeData(customAnnounceData);
        return Unit.INSTANCE;
    }
}
