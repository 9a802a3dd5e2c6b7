/*
 * Sells and restores the weekly subscription through the Play Billing client. init must run first:
 * it builds the client and, once setup reports OK, loads the plan's price into the companion
 * fields and replays the subscriptions already owned. launchSubsBillingFlow opens the purchase
 * screen for a loaded plan, and Play reports the outcome through onPurchasesUpdated. Replayed
 * purchases and new ones both end in handlePurchase, which stores an expiry time in preferences
 * and acknowledges the purchase.
 */
package com.garmedor.translator.data.adClasses

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.garmedor.translator.data.local.preferences.PreferencesManager

/**
 * The weekly subscription. An active subscription is stored as its expiry time in the
 * "weekly_subs" preference, which the splash compares with the current time.
 */
class SubscriptionBilling(
    private val activity: Activity,
    private val preferencesManager: PreferencesManager
) : PurchasesUpdatedListener {

    companion object {
        const val WEEKLY_SKU = "weekly_subs"
        /**
         * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the 7L makes the whole product a Long.
         */
        const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000
        /**
         * Invoked on the UI thread after each successful price query; nothing happens while it is
         * null.
         */
        var updatePrice: (() -> Unit)? = null
        var subWeeklyPrice: String? = null
    }

    private var billingClient: BillingClient? = null
    /**
     * Stays empty until a price query succeeds, which is how launchSubsBillingFlow refuses
     * launches made too early.
     */
    private var skuDetailsList: List<SkuDetails> = emptyList()

    fun init() {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    querySubscription()
                    // The result code is ignored; each owned purchase goes through handlePurchase,
                    // so a subscription bought before this run also refreshes the stored expiry.
                    billingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
                        purchases.forEach { handlePurchase(it) }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e("SubscriptionBilling", "billing service disconnected")
            }
        })
    }

    private fun querySubscription() {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(WEEKLY_SKU))
            .setType(BillingClient.SkuType.SUBS).build()
        billingClient?.querySkuDetailsAsync(params) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !list.isNullOrEmpty()) {
                skuDetailsList = list
                subWeeklyPrice = list[0].price
                // runOnUiThread makes the redraw run on the UI thread whatever thread this
                // callback arrives on.
                activity.runOnUiThread { updatePrice?.invoke() }
            }
        }
    }

    /**
     * Starts the purchase of the subscription plan at [index] of the queried list.
     */
    fun launchSubsBillingFlow(activity: Activity, index: Int) {
        // Returns without a flow when the index is outside the list, e.g. index 0 before the query
        // succeeds or index 1 when the query returned one plan.
        val skuDetails = skuDetailsList.getOrNull(index) ?: return
        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient?.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancel or error arrives with a non-OK code and is only logged, as is an OK result with
        // null purchases.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { handlePurchase(it) }
        } else {
            Log.e("SubscriptionBilling", "purchase not made: ${billingResult.responseCode}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        // The expiry counts from now, not from the purchase time: a call at 1,000,000 ms stores
        // 605,800,000. The key is the same text as WEEKLY_SKU.
        preferencesManager.setPreferenceLong("weekly_subs", System.currentTimeMillis() + WEEK_MILLIS)
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // The result is only logged; the expiry above is already written whatever it reports.
            billingClient?.acknowledgePurchase(params) { result ->
                Log.d("SubscriptionBilling", "acknowledged: ${result.responseCode}")
            }
        }
    }
}
