/*
 * Kotlin suspend lambda that decides premium status without ever suspending. It checks
 * BillingManager's purchased-products list first and its in-app list second. If either list is
 * non-empty and a billing client is present, the user counts as premium. The result is written to
 * both BillingState.isPremium and the premiumState LiveData.
 */
package app.announcer.support;

import android.util.Log;

import app.startup.BillingManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.Collection;
import java.util.List;

public final class OnClientReadyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public OnClientReadyCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is ignored, and each run gets a new instance.
        return new OnClientReadyCoroutine(continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((OnClientReadyCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        boolean z = false;
        Log.i("billing", "onClientReady: ");
        BillingManager billingManager = BillingState.billingClient;
        // The cast assumes the LiveData holds a non-null list, and a null value throws
        // NullPointerException. With no billing client set, the lists are not read and z stays
        // false.
        if (billingManager != null && !((List) BillingManager.purchasedProducts.getValue()).isEmpty()) {
            z = true;
        }
        if (z) {
            Log.i("Billing_TAG", "setUpConnection: is Premium");
            BillingState.isPremium = true;
            // LiveData.setValue must run on the main thread, so this coroutine has to be
            // dispatched there.
            BillingState.premiumState.setValue(true);
        } else {
            // Fallback: an owned one-time product also counts as premium, but only when a client exists.
            BillingManager billingManager2 = BillingState.billingClient;
            if (billingManager2 != null && !((Collection) BillingManager.purchasedInAppProducts.getValue()).isEmpty()) {
                z = true;
            }
            if (!z) {
                Log.i("Billing_TAG", "setUpConnection: is not Premium");
                BillingState.isPremium = false;
                BillingState.premiumState.setValue(false);
            } else {
                Log.i("Billing_TAG", "setUpConnection: is Premium");
                BillingState.isPremium = true;
                BillingState.premiumState.setValue(true);
            }
        }
        return Unit.INSTANCE;
    }
}
