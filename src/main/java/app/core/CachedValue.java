package app.core;

/** A value taken once and kept, e.g. the store's storage metrics of a snapshot. */
public final class CachedValue {
    public final Object value;

    public CachedValue(Object value) {
        this.value = value;
    }
}
