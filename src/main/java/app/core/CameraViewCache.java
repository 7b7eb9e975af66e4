package app.core;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The motion zones of the camera grid. grid holds one character per grid cell: '0' marks a zone
 * that motion detection ignores, '1' one that it watches. zoneBounds holds each cell's rectangle
 * in view coordinates as "left&top&right&bottom", keyed by cell index.
 */
public final class CameraViewCache {
    public static final SparseArray<String> zoneBounds = new SparseArray<>();
    public static AtomicReference<String> grid;

    public final ReentrantLock lock = new ReentrantLock();
    public Drawable selectedBackground;
    public Drawable defaultBackground;

    /**
     * A grid of another cell count than the stored one starts with every zone watched.
     */
    public CameraViewCache(int cellCount) {
        selectedBackground = ContextCompat.getDrawable(Application.instance, R.drawable.motion_zone_marked);
        defaultBackground = ContextCompat.getDrawable(Application.instance, R.drawable.motion_zone);
        synchronized (CameraViewCache.class) {
            if (grid == null) {
                grid = new AtomicReference<>();
            }
            String current = grid.get();
            if (current == null || current.length() != cellCount) {
                StringBuilder cells = new StringBuilder();
                for (int i = 0; i < cellCount; i++) {
                    cells.append('1');
                }
                grid.set(cells.toString());
            }
        }
    }

    public static String getGrid() {
        AtomicReference<String> current = grid;
        return current == null ? null : current.get();
    }

    public static boolean isIgnored(int index) {
        String cells = getGrid();
        return cells != null && index < cells.length() && cells.charAt(index) == '0';
    }

    /** Switches one zone between watched and ignored. */
    public final void toggleZone(int index) {
        synchronized (CameraViewCache.class) {
            char[] cells = getGrid().toCharArray();
            cells[index] = cells[index] == '0' ? '1' : '0';
            grid.set(new String(cells));
        }
    }

    /** While zones are edited, every cell shows whether it is watched or ignored. */
    public final void markZone(View cell, int index) {
        cell.setBackground(isIgnored(index) ? selectedBackground : defaultBackground);
    }

    /** Once editing ends, only the ignored cells stay marked. */
    public final void bindZone(View cell, int index) {
        cell.setBackground(isIgnored(index) ? selectedBackground : null);
    }
}
