package app.core;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * "Already paid?": restores a purchase. Once connected, the listing of the three plans is asked
 * for, then the account's purchases go to DispatchTask's restore step (EventTask 3).
 */
public final class ManageClickCallback implements BillingListener {
    public final UpgradePremiumFragment fragment;
    public final View view;

    public ManageClickCallback(UpgradePremiumFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        SubscriptionQuery query = SubscriptionQuery.allPlans();
        BillingManager manager = fragment.billingManager;
        if (manager != null) {
            ((BillingConnection) manager.connection).querySubscriptions(query, this);
        }
    }

    @Override
    public final void onDeliveryResult(BillingResult result, ArrayList productDetails) {
        BillingManager manager = fragment.billingManager;
        if (manager != null) {
            manager.request(new DispatchTask(fragment, productDetails, view, 10));
        }
    }
}
