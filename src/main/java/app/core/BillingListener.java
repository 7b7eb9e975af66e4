package app.core;

import java.util.ArrayList;

/** Gets the store's listing of products (SkuDetails), and the account's purchases. */
public interface BillingListener extends PurchasesListener {
    void onDeliveryResult(BillingResult result, ArrayList productDetails);
}
