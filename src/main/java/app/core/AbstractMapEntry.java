/*
 * Gives Map.Entry value equality, hashing and a key=value text form on top of the getKey and
 * getValue that subclasses supply, so these entries compare like any other Map.Entry; the entry
 * cannot be changed.
 */
package app.core;

import java.util.Map;

/**
 * A map entry whose subclasses give the key and value; entries are equal when both are.
 */
public abstract class AbstractMapEntry implements Map.Entry {
    @Override
    public Object setValue(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry that = (Map.Entry) o;
        return BuildInfo.areEqual(getKey(), that.getKey()) && BuildInfo.areEqual(getValue(), that.getValue());
    }

    @Override
    public int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // The key hash XOR the value hash, with null counting as 0; for example, a key and value
        // with equal hashes give 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
