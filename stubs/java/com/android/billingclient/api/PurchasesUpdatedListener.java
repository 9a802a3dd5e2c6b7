// Stand-in for Google Play Billing (not served here): the purchases a purchase flow ends with (null
// when none).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
