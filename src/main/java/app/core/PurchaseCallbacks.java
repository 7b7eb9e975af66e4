package app.core;

import com.android.billingclient.api.Purchase;

/** Handles a purchase: waiting for the server's push when asked to, else validating it now. */
public interface PurchaseCallbacks {
    void handlePurchase(Purchase purchase, boolean waitForServer);
}
