package app.core;

/** Looks a setting up by key; null when it is not set. */
public interface ValueLookup {
    String getString(String key);
}
