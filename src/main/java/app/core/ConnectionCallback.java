package app.core;

import android.view.View;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;

/**
 * Continues once the premium screen's billing connection is set up: a request that waited for it
 * gets the purchases; an upgrade that was started launches its flow; otherwise the offers are
 * loaded (the listing of the three plans, then the purchases, shown by CallbackDispatcher's
 * default kind), and run() shows them on the UI thread.
 */
public final class ConnectionCallback implements BillingStateListener, BillingListener, Runnable {
    public final BillingManager manager;
    public final Object pending;

    public ConnectionCallback(BillingManager manager) {
        this(manager, null);
    }

    public ConnectionCallback(BillingManager manager, Object pending) {
        this.manager = manager;
        this.pending = pending;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        BillingConnection connection = (BillingConnection) manager.connection;
        UpgradePremiumFragment fragment = (UpgradePremiumFragment) manager.callbacks;
        if (pending != null) {
            connection.queryPurchases(BillingClient.ProductType.SUBS, pending);
            return;
        }
        if (manager.inUse) {
            fragment.launchSubscriptionFlow(connection);
            return;
        }
        SubscriptionQuery query = SubscriptionQuery.allPlans();
        connection.querySubscriptions(query, this);
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onDeliveryResult(BillingResult result, ArrayList productDetails) {
        UpgradePremiumFragment fragment = (UpgradePremiumFragment) manager.callbacks;
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.requireActivity().runOnUiThread(this);
        ((BillingConnection) manager.connection).queryPurchases(BillingClient.ProductType.SUBS,
                new CallbackDispatcher(19, fragment, productDetails));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, java.util.List purchases) {
    }

    @Override
    public final void run() {
        UpgradePremiumFragment fragment = (UpgradePremiumFragment) manager.callbacks;
        if (fragment.itemsScrollView != null) {
            fragment.itemsScrollView.setVisibility(View.VISIBLE);
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
    }
}
