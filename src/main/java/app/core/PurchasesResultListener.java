package app.core;

import java.util.List;

/** Gets the account's purchases before a purchase flow starts. */
public interface PurchasesResultListener {
    void onPurchasesResult(BillingResult result, List purchases);
}
