package app.core;

import java.util.Map;

/**
 * Entry in an {@link OwnerMap}, ordered by its key.
 */
public final class MapNodeEntry implements Map.Entry, Comparable {
    /**
     * The owner is checked by setValue before any write, so every entry must be created with the
     * map it belongs to.
     */
    public final OwnerMap owner;
    public final Comparable key;
    public Object value;

    public MapNodeEntry(OwnerMap owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }


    /**
     * Compares the specified object with this entry for equality.
     *
     * @param other the object to be compared for equality with this entry.
     * @return {@code true} if the specified object is a map entry with an equal key and value.
     */
    @Override
    public final boolean equals(Object other) {
        // Equality accepts any Map.Entry, not just MapNodeEntry, and matches on key and value with
        // nulls equal only to nulls.
        if (other == this)
            return true;

        if (!(other instanceof Map.Entry))
            return false;
        Map.Entry e = (Map.Entry) other;
        return (key == null ? e.getKey() == null : key.equals(e.getKey())) &&
                (value == null ? e.getValue() == null : value.equals(e.getValue()));
    }

    /**
     * Replaces the value of this entry after the owning map has been checked.
     *
     * @param value new value to be stored in this entry.
     * @return old value corresponding to the entry.
     */
    @Override
    public final Object setValue(Object value) {
        // The owner check runs before the write, so if it throws, the old value is kept.
        owner.ensureMutable();
        Object oldValue = this.value;
        this.value = value;
        return oldValue;
    }

    /**
     * Returns the key corresponding to this entry.
     *
     * @return the key corresponding to this entry
     */
    @Override
    public final Object getKey() {
        return key;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    /**
     * @return the hash code value for this map entry.
     * @see Object#hashCode()
     */
    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, with null as 0, agrees with equals; key hash 5 and
        // value hash 3 give 6.
        return (key == null ? 0 : key.hashCode()) ^
                (value == null ? 0 : value.hashCode());
    }


    /**
     * Compares this entry with another entry by key.
     *
     * @param o the entry to be compared.
     * @return a negative integer, zero, or a positive integer as this entry's key
     * is less than, equal to, or greater than the other entry's key.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final int compareTo(Object o) {
        // Ordering uses keys only. Any other type throws ClassCastException, and a null key throws
        // NullPointerException.
        MapNodeEntry e = (MapNodeEntry) o;
        return key.compareTo((e).key);
    }

    /**
     * Returns the key's string representation followed by "=" and the
     * value's string representation.
     *
     * @return a String representation of this map entry
     */
    @Override
    public final String toString() {
        return CodeUtils.joinThree(String.valueOf(key), "=", String.valueOf(value));
    }
}
