// Stand-in for Play Billing's BillingClient (Play Billing is not served): its response codes and
// product types, and the store side that a billing connection asks. The store lists every product
// asked for and holds no purchase: the app stays unpaid unless a test sets a purchase.
package com.android.billingclient.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BillingClient {
    private static final List<Purchase> purchases = new ArrayList<>();

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's listing of each product asked for; the stand-in sells them at no price. */
    public static List<SkuDetails> querySkuDetails(String productType, List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : productIds) {
            try {
                JSONObject json = new JSONObject()
                        .put("productId", id)
                        .put("type", productType)
                        .put("title", id)
                        .put("price", "$0.00")
                        .put("price_amount_micros", 0)
                        .put("price_currency_code", "USD");
                details.add(new SkuDetails(json.toString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return details;
    }

    /** The purchases the store holds for this account: none, unless a test has set some. */
    public static synchronized List<Purchase> queryPurchases(String productType) {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : purchases) {
            String type = purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.optString("type", ProductType.SUBS);
            if (type.equals(productType)) owned.add(purchase);
        }
        return Collections.unmodifiableList(owned);
    }

    /**
     * The store's answer to a purchase request: OK, with the intent of its purchase screen under
     * BUY_INTENT, for the product asked for this time. The screen (ProxyBillingActivity) sells nothing and reports the purchase cancelled.
     */
    public static Bundle getBuyIntent(Context context, String sku, String type, Bundle extras) {
        Intent screen = new Intent(context, ProxyBillingActivity.class)
                .putExtra("productId", sku)
                .putExtra("type", type)
                .putExtras(extras);
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingResponseCode.OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    /** For tests only: the purchases the store then reports. */
    public static synchronized void setPurchasesForTest(List<Purchase> list) {
        purchases.clear();
        purchases.addAll(list);
    }
}
