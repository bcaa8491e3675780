/*
 * Reacts to the billing client's connection result. On success it starts loading products and
 * purchases in a coroutine on the IO dispatcher. On any other code it only logs the failure with
 * its message and code.
 */
package app.startup

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Connection to Google Play: once connected, loads products and purchases (ParallelFetchCoroutine). */
class BillingConnectionListener(private val manager: BillingManager) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            manager.log("Connected to Google Play")
            // A new scope is created for each successful connection, and the loading runs off the
            // callback's thread.
            CoroutineScope(Dispatchers.IO).launch { ParallelFetchCoroutine(manager).run() }
        } else {
            manager.log("Connection failed: ${billingResult.debugMessage} (code: ${billingResult.responseCode})")
        }
    }

    override fun onBillingServiceDisconnected() {
        manager.log("Disconnected from Google Play")
    }
}
