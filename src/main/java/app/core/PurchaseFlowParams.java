package app.core;

/** A purchase flow's parameters, with the (encoded) account the purchase is made for. */
public final class PurchaseFlowParams extends Exchange {
    public String accountId;
}
