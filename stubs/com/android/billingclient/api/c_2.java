// Stand-in for Google Play Billing: the BillingClient implementation under its R8 name c_2
// (ctor(PendingPurchasesParams, Context, PurchasesUpdatedListener), e(listener) = startConnection).
// It answers UNPAID: nothing is owned, every purchase flow ends as cancelled by the user, and the
// products are the ones of LOCAL_CATALOGUE with plain local prices. No network, no Play Store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c_2 extends BillingClient {

    /**
     * Product ids the user owns. Empty by default; only test code may add to it (main code never
     * does), to look at the paid state.
     */
    public static final List<String> ownedProductIds = new CopyOnWriteArrayList<>();

    /** The products this stand-in "Play Console" knows: id -> {type, formatted price, micros}. */
    static final Map<String, Object[]> LOCAL_CATALOGUE = new LinkedHashMap<>();

    static {
        LOCAL_CATALOGUE.put("premium", new Object[] {ProductType.INAPP, "$9.99", 9_990_000L});
        LOCAL_CATALOGUE.put("monthly-sub", new Object[] {ProductType.SUBS, "$1.99", 1_990_000L});
        LOCAL_CATALOGUE.put("yearly-sub", new Object[] {ProductType.SUBS, "$11.99", 11_990_000L});
    }

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    public c_2(l_2 pendingPurchasesParams, Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    /** R8 name of startConnection. */
    public void e(BillingClientStateListener listener) {
        startConnection(listener);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        main.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (u_2 product : params.products) {
            Object[] entry = LOCAL_CATALOGUE.get(product.a);
            if (entry != null && entry[0].equals(product.b)) {
                details.add(new ProductDetails(product.a, product.b, (String) entry[1], (Long) entry[2], "USD"));
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), new ArrayList<>());
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (String id : ownedProductIds) {
            Object[] entry = LOCAL_CATALOGUE.get(id);
            if (entry != null && entry[0].equals(params.productType)) purchases.add(new Purchase(id));
        }
        listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    /** The flow "opens" and the user backs out: OK now, then USER_CANCELED to the listener. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
        main.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
