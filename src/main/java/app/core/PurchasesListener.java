package app.core;

import java.util.List;

/** Gets the account's purchases (com.android.billingclient.api.Purchase) from the store. */
public interface PurchasesListener {
    void onPurchasesUpdated(BillingResult result, List purchases);
}
