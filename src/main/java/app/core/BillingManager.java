package app.core;

import android.content.Context;

import com.android.billingclient.api.BillingClient;

/**
 * The premium screen's billing: its connection to the store, the screen its answers go to, and
 * inUse while an upgrade is being started.
 */
public final class BillingManager {
    public final Object connection;
    public final Object callbacks;
    public boolean inUse;

    public BillingManager(Context context, Object callbacks, Object purchaseListener) {
        this.callbacks = callbacks;
        this.connection = new BillingConnection(true, context, purchaseListener);
    }

    /** The account's subscriptions, once connected, to a PurchasesListener. */
    public void request(PurchasesListener listener) {
        whenReady(listener);
    }

    /** The account's subscriptions, once connected, before a purchase flow starts. */
    public void addCallback(PurchasesResultListener listener) {
        whenReady(listener);
    }

    private void whenReady(Object listener) {
        BillingConnection billing = (BillingConnection) connection;
        if (billing.isReady()) {
            billing.queryPurchases(BillingClient.ProductType.SUBS, listener);
        } else {
            billing.connect(new ConnectionCallback(this, listener));
        }
    }
}
