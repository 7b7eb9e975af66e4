package app.core;

/**
 * Stand-in for the Google Analytics measurement entry that SubscriptionCache creates for one id:
 * the cache it belongs to and the key it was created under.
 */
public final class SessionEntry {
    public final SubscriptionCache cache;
    public final String key;

    public SessionEntry(SubscriptionCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }
}
