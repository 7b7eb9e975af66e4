/*
 * Keeps per-session fields on top of BaseCache, and its clear override does nothing. getOrCreate
 * keeps one SessionEntry per id in parsedEntries, so parsedEntries must be set before it is
 * called.
 */
package app.core;

import java.util.HashSet;

public final class SubscriptionCache extends BaseCache {
    public String key;
    public HashSet entries;
    public androidx.collection.ArrayMap parsedEntries;
    public Long firstValue;
    public Long secondValue;

    public SubscriptionCache(SessionState sessionState) {
        super(sessionState);
    }

    @Override
    public final void clear() {}

    public final SessionEntry getOrCreate(Integer id) {
        // containsKey is tested first, so an id already mapped, even to null, returns the stored
        // value instead of a new entry.
        if (this.parsedEntries.containsKey(id)) {
            return (SessionEntry) this.parsedEntries.getOrDefault(id, null);
        }
        // A new entry takes the key held at the time of the call.
        SessionEntry sessionEntry = new SessionEntry(this, this.key);
        this.parsedEntries.put(id, sessionEntry);
        return sessionEntry;
    }
}
