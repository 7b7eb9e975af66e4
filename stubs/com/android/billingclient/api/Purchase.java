// Stand-in for Play Billing's Purchase (Play Billing is not served): a purchase as the store
// reports it, read from its JSON. The billing stand-in never makes one; only a test sets one.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final String originalJson;
    /** The parsed JSON. */
    public final JSONObject kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE = new JSONObject(originalJson);
    }

    public String getPurchaseToken() {
        JSONObject json = kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
        return json.optString("token", json.optString("purchaseToken"));
    }

    /** The purchase token. */
    public String kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE() {
        return getPurchaseToken();
    }

    /** 1 when purchased, 2 when pending (the store's state 4). */
    public int getPurchaseState() {
        return kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    /** The purchase state. */
    public int kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234() {
        return getPurchaseState();
    }

    public ArrayList<String> getSkus() {
        return skus(kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE);
    }

    /** The purchased products. */
    public ArrayList<String> RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ() {
        return getSkus();
    }

    /** The account the purchase was made for, or null when none was given. */
    public AccountIdentifiers kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234() {
        JSONObject json = kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
        String account = json.optString("obfuscatedAccountId", null);
        return account == null ? null : new AccountIdentifiers(account);
    }

    static ArrayList<String> skus(JSONObject json) {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray list = json.optJSONArray("productIds");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) skus.add(list.optString(i));
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
