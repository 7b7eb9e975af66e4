/*
 * Wraps View.transformMatrixToGlobal and transformMatrixToLocal so that a runtime without these
 * methods leaves the matrix unchanged instead of failing.
 */
package app.core;

import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformCompat extends ViewUtilsBase {
    /**
     * Shared by all instances: the first NoSuchMethodError clears a flag for good, and later calls
     * then skip the method and leave the matrix as it is.
     */
    public static boolean globalTransformSupported = true;
    public static boolean localTransformSupported = true;

    public void transformMatrixToGlobalCompat(View view, Matrix matrix) {
        if (globalTransformSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                globalTransformSupported = false;
            }
        }
    }

    public void transformMatrixToLocalCompat(View view, Matrix matrix) {
        if (localTransformSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                localTransformSupported = false;
            }
        }
    }
}
