package app.core;

/** Told when a billing connection is set up, or lost. */
public interface BillingStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
