/*
 * A key-value entry that sorts by key and that asks its owning map to allow changes before
 * replacing its value. Equality and hashing follow the Map.Entry rules, so it compares equal to
 * any other entry with equal key and value, whatever its class.
 */
package app.core;

import java.util.Map;

public final class MapNode implements Map.Entry, Comparable {
    public final Comparable key;
    public Object value;
    public final SortedEntryMap owner;

    public MapNode(SortedEntryMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final Object setValue(Object newValue) {
        SortedEntryMap owner = this.owner;
        int arraySize = SortedEntryMap.arraySize;
        // Runs before the write, so if the owner rejects the change by throwing, the old value
        // stays in place.
        owner.checkMutable();

        Object oldValue = value;
        value = newValue;
        return oldValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof Map.Entry)) {
            return false;
        }

        Map.Entry other = (Map.Entry) o;
        // A null key or value matches only null on the other side.
        return (key == null ? other.getKey() == null : key.equals(other.getKey()))
            && (value == null ? other.getValue() == null : value.equals(other.getValue()));
    }

    @Override
    public final int hashCode() {
        int keyHash = 0;
        if (key != null) {
            keyHash = key.hashCode();
        }

        int valueHash = 0;
        if (value != null) {
            valueHash = value.hashCode();
        }

        // Key and value hashes are combined by XOR, with null as 0. Example: key hash 3 and value
        // hash 5 give 6.
        return keyHash ^ valueHash;
    }

    @Override
    public final String toString() {
        String keyString = String.valueOf(key);
        String valueString = String.valueOf(value);
        return StringParts.build(new StringBuilder(keyString.length() + 1 + valueString.length()),
            keyString, "=", valueString);
    }

    @Override
    public final int compareTo(Object o) {
        // Only MapNode arguments are accepted, and ordering needs a non-null key, although equals
        // and hashCode accept null.
        MapNode other = (MapNode) o;
        return key.compareTo(other.key);
    }

}
