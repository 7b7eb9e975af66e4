/*
 * Iterates forward over a SafeIterableMap's linked entries, starting at mStart and following
 * mNext. When supportRemove is handed the current entry, the iterator steps back to that entry's
 * predecessor, so the next call to next() moves on to the predecessor's mNext.
 */
package androidx.arch.core.internal;

import java.util.Iterator;

public final class LinkedEntryIterator extends SafeIterableMap.SupportRemove implements Iterator {

    public final SafeIterableMap list;
    public SafeIterableMap.Entry current;
    public boolean first;

    public LinkedEntryIterator(final SafeIterableMap list) {
        this.list = list;
        this.first = true;
    }

    @Override
    public final void supportRemove(SafeIterableMap.Entry entry) {
        if (entry == this.current) {
            this.current = this.current.mPrevious;
            // With no predecessor, the iterator goes back to its first state and restarts from
            // mStart.
            this.first = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.first) {
            return this.list.mStart != null;
        } else {
            return this.current != null && this.current.mNext != null;
        }
    }

    @Override
    public final Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.list.mStart;
        } else {
            this.current = (this.current != null ? this.current.mNext : null);
        }
        return this.current;
    }
}
