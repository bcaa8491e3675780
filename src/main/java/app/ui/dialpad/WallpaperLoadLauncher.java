package app.ui.dialpad;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Launches the three wallpaper flow collectors in the received scope. */
public final class WallpaperLoadLauncher extends SuspendLambda implements Function2 {
    public final DialPadWallpapersFragment fragment;
    public Object result;

    public WallpaperLoadLauncher(final DialPadWallpapersFragment fragment, final Continuation continuation) {
        this.fragment = fragment;
        super(2, continuation);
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
        gc.n_2.K1(o);
        // result holds the scope this block was created with, and all three collectors are started
        // in it.
        final fk.z_2 coroutineScope = (fk.z_2)this.result;
        // Each collector gets this fragment and a null continuation. This block never suspends and
        // returns Unit once the three calls are made.
        r8.a0_2.J(coroutineScope, null, 0, new WallpapersFirstFlowCollector(this.fragment, null), 3);
        r8.a0_2.J(coroutineScope, null, 0, new WallpapersSecondFlowCollector(this.fragment, null), 3);
        r8.a0_2.J(coroutineScope, null, 0, new WallpapersThirdFlowCollector(this.fragment, null), 3);
        return Unit.INSTANCE;
    }
}
