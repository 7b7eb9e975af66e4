/*
 * Maps a descendant view's bounds into an ancestor's coordinate space. getDescendantRect starts
 * from the descendant's local rect (0, 0, width, height), has transformMatrixToAncestor build a
 * matrix by walking up the parent chain, maps the rect through it and rounds back to ints. A
 * Matrix and a RectF kept per thread are reused across calls instead of being allocated each time.
 */
package app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class DescendantRectUtils {
    /**
     * Each thread gets its own scratch object, so calls on different threads never share one.
     */
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectFCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect rect) {
        rect.set(0, 0, descendant.getWidth(), descendant.getHeight());
        ThreadLocal threadLocal = matrixCache;
        Matrix matrix = (Matrix) threadLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            threadLocal.set(matrix);
        } else {
            // A reused matrix is reset because the transform below accumulates onto whatever it
            // already holds.
            matrix.reset();
        }
        transformMatrixToAncestor(parent, descendant, matrix);
        ThreadLocal threadLocal2 = rectFCache;
        RectF rectF = (RectF) threadLocal2.get();
        if (rectF == null) {
            rectF = new RectF();
            threadLocal2.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds positive values, so 10.6 becomes 11; the cast
        // truncates toward zero, so -1.6 gives -1.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void transformMatrixToAncestor(ViewParent ancestor, View descendant, Matrix matrix) {
        ViewParent parent = descendant.getParent();
        // Recurses up to the child just below the ancestor first, so translations compose from the
        // ancestor downward; the walk also stops at a parent that is not a View.
        if ((parent instanceof View) && parent != ancestor) {
            View view = (View) parent;
            transformMatrixToAncestor(ancestor, view, matrix);
            // A parent's scroll offset shifts its children's drawn positions, so it is subtracted
            // at each level.
            matrix.preTranslate(-view.getScrollX(), -view.getScrollY());
        }
        // Adds the view's position inside its parent, then its own transform (scale, rotation)
        // only when that matrix is not the identity.
        matrix.preTranslate(descendant.getLeft(), descendant.getTop());
        if (!descendant.getMatrix().isIdentity()) {
            matrix.preConcat(descendant.getMatrix());
        }
    }
}
