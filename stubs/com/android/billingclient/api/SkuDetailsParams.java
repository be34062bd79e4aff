// Stand-in for Play Billing 4.x (com.android.billingclient:billing, not served): what a product
// details query asks for, the product ids and their type.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private List<String> skusList = new ArrayList<>();
    private String skuType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        /**
         * No checks, and every call returns one shared object; Play Billing's build() throws when
         * the type or the list is unset.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
