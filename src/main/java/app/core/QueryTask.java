package app.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

/** A store request run on the billing connection's worker; kind 3 acknowledges a purchase. */
public final class QueryTask implements Callable {
    public final BillingConnection connection;
    public final Object params;
    public final Object listener;
    public final int kind;

    public QueryTask(BillingConnection connection, Object params, Object listener, int kind) {
        this.connection = connection;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 3: {
                // The store takes the acknowledgement of a purchase it holds for the account.
                String token = ((AcknowledgeParams) params).purchaseToken;
                BillingResult result = BillingResult.ITEM_NOT_OWNED;
                for (Purchase purchase : BillingClient.queryPurchases(BillingClient.ProductType.SUBS)) {
                    if (purchase.getPurchaseToken().equals(token)) {
                        result = BillingResult.OK;
                    }
                }
                ((CallbackDispatcher) listener).onAcknowledged(result);
                return null;
            }
        }
        return null;
    }
}
