/*
 * Starts three child coroutines in the CoroutineScope it receives as its argument. Each child runs
 * a new lambda built from the same fragment with a null continuation. create stores the scope in
 * result on a copy, and invoke builds that copy and runs it.
 */
package app.ui.dialpad;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Launches the three wallpaper flow collectors in the received scope. */
public final class WallpaperLoadLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Fragment passed on to each of the three launched lambdas.
     */
    public final DialPadWallpapersFragment fragment;
    /**
     * Receiver scope for this run; invokeSuspend casts it to CoroutineScope, so invoke must be
     * given a scope.
     */
    public Object result;

    public WallpaperLoadLauncher(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final WallpaperLoadLauncher wallpaperLoadLauncher = new WallpaperLoadLauncher(this.fragment, continuation);
        wallpaperLoadLauncher.result = o;
        return wallpaperLoadLauncher;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((WallpaperLoadLauncher)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final CoroutineScope coroutineScope = (CoroutineScope)this.result;
        // EmptyCoroutineContext adds nothing to the scope's context, and DEFAULT start schedules
        // the child at once. launch does not wait, so none of the three blocks the others, and all
        // are cancelled together with the scope.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WallpapersFirstFlowCollector(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WallpapersSecondFlowCollector(this.fragment, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new WallpapersThirdFlowCollector(this.fragment, null));
        // Returns once the three children are scheduled, without waiting for any of them to
        // finish.
        return Unit.INSTANCE;
    }
}
