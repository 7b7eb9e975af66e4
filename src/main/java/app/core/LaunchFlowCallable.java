package app.core;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.Callable;

/**
 * Asks the store for the buy intent of a SKU, with the purchase flow's extra parameters, in the
 * request version the connection supports. The answer bundle holds the response code and BUY_INTENT.
 */
public final class LaunchFlowCallable implements Callable<Bundle> {
    public final BillingConnection connection;
    public final int requestVersion;
    public final String sku;
    public final String skuType;
    public final FlowParams flowParams;
    public final Bundle extras;

    public LaunchFlowCallable(BillingConnection connection, int requestVersion, String sku, String skuType, FlowParams flowParams, Bundle extras) {
        this.connection = connection;
        this.requestVersion = requestVersion;
        this.sku = sku;
        this.skuType = skuType;
        this.flowParams = flowParams;
        this.extras = extras;
    }

    @Override
    public Bundle call() {
        return BillingClient.getBuyIntent(connection.context, sku, skuType, extras);
    }
}
