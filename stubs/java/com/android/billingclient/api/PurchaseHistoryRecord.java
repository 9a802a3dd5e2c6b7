// Stand-in for Google Play Billing (not served here): an entry of the purchase history.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private final String purchaseToken;

    PurchaseHistoryRecord(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
