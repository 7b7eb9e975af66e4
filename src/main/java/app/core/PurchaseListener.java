package app.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.List;

/**
 * The premium screen's purchases: those a purchase flow makes (each then waits for the server's
 * push), and the server's validation of a purchase token.
 */
public final class PurchaseListener implements PurchasesListener, OnStringResult {
    public final UpgradePremiumFragment fragment;

    public PurchaseListener(UpgradePremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null || purchases.isEmpty()) {
            // Cancelled or failed: the button may start a flow again.
            fragment.upgradeInProgress = false;
            return;
        }
        for (Object purchase : purchases) {
            fragment.handlePurchase((Purchase) purchase, true);
        }
    }

    @Override
    public final void onResult(String validation) {
        if (fragment.getActivity() == null) {
            return;
        }
        boolean valid = false;
        try {
            valid = validation != null && new JSONObject(validation).optString("valid").equalsIgnoreCase("valid");
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        fragment.requireActivity().runOnUiThread(new SubscriptionUiTask(fragment, valid ? 8 : 7));
    }
}
