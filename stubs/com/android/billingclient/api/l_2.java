// Stand-in for Google Play Billing: PendingPurchasesParams under its R8 name l_2
// (a = one-time products enabled, b = prepaid plans enabled).
package com.android.billingclient.api;

public final class l_2 {
    public final boolean a;
    public final boolean b;

    public l_2(boolean enableOneTimeProducts, boolean enablePrepaidPlans) {
        this.a = enableOneTimeProducts;
        this.b = enablePrepaidPlans;
    }
}
