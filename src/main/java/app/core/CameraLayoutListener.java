/*
 * Runs once, after the camera surface view has been laid out, to build a blank grid over it. It
 * unregisters itself and forces both views to lay out again. It then reads the surface size,
 * measured first and laid-out as a fallback, and fills activity.zoneGrid with equal cells. Finally
 * it stores a CameraViewCache sized to the cell count and posts CameraTaskRunnable(activity, 10)
 * to the grid. Nothing after the size check runs if the activity is finishing or no positive size
 * is found.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.AutoGridLayout;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * Sizes the camera grid once the surface view has been laid out.
 */
public final class CameraLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CameraActivity activity;

    public CameraLayoutListener(final CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (activity.isFinishing()) return;
        View child = activity.surfaceView;
        // Without a surface view the listener stays registered, so the next layout pass tries
        // again. Once a surface view exists the listener is removed, so the layouts forced below
        // do not re-enter this method.
        if (child == null) return;
        //Remove listener
        child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        //force a redraw
        if (activity.isFinishing()) return;
        child = activity.surfaceView;
        child.forceLayout();
        child.requestLayout();
        child.invalidate();
        AutoGridLayout parent = activity.zoneGrid;
        parent.forceLayout();
        parent.requestLayout();
        parent.invalidate();
        //For debug
        System.out.println(new StringBuilder().append("SurfaceView | Width: ")
                .append(activity.surfaceView.getMeasuredWidth()).append(", Height: ")
                .append(activity.surfaceView.getMeasuredHeight()).toString());

        //Swap measured width and height depending on the device
        final int Height;
        // Unless AppUtils2.isArcDevice is true, the measured width becomes Height and the measured
        // height becomes Width. Columns are later derived from Height and rows from Width.
        if(AppUtils2.isArcDevice(activity.getApplicationContext())){
            Height = activity.surfaceView.getMeasuredHeight();
        }
        else {
            Height = activity.surfaceView.getMeasuredWidth();
        }
        final int Width;
        if(AppUtils2.isArcDevice(activity.getApplicationContext())){
            Width = activity.surfaceView.getMeasuredWidth();
        }
        else {
            Width = activity.surfaceView.getMeasuredHeight();
        }

        //Detect screen width & height
        final int width;
        final int height;
        // Measured sizes are only accepted as a pair of positive values, so a zero from either one
        // switches to the laid-out size below.
        if(Height > 0 && Width > 0){
            height = Height;
            width = Width;
        } else {
            //Fall back to the laid-out size
            if(AppUtils2.isArcDevice(activity.getApplicationContext())){
                height = activity.surfaceView.getHeight();
            }
            else {
                height = activity.surfaceView.getWidth();
            }
            if(AppUtils2.isArcDevice(activity.getApplicationContext())){
                width = activity.surfaceView.getWidth();
            }
            else {
                width = activity.surfaceView.getHeight();
            }
            if(!(height > 0 && width > 0)){
                //Neither size is usable, report and stop
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Failed to obtain screen width & height!"));
                Toast.makeText(activity.getApplicationContext(), "Error 4000!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        //Grid columns & rows setup
        int heightCel = height/6;
        int widthCel = width/6;
        // For any size of 36 or more, height/(height/6) is exactly 6, e.g. 1080/180 = 6. Smaller
        // sizes can give more, e.g. 11/1 = 11. A size under 6 makes the cell size 0, and the
        // division then throws ArithmeticException.
        int columns = height/heightCel;
        int rows = width/widthCel;

        //Show the grid
        activity.zoneGrid.removeAllViews();
        activity.zoneGrid.setAlignmentMode(AutoGridLayout.ALIGN_BOUNDS);
        activity.zoneGrid.setColumnCount(columns);
        activity.zoneGrid.setRowCount(rows);
        // The counts are read back from the grid, so the cell total follows whatever the grid
        // holds; 6 by 6 gives 36 cells.
        int columnCount = activity.zoneGrid.getColumnCount();
        int rowCount = activity.zoneGrid.getRowCount();
        int fill = columnCount * rowCount;
        for (int i = 0; i < fill; i++) {
            ViewGroup.MarginLayoutParams layoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1, GridLayout.FILL, 1f));
            // Zero size together with weight 1 and FILL in both specs makes the grid split its
            // space evenly among the cells instead of sizing them from their content.
            layoutParams.width = 0;
            layoutParams.height = 0;
            View child2 = new View(activity);
            activity.zoneGrid.addView(child2, layoutParams);
        }

        //force a redraw
        child = activity.zoneGrid;
        child.forceLayout();
        child.requestLayout();
        child.invalidate();

        //Zone helper
        final int savedGrids = activity.zoneGrid.getChildCount();
        // The cache is sized from the grid's child count, which equals the number of cells just
        // added.
        activity.viewCache = new CameraViewCache(savedGrids);

        //Continue the setup once the grid is populated
        if (!activity.isFinishing()) {
            View grid = activity.zoneGrid;
            if (grid != null) {
                // Posting runs the next step later from the grid's message queue rather than
                // inside this layout callback.
                grid.post(new CameraTaskRunnable(activity, 10));
            }
        }
    }
}
