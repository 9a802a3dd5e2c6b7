// Stand-in for Google Play Billing (not served here), the 5.x/6.x SkuDetails surface the code
// calls. It answers unpaid: it connects, lists each product asked for with a price fixed by the
// product type, holds no purchase, and a purchase flow ends with USER_CANCELED. Every answer is
// posted on the main looper. Only test code may make it report a purchase: a test class in this
// package (src/test/java/com/android/billingclient/api/TestPurchases.kt) sets approveNextPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class BillingClient {
    /** Purchases the account holds, shared by every client of the process (main thread only). */
    static final List<Purchase> OWNED = new ArrayList<>();
    /** Set by test code only: the next launchBillingFlow delivers a purchase. */
    static boolean approveNextPurchase;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    /** Nothing is held open, so there is nothing to close. */
    public void endConnection() {
    }

    public void querySkuDetailsAsync(SkuDetailsParams params,
                                     SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails skuDetails = params.getSkuDetails();
        if (approveNextPurchase) {
            approveNextPurchase = false;
            Purchase purchase = new Purchase(skuDetails.getSku(), skuDetails.getType(),
                    UUID.randomUUID().toString());
            OWNED.add(purchase);
            List<Purchase> purchases = new ArrayList<>(Collections.singletonList(purchase));
            mainHandler.post(() -> listener.onPurchasesUpdated(ok(), purchases));
        } else {
            mainHandler.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        }
        return ok();
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
            }
        }
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(ok()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        OWNED.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        mainHandler.post(() -> responseListener.onConsumeResponse(ok(), token));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params,
                                          PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (purchase.getType().equals(params.getProductType())) {
                records.add(new PurchaseHistoryRecord(purchase.getPurchaseToken()));
            }
        }
        mainHandler.post(() -> responseListener.onPurchaseHistoryResponse(ok(), records));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (purchase.getType().equals(skuType)) {
                purchases.add(purchase);
            }
        }
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(ok(), purchases));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }
}
