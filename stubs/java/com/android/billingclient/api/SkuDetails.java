// Stand-in for Google Play Billing (not served here): a product as the store lists it. The price is
// fixed by the product type: $4.99 for a one-time product, $1.99 for a subscription.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return BillingClient.SkuType.SUBS.equals(type) ? "$1.99" : "$4.99";
    }
}
