package app.core;

/**
 * Stand-in for the Google Analytics measurement base class of SubscriptionCache: a cache of the
 * analytics runtime part it works for, which can be cleared.
 */
public abstract class BaseCache {
    public final SessionState owner;

    public BaseCache(SessionState owner) {
        this.owner = owner;
    }

    public abstract void clear();
}
