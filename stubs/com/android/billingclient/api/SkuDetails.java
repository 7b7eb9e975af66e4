// Stand-in for Play Billing's SkuDetails (Play Billing is not served): a product as the store lists
// it, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String originalJson;
    public final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    /** The product id. */
    public String kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() {
        return getSku();
    }

    public String getType() {
        return json.optString("type");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
