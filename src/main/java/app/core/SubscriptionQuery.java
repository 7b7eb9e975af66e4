package app.core;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

/** Which products to ask the store's listing for: their type and ids. */
public final class SubscriptionQuery {
    public final int kind;
    public String productType;
    public List productIds;

    public SubscriptionQuery(int kind) {
        this.kind = kind;
    }

    /** The listing of the three subscription plans: monthly, half-yearly and yearly. */
    public static SubscriptionQuery allPlans() {
        SubscriptionQuery query = new SubscriptionQuery(0);
        query.productType = BillingClient.ProductType.SUBS;
        ArrayList ids = new ArrayList();
        ids.add("pro_version_monthly");
        ids.add("pro_version_semiannual");
        ids.add("pro_version_annually");
        query.productIds = ids;
        return query;
    }
}
