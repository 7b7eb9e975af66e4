package app.core;

/**
 * A group of tracks that carry the same content in different formats; count is entries.length.
 */
public final class EntryTable {
    public final AudioFormat2[] entries;
    public final int count;

    public EntryTable(AudioFormat2... entries) {
        this.entries = entries;
        this.count = entries.length;
    }

    /** The index of a format in the group, or -1 when it is not one of them. */
    public final int indexOf(AudioFormat2 format) {
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == format) {
                return i;
            }
        }
        return -1;
    }
}
