package app.core;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;

import java.util.concurrent.Callable;

/** Asks the store for the buy intent of a SKU, without extra parameters (older stores). */
public final class BuyIntentCallable implements Callable<Bundle> {
    public final BillingConnection connection;
    public final String sku;
    public final String skuType;
    public final int kind;

    public BuyIntentCallable(BillingConnection connection, String sku, String skuType, int kind) {
        this.connection = connection;
        this.sku = sku;
        this.skuType = skuType;
        this.kind = kind;
    }

    @Override
    public Bundle call() {
        return BillingClient.getBuyIntent(connection.context, sku, skuType, new Bundle());
    }
}
