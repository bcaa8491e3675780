/*
 * Kotlin coroutine body that starts speech recognition for CallTestActivity. It calls the
 * activity's two prepare methods in order, then starts listening with the activity's recognizer
 * and recognizer intent if the recognizer is not null. The body never suspends, so invoke runs it
 * to completion in one call and returns Unit.
 */
package app.calltest.control;

import android.speech.SpeechRecognizer;

import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity;

import calltest.CallTestCompanion;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

public final class StartListeningCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CallTestActivity activity;

    /**
     * The 2 passed to super is the arity, matching the scope and continuation taken by invoke.
     */
    public StartListeningCoroutine(CallTestActivity callTestActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = callTestActivity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // A fresh instance is built for every start because a SuspendLambda carries per-run state.
        return new StartListeningCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The casts throw if the first argument is not a CoroutineScope or the second is not a
        // Continuation.
        StartListeningCoroutine coroutine = (StartListeningCoroutine) create((CoroutineScope) object, (Continuation) object2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumes with carries a failure, before any work starts.
        kotlin.ResultKt.throwOnFailure(object);
        CallTestCompanion companion = CallTestActivity.Companion;
        CallTestActivity activity = this.activity;
        // Order matters: the recognizer is read from the activity only after both prepare calls,
        // so it reflects what they set up.
        activity.prepareSpeechInput();
        activity.prepareRecognizer();
        SpeechRecognizer recognizer = activity.speechRecognizer;
        if (recognizer != null) {
            recognizer.startListening(activity.recognizerIntent);
        }
        return Unit.INSTANCE;
    }
}
