// Stand-in for Play Billing's PurchaseHistoryRecord (Play Billing is not served): a past purchase as
// the store reports it, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    /** The purchase token. */
    public String kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** The purchased products. */
    public ArrayList<String> kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() {
        return Purchase.skus(json);
    }
}
