/*
 * Runs a request through a SuspendLoader in a coroutine scope built from the global scope provider
 * and returns the outcome as a FetchResult.
 */
package app.calls;

import coroutines.CoroutineSupport;
import coroutines.IoContext;

import runtime.Intrinsics;

import scopes.ScopeProvider;

import dispatch.DelayedAnnouncer;

import loading.NativeAdCallback;
import loading.SourceLoader;

import flow.FlowHelper;

import navigation.NavigationHelper;

import results.FetchResult;

public final class CallRequestHandler {
    public final FlowHelper delegate;

    public CallRequestHandler(SourceLoader delegate) {
        this.delegate = delegate;
    }

    public final FetchResult fetch(NativeAdCallback request) {
        // A null request fails here, before any loader or scope is created.
        Intrinsics.checkNotNullParameter(request, "request");
        DelayedAnnouncer dispatcher = IoContext.INSTANCE;
        return CoroutineSupport.toFetchResult(NavigationHelper.runWith(CoroutineSupport.withScope(ScopeProvider.Global), new SuspendLoader(this, request, null)));
    }
}
