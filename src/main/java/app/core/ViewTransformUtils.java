/*
 * Selects a MatrixTransformCompat implementation by SDK level when the class loads, and forwards
 * setLeftTopRightBottom to it. It also creates PropertyCompat objects for translationAlpha and
 * clipBounds.
 */
package app.core;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewTransformUtils {

    public static final PropertyCompat translationAlphaProperty;

    public static MatrixTransformCompat impl;

    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        impl.setLeftTopRightBottom(view, left, top, right, bottom);
    }


    static {
        // The checks run newest first, so SDK 29 or higher gets VisibilityApi29, 23 to 28 gets
        // VisibilityCompat, exactly 22 gets VisibilityBase, and anything lower gets the base
        // class.
        int sdk = Build.VERSION.SDK_INT;

        if (sdk >= 29) {
            impl = new VisibilityApi29();
        } else if (sdk >= 23) {
            impl = new VisibilityCompat();
        } else if (sdk >= 22) {
            impl = new VisibilityBase();
        } else {
            impl = new MatrixTransformCompat();
        }
        translationAlphaProperty = new PropertyCompat(6, Float.class, "translationAlpha");
        new PropertyCompat(7, Rect.class, "clipBounds");
    }

}
