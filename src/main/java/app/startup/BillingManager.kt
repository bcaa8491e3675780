/*
 * Keeps the app's Play Billing state in companion fields shared by every instance: the product id
 * lists, the loaded product details keyed by id, and the owned purchases split into subscriptions
 * and one-time products. loadFirst and loadSecond fill the details, and loadThird fills the owned
 * purchases. Each of them completes its deferred on every path, and loadLast then reports
 * readiness through e. priceOf and buy read the loaded details, and onPurchasesUpdated sorts new
 * purchases into the owned lists before notifying listener.
 */
package app.startup

import android.app.Activity
import android.content.Context
import android.util.Log
import app.announcer.ProductDetailsBuilder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.c_2
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Told once the products and the purchases are loaded after the billing client connected. */
interface BillingClientListener {
    fun onClientReady()
}

/** Told of finished purchases. */
interface BillingEventListener {
    fun onProductsPurchased(purchases: List<Purchase>)
}

/** The price of one product, as the paywall shows it. */
class ProductPriceInfo(val productId: String, val type: String, val price: String)

/**
 * Play Billing helper of the app: the product ids (f = subscriptions, g = one-time products), the
 * client (c), the loaded product details and the purchases the user owns, and the purchase flow.
 */
class BillingManager(context: Context) {

    @JvmField
    val a: Context? = context

    companion object {
        /**
         * Read by buy, loadThird and loadProducts. While it is null, buy refuses to start a flow
         * and the loaders complete at once without querying.
         */
        @JvmField var c: c_2? = null
        /** Told when the client is ready (products and purchases loaded). */
        @JvmField var e: BillingClientListener? = null
        /**
         * Notified only by onPurchasesUpdated, and only when at least one purchase in the update
         * is in the PURCHASED state.
         */
        @JvmField var listener: BillingEventListener? = null
        /**
         * Holds the ids that loadFirst queries as subscriptions. Iterators of a
         * CopyOnWriteArrayList work on a snapshot, so the list can change while loadProducts maps
         * over it.
         */
        @JvmField val f: Lazy<MutableList<String>> = lazy { CopyOnWriteArrayList<String>() }
        /**
         * Holds the ids that loadSecond queries as one-time products; lifetimePrice reads only its
         * first entry.
         */
        @JvmField val g: Lazy<MutableList<String>> = lazy { CopyOnWriteArrayList<String>() }
        /** Logging on. */
        @JvmField var l = false
        /** Owned subscriptions. */
        @JvmField val purchasedProducts: Lazy<MutableList<Purchase>> = lazy { CopyOnWriteArrayList<Purchase>() }
        /** Owned one-time products. */
        @JvmField val purchasedInAppProducts: Lazy<MutableList<Purchase>> = lazy { CopyOnWriteArrayList<Purchase>() }
        /**
         * Filled by loadProducts under each returned product's id. It is a ConcurrentHashMap
         * because billing callbacks write to it while priceOf, buy and onPurchasesUpdated read it.
         */
        @JvmField val productDetails: MutableMap<String, ProductDetails> = ConcurrentHashMap()
    }

    /**
     * Messages reach Logcat under the tag BillingManager only while l is true; otherwise they are
     * dropped.
     */
    fun log(message: String) {
        if (l) Log.d("BillingManager", message)
    }

    /**
     * Returns null when the product was never loaded or has no formatted price. A subscription is
     * priced from the first pricing phase of its first offer: with offers [A, B], the price comes
     * from A's first phase. A one-time product uses its single offer price.
     */
    fun priceOf(productId: String): ProductPriceInfo? {
        val details = productDetails[productId] ?: return null
        val price = if (details.productType == BillingClient.ProductType.SUBS) {
            details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        } else {
            details.oneTimePurchaseOfferDetails?.formattedPrice
        } ?: return null
        return ProductPriceInfo(productId, details.productType, price)
    }

    /** The lifetime plan is the first one-time product. */
    fun lifetimePrice(): ProductPriceInfo? = g.value.firstOrNull()?.let { priceOf(it) }

