package app.core;

import java.util.List;

/** Told of the purchases a purchase flow or the store reports (the store's purchases-updated listener). */
public interface MenuListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
