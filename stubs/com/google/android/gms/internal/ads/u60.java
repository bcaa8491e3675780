// Stand-in for a Google Mobile Ads SDK internal under its R8 name u60: a listener paired with the
// executor it is called on (ListenerRegistry files these pairs in its sets).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class u60 {
    public final Object listener;
    public final Executor executor;

    public u60(Object listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
