// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails): a product with
// one plain local price (one-time offer for "inapp", one base plan for "subs").
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String formattedPrice;
    private final long priceAmountMicros;
    private final String currencyCode;

    ProductDetails(String productId, String productType, String formattedPrice, long priceAmountMicros, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
        this.priceAmountMicros = priceAmountMicros;
        this.currencyCode = currencyCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * In this stub the name is the product id, while Play Billing returns the product's own name
     * from the Play Console.
     */
    public String getName() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "', price='" + formattedPrice + "'}";
    }

    /** The product's one price, as its one-time offer and its subscription's pricing phase report it. */
    public abstract class Price {
        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return currencyCode;
        }
    }

    public final class OneTimePurchaseOfferDetails extends Price {
    }

    public final class SubscriptionOfferDetails {
        /**
         * The base plan id is the product id here, while Play Billing reports the base plan's own
         * id.
         */
        public String getBasePlanId() {
            return productId;
        }

        public String getOfferToken() {
            return "offer-token:" + productId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase extends Price {
    }
}
