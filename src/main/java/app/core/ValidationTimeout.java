package app.core;

/**
 * Runs when the server has not confirmed a purchase within 30 seconds: the store's purchases are
 * checked for its token instead (CallbackDispatcher kind 9).
 */
public final class ValidationTimeout implements Runnable {
    public final UpgradePremiumFragment fragment;
    public final String purchaseToken;
    public final int kind;

    public ValidationTimeout(UpgradePremiumFragment fragment, String purchaseToken, int kind) {
        this.fragment = fragment;
        this.purchaseToken = purchaseToken;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (UpgradePremiumFragment.subscriptionValidating && fragment.billingManager != null) {
            fragment.billingManager.request(new CallbackDispatcher(9, fragment, purchaseToken));
        }
    }
}
