// Stand-in for Google Play Billing (com.android.billingclient.api.QueryProductDetailsParams);
// its Product is u_2.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<u_2> products;

    private QueryProductDetailsParams(List<u_2> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<u_2> products = new ArrayList<>();

        public Builder setProductList(List<u_2> productList) {
            products = new ArrayList<>(productList);
            return this;
        }

        public QueryProductDetailsParams build() {
            if (products.isEmpty()) throw new IllegalArgumentException("Product list cannot be empty.");
            return new QueryProductDetailsParams(products);
        }
    }
}
