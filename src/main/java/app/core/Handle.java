package app.core;

/** Where a subscription is registered under its key. */
public interface Handle {
    void unregister(Object key);
}
