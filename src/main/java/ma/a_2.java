/*
 * Passes the billing library's purchases-updated callback on to BillingManager, with the result
 * and purchase list unchanged.
 */
package ma;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import app.startup.BillingManager;

/** The billing client's purchases-updated listener; hands the result to the BillingManager. */
public final class a_2 implements PurchasesUpdatedListener {
    public final int kind;
    public final BillingManager manager;

    public a_2(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The list is forwarded as received, and the billing library may report it as null.
        manager.onPurchasesUpdated(billingResult, purchases);
    }
}
