/*
 * Immutable set of layout values, holding a span count, a grid flag, gap, padding, margins and
 * per-position span sizes. The constructor takes spanCount, isGrid and gap first, then padding and
 * margins, an order unlike the field declarations. spanSizes is stored as given in a raw
 * SparseArray field.
 */
package app.core;

import android.util.SparseArray;

public final class GalleryLayoutConfig {
    public final int spanCount, paddingTop, paddingBottom, paddingStart, paddingEnd, marginTop, marginBottom, gap;
    public final boolean isGrid;
    public final SparseArray spanSizes;

    public GalleryLayoutConfig(int spanCount, boolean isGrid, int gap, int paddingTop, int paddingBottom, int paddingStart, int paddingEnd,
                               int marginTop, int marginBottom, SparseArray<Integer> spanSizes) {
        this.spanCount = spanCount;
        this.isGrid = isGrid;
        this.gap = gap;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.spanSizes = spanSizes;
    }
}
