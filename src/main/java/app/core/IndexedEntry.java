/*
 * Abstract base for entries bound to one slot of an EntryTable. The constructor caches
 * table.entries[index], so index must be in range; subclasses supply priority and matching.
 */
package app.core;

public abstract class IndexedEntry {
    public final int id;
    public final EntryTable table;
    public final int index;
    public final AudioFormat2 slot;

    public IndexedEntry(int id, int index, EntryTable table) {
        this.id = id;
        this.table = table;
        this.index = index;
        this.slot = table.entries[index];
    }

    public abstract int priority();

    public abstract boolean matches(IndexedEntry other);
}
