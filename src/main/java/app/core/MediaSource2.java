/*
 * Holds a media source as an immutable value: a URI, name, request options, an item list, a tag,
 * an entry collection and an extra object. Equality and hashing combine all of these fields in the
 * same order, so equal objects share a hash. The constructor also copies each entry through an
 * EntryConfigBuilder into a growing array.
 */
package app.core;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public final class MediaSource2 {
    public final Object extra;
    public final List items;
    public final ArrayIterator entries;
    public final String tag;
    public final Uri uri;
    public final RequestSpec options;
    public final String name;

    public MediaSource2(
            Uri uri, String name, RequestSpec options, List items, String tag, ArrayIterator entries, Object extra) {
        this.uri = uri;
        this.name = name;
        this.options = options;
        this.items = items;
        this.tag = tag;
        this.entries = entries;
        ImmutableArrayList emptyCursor = ArrayIterator.EMPTY;
        AppUtils.checkNonNegative(4, "initialCapacity");
        // Copies each entry through its builder into a growing array; the resulting list is not kept.
        Object[] copies = new Object[4];
        int index = 0;
        int count = 0;
        while (index < entries.size()) {
            EntryConfig entry = (EntryConfig) entries.get(index);
            // Forces a NullPointerException here if the collection holds a null entry, before any
            // copy is built.
            entry.getClass();
            EntryConfigBuilder builder = new EntryConfigBuilder(entry);
            EntryConfig copy = new EntryConfig(builder);
            int newCount = count + 1;
            // The array starts at 4 slots. When the fifth copy arrives, newCount is 5 and exceeds
            // the length of 4, so the array is enlarged before storing.
            if (copies.length < newCount) {
                copies = Arrays.copyOf(copies, Capacities.expandedCapacity(copies.length, newCount));
            }
            copies[count] = copy;
            index++;
            count = newCount;
        }
        ArrayIterator.fromArray(count, copies);
        // The extra value is assigned only after all entries have been copied. A failed copy
        // therefore leaves no object at all.
        this.extra = extra;
    }

    /**
     * Returns false at the first field that differs. The uri, items and entries fields are
     * compared by calling equals on this object's values, so they must be non-null.
     */
    public final boolean isSameAs(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaSource2)) {
            return false;
        }
        MediaSource2 other = (MediaSource2) obj;
        return !this.uri.equals(other.uri)
                || !BuildInfo.areEqual(this.name, other.name)
                || !BuildInfo.areEqual(this.options, other.options)
                || !BuildInfo.areEqual(null, null)
                || !this.items.equals(other.items)
                || !BuildInfo.areEqual(this.tag, other.tag)
                || !this.entries.equals(other.entries)
                || !BuildInfo.areEqual(this.extra, other.extra) ? false : result;
    }

    /**
     * Folds fields in the same order as isSameAs, multiplying by 31 at each step. A null name,
     * options, tag or extra contributes 0. The fixed 0 slot sits where isSameAs compares null with
     * null.
     */
    public final int computeHash() {
        int i;
        int hashCode = this.uri.hashCode();
        String str = this.name;
        int hashCode2 = hashCode * 31;
        int i2 = 0;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int hashCode3 = (((hashCode2 + i) * 31 + (this.options == null ? 0 : this.options.hashCode())) * 31 + 0) * 31;
        int hashCode4 = (hashCode3 + this.items.hashCode()) * 31;
        if (this.tag != null) {
            i2 = this.tag.hashCode();
        }
        int hashCode5 = (((hashCode4 + i2) * 31) + this.entries.hashCode()) * 31;
        i2 = this.extra != null ? this.extra.hashCode() : 0;
        return hashCode5 + i2;
    }

    @Override
    public final boolean equals(Object obj) {
        return isSameAs(obj);
    }

    @Override
    public final int hashCode() {
        return computeHash();
    }
}
