package app.core;

/**
 * One row of the billing database's subscriptions table, in its column order. primaryKey is set
 * after construction; 0 lets SQLite pick the next key.
 */
public final class PurchaseRecord {
    /** subscription_state, such as SUBSCRIPTION_PURCHASED or SUBSCRIPTION_EXPIRED. */
    public final String status;
    /** subscription_valid, "valid" while the server verifies the purchase. */
    public final String valid;
    public final String purchaseToken;
    public final String orderId;
    public final String uid;
    public final String email;
    public final String accountId;
    public final boolean autoRenewing;
    /** sku, the product id. */
    public final String productId;
    /** active_until_millis, the time of the last verification. */
    public final long lastVerifiedMs;
    /** is_entitlement_active. */
    public final boolean active;
    public final boolean gracePeriod;
    public final boolean accountHold;
    public final boolean acknowledged;
    public int primaryKey;

    public PurchaseRecord(String status, String valid, String purchaseToken, String orderId, String uid,
                          String email, String accountId, boolean autoRenewing, String productId,
                          long lastVerifiedMs, boolean active, boolean gracePeriod, boolean accountHold,
                          boolean acknowledged) {
        this.status = status;
        this.valid = valid;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.uid = uid;
        this.email = email;
        this.accountId = accountId;
        this.autoRenewing = autoRenewing;
        this.productId = productId;
        this.lastVerifiedMs = lastVerifiedMs;
        this.active = active;
        this.gracePeriod = gracePeriod;
        this.accountHold = accountHold;
        this.acknowledged = acknowledged;
    }
}
