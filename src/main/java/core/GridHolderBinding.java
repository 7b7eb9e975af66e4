package core;

import com.velvetro.eye.monitoring.AutoGridLayout;

/**
 * The motion zone grid of the camera screen; the grid is its own root.
 */
public final class GridHolderBinding {
    public final AutoGridLayout rootView;
    public final AutoGridLayout mainGrid;
    public final int kind;

    public GridHolderBinding(AutoGridLayout rootView, AutoGridLayout mainGrid, int kind) {
        this.rootView = rootView;
        this.mainGrid = mainGrid;
        this.kind = kind;
    }
}
