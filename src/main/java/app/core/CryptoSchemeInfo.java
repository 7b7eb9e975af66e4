/*
 * Holds a scheme UUID, its KeyProvider and a listener set, all public, mutable and set by the
 * constructor.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class CryptoSchemeInfo {
    public UUID uuid;
    public KeyProvider keyProvider;
    public Set listeners;

    public CryptoSchemeInfo(UUID uuid, KeyProvider keyProvider, HashSet hashSet) {
        this.uuid = uuid;
        this.keyProvider = keyProvider;
        // The caller's set is kept itself rather than copied, so later changes to it show up here.
        this.listeners = hashSet;
    }
}
