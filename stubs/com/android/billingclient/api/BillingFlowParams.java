// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): what a purchase
// flow buys (the product's details). The flow ends unpaid, so a subscription change's old product
// and token change nothing.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku, String purchaseToken) {
            return this;
        }

        /**
         * Hands back the builder's own params without checks, while Play Billing's build() throws
         * when no SkuDetails was set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}
