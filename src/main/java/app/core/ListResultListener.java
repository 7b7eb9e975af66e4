package app.core;

import java.util.List;

/** Gets the account's purchase history (PurchaseHistoryRecord). */
public interface ListResultListener {
    void onListResult(BillingResult result, List history);
}
