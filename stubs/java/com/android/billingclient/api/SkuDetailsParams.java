// Stand-in for Google Play Billing (not served here): which products querySkuDetailsAsync lists.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(Builder builder) {
        this.skusList = new ArrayList<>(builder.skusList);
        this.skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return skusList;
    }

    String getSkuType() {
        return skuType;
    }

    public static final class Builder {
        private List<String> skusList = new ArrayList<>();
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        /**
         * Unlike Google Play Billing, a missing type is not rejected with
         * IllegalArgumentException, and a null list fails here as NullPointerException.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
