package app.core;

import java.util.Iterator;

public final class LinkedEntryIterator implements Iterator, EntryRemovalListener {

    public final LinkedEntryMap list;
    public LinkedEntry current;
    public boolean first;

    public LinkedEntryIterator(final LinkedEntryMap list) {
        this.list = list;
        this.first = true;
    }

    /**
     * When the current entry is removed, the iterator steps back to its predecessor. With no
     * predecessor, the next call starts again at the head.
     */
    @Override
    public final void removeEntry(LinkedEntry entry) {
        if (entry == this.current) {
            this.current = this.current.previous;
            this.first = this.current == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.first) {
            return this.list.head != null;
        } else {
            return this.current != null && this.current.next != null;
        }
    }

    /**
     * Returns null instead of throwing when called past the end.
     */
    @Override
    public final Object next() {
        if (this.first) {
            this.first = false;
            this.current = this.list.head;
        } else {
            this.current = (this.current != null ? this.current.next : null);
        }
        return this.current;
    }
}
