package app.core;

/**
 * A map whose entries can be frozen: once made immutable, setting a value through an entry fails.
 */
public abstract class OwnerMap {
    public boolean immutable;

    public final void ensureMutable() {
        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }
}
