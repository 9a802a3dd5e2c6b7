package com.android.billingclient.api

/**
 * Test code only: the billing stand-in answers unpaid unless a test approves a purchase here.
 * An approved purchase is PURCHASED and not yet acknowledged, for the product being bought, and
 * the purchase queries return it until it is consumed or cleared.
 */
object TestPurchases {
    fun approveNext() {
        BillingClient.approveNextPurchase = true
    }

    fun clear() {
        BillingClient.approveNextPurchase = false
        BillingClient.OWNED.clear()
    }
}
