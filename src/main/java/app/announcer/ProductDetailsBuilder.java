/*
 * Holds a product id and type in public fields and turns them into a u_2 through build, which
 * validates them first.
 */
package app.announcer;

public final class ProductDetailsBuilder {
    public String productId;
    public String productType;

    public ProductDetailsBuilder() {
        productId = "";
        productType = "";
    }

    public final com.android.billingclient.api.u_2 build() {

        // The type "first_party" always throws; the null checks below matter only after the Object
        // constructor, which leaves both fields null, or after a caller sets them to null.
        if ("first_party".equals(this.productType)) {
            throw new IllegalArgumentException(
                    "Serialized doc id must be provided for first party products.");
        }
        if (this.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (this.productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new com.android.billingclient.api.u_2(this.productId, this.productType);
    }

    // Leaves both fields unset.
    public ProductDetailsBuilder(Object ignored) {}
}
