/*
 * Abstract base that lets RecyclerView layout code measure and move children along one axis
 * without knowing which axis it is. Subclasses supply the start, end, size and padding figures,
 * and create builds the implementation for orientation 0 or 1. Each helper keeps its layout
 * manager, one Rect made in the constructor, and an offset field.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tempRect;
    /**
     * Starts at Integer.MIN_VALUE rather than 0, so a stored zero can be told apart from the
     * starting value.
     */
    public int lastKnownOffset = Integer.MIN_VALUE;

    public OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        tempRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public abstract int getDecoratedEnd(View child);

    public abstract int getDecoratedMeasurement(View child);

    public abstract int getDecoratedMeasurementForChild(View child);

    public abstract int getDecoratedMeasurementInOther(View child);

    public abstract int getDecoratedStart(View child);

    public abstract int getEnd();

    public abstract int getEndAfterPadding();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract void offsetChildren(int amount);

    /**
     * Only 0 and 1 are accepted; any other value, such as 2, reaches the throw.
     */
    public static OrientationHelperImpl create(RecyclerView.LayoutManager layoutManager, int orientation) {
        if (orientation == 0) {
            return new OrientationHelperImpl(layoutManager, 0);
        }
        if (orientation == 1) {
            return new OrientationHelperImpl(layoutManager, 1);
        }
        throw new IllegalArgumentException("invalid orientation");
    }
}
