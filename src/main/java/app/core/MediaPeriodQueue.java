/*
 * Keeps the player's media periods in the order they were added; every method locks the queue.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The player's media periods in play order (CacheKeys). */
public final class MediaPeriodQueue {
    private final List<CacheKey> periods = new ArrayList<>();

    public synchronized void add(CacheKey period) {
        periods.add(period);
    }

    public synchronized void clear() {
        periods.clear();
    }

    public synchronized ImmutableArrayList getQueue() {
        // toArray gives a new array, so a later add or clear does not change a queue already
        // returned.
        Object[] array = periods.toArray();
        return new ImmutableArrayList(array.length, array);
    }
}
