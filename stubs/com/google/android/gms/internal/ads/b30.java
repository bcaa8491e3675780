// Stand-in for a Google Mobile Ads SDK internal listener type under its R8 name b30: only used as a
// parameter type of ListenerRegistry's add-listener methods (R8-merged SDK code).
package com.google.android.gms.internal.ads;

public interface b30 {
}
