/*
 * Immutable description of a subscription: its product key, start and end times, and flags for
 * auto-renewal, trial and grace period, all fixed at construction.
 */
package app.core;

public final class SubscriptionInfo {
    public final boolean autoRenewing;
    public final long endTime;
    public final boolean gracePeriod;
    public final CacheKey product;
    public final long startTime;
    public final boolean trial;

    /**
     * The three booleans are taken in this order: auto-renewing, trial, then grace period.
     */
    public SubscriptionInfo(CacheKey cacheKey, long j, long j2, boolean z, boolean z2, boolean z3) {
        this.product = cacheKey;
        this.startTime = j;
        this.endTime = j2;
        this.autoRenewing = z;
        this.trial = z2;
        this.gracePeriod = z3;
    }
}
