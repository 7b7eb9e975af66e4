/*
 * Pairs a key with a Route, comparing the key by reference and the owner with equals, and hashing
 * from key and owner.id.
 */
package app.core;

public final class KeyedPair {

    public final Object key;
    public final Route owner;
    public volatile boolean initialized;

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof KeyedPair) {
            KeyedPair pair = (KeyedPair)other;
            // Keys must be the same instance, so two equal but distinct key objects make the pairs
            // unequal.
            if (this.key == pair.key && this.owner.equals(pair.owner)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if key or owner.id is null.
        return this.key.hashCode() + this.owner.id.hashCode();
    }

    public KeyedPair(Object key, Route owner) {


        this.key = key;
        this.owner = owner;
        // initialized is volatile and set true at construction.
        this.initialized = true;
    }


}
