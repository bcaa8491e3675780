package ll;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.startup.BillingEventListener;
import r9.ContactSelectionListener;

/**
 * The Application's billing event listener: after a purchase the premium state is read again
 * from what is owned.
 */
public final class a_2 implements BillingEventListener {

    @Override
    public void onProductsPurchased(List<Purchase> purchases) {
        Log.i("Billing_TAG", "onProductsPurchased: " + purchases);
        new ContactSelectionListener().onClientReady();
    }
}
