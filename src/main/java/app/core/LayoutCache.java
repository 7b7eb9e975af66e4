/*
 * Mutable holder of layout positions, offsets, counts, a dirty flag, pending items and a listener,
 * with no behaviour of its own.
 */
package app.core;

import java.util.ArrayList;

public final class LayoutCache {
    public int[] offsets = null;

    public int position;

    public final ArrayList pendingItems = new ArrayList<>();

    public int lastIndex = 0;
    public int lastOffset = 0;
    public int firstIndex;
    public int firstOffset;
    public int itemCount;
    public int visibleCount;
    public boolean dirty;
    public LayoutListener listener;
}
