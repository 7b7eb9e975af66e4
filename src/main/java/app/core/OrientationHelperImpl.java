/*
 * Adapts RecyclerView's OrientationHelper to the app's OrientationHelper by handing each measuring
 * and offsetting call to the platform helper for the chosen axis.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The helper for one axis (0 horizontal, 1 vertical): the measures come from RecyclerView's own
 * helper for that axis.
 */
public final class OrientationHelperImpl extends OrientationHelper {
    public final androidx.recyclerview.widget.OrientationHelper axis;

    public OrientationHelperImpl(RecyclerView.LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        // createOrientationHelper gives the horizontal helper for 0 and the vertical one for 1;
        // any other value throws IllegalArgumentException.
        axis = androidx.recyclerview.widget.OrientationHelper.createOrientationHelper(layoutManager,
                orientation);
    }

    @Override
    public int getDecoratedEnd(View child) {
        return axis.getDecoratedEnd(child);
    }

    @Override
    public int getDecoratedMeasurement(View child) {
        return axis.getDecoratedMeasurement(child);
    }

    @Override
    public int getDecoratedMeasurementForChild(View child) {
        // Answers with the child's end edge on this axis after its transform and decorations.
        return axis.getTransformedEndWithDecoration(child);
    }

    @Override
    public int getDecoratedMeasurementInOther(View child) {
        return axis.getDecoratedMeasurementInOther(child);
    }

    @Override
    public int getDecoratedStart(View child) {
        return axis.getDecoratedStart(child);
    }

    @Override
    public int getEnd() {
        return axis.getEnd();
    }

    @Override
    public int getEndAfterPadding() {
        return axis.getEndAfterPadding();
    }

    @Override
    public int getStartAfterPadding() {
        return axis.getStartAfterPadding();
    }

    @Override
    public int getStartPadding() {
        // Answers with the start edge after padding from the wrapped helper.
        return axis.getStartAfterPadding();
    }

    @Override
    public int getTotalSpace() {
        return axis.getTotalSpace();
    }

    @Override
    public void offsetChildren(int amount) {
        // Moves every child along this axis by amount pixels. For example, -20 shifts them 20
        // pixels toward the start.
        axis.offsetChildren(amount);
    }
}
