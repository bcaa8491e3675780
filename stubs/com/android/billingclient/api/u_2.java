// Stand-in for Google Play Billing: QueryProductDetailsParams.Product under its R8 name u_2
// (a = product id, b = product type), built by the app's ProductDetailsBuilder.
package com.android.billingclient.api;

public final class u_2 {
    public final String a;
    public final String b;

    public u_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }
}
