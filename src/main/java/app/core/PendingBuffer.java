/*
 * Mutable record that bundles a RecyclerView.ViewHolder with index, offset, flags and sequence
 * ints; the constructor only assigns them and checks nothing.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

public final class PendingBuffer {
    public RecyclerView.ViewHolder data;
    public int flags;
    public int index;
    public int offset;
    public int sequence;

    public PendingBuffer(RecyclerView.ViewHolder data, int index, int offset, int flags, int sequence) {
        this.data = data;
        this.index = index;
        this.offset = offset;
        this.flags = flags;
        this.sequence = sequence;
    }
}