    /** Starts the Play purchase flow for one product; its result arrives in onPurchasesUpdated. */
    fun buy(activity: Activity, productId: String) {
        val client = c
        val details = productDetails[productId]
        // All three conditions must hold; otherwise the call only logs and no flow starts.
        if (client == null || !client.isReady || details == null) {
            log("Purchase of $productId not possible: client not ready or product not loaded")
            return
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // The token of the first subscription offer is set when one exists; a product without
        // subscription offers gets no token.
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        val result = client.launchBillingFlow(
            activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
        log("Purchase flow of $productId: ${result.debugMessage} (code: ${result.responseCode})")
    }

    /**
     * Handles the result of a purchase flow. Only an OK result with a non-null list is processed;
     * cancellation and every other code are only logged.
     */
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when {
            result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                // Purchases in any state other than PURCHASED, such as pending ones, are neither
                // stored nor reported.
                val bought = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                for (purchase in bought) {
                    // The type is looked up from the purchase's first product id. An id without
                    // loaded details goes to the one-time list, as does a purchase with no
                    // products.
                    val type = purchase.products.firstOrNull()?.let { productDetails[it] }?.productType
                    if (type == BillingClient.ProductType.SUBS) purchasedProducts.value.add(purchase)
                    else purchasedInAppProducts.value.add(purchase)
                }
                if (bought.isNotEmpty()) listener?.onProductsPurchased(bought)
            }
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> log("User cancelled the purchase")
            else -> log("Purchase failed: ${result.debugMessage} (code: ${result.responseCode})")
        }
    }
}

/** Loads the subscription products. */
fun loadFirst(client: BillingManager, done: CompletableDeferred<Unit>) =
    loadProducts(client, BillingManager.f.value, BillingClient.ProductType.SUBS, done)

/** Loads the one-time products. */
fun loadSecond(client: BillingManager, done: CompletableDeferred<Unit>) =
    loadProducts(client, BillingManager.g.value, BillingClient.ProductType.INAPP, done)

/** Loads what the user owns, subscriptions then one-time products. */
fun loadThird(client: BillingManager, done: CompletableDeferred<Unit>) {
    // Without a client, done is completed at once, so whoever awaits it is not left waiting.
    val billing = BillingManager.c ?: run { done.complete(Unit); return }
    // The one-time query starts only inside the subscription callback, so the two queries run one
    // after the other and done completes after both have answered.
    billing.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { subsResult, subs ->
        client.log("Owned subscriptions: $subs (code: ${subsResult.responseCode})")
        // Only PURCHASED entries are appended, added to whatever the list already holds.
        BillingManager.purchasedProducts.value.addAll(subs.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
        billing.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()) { inAppResult, inApp ->
            client.log("Owned products: $inApp (code: ${inAppResult.responseCode})")
            BillingManager.purchasedInAppProducts.value.addAll(inApp.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
            done.complete(Unit)
        }
    }
}

/** Everything is loaded: tells the app. */
fun loadLast(client: BillingManager) {
    // Does no loading itself: it logs and calls e, and if e is null, nobody is told.
    client.log("Billing client ready")
    BillingManager.e?.onClientReady()
}

private fun loadProducts(client: BillingManager, ids: List<String>, type: String, done: CompletableDeferred<Unit>) {
    val billing = BillingManager.c
    // An empty id list is never queried; done completes at once, just as it does without a client.
    if (billing == null || ids.isEmpty()) {
        done.complete(Unit)
        return
    }
    // Every id becomes one product entry carrying the same type, and all entries go out in a
    // single request.
    val products = ids.map { id -> ProductDetailsBuilder().apply { productId = id; productType = type }.build() }
    billing.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
        client.log("Products ($type): $list (code: ${result.responseCode})")
        // Ids the store does not return get no entry, so priceOf and buy later treat them as not
        // loaded.
        list.forEach { BillingManager.productDetails[it.productId] = it }
        done.complete(Unit)
    }
}
