package app.core;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

/**
 * AndroidX's ViewCompat, with the view calls the app's copies make under other names.
 */
public final class ViewLayoutUtil extends ViewCompat {
    private ViewLayoutUtil() {
    }

    /** The parent that accessibility services see for the view. */
    public static ViewParent getParent(View view) {
        return ViewCompat.getParentForAccessibility(view);
    }

    /** The view's importantForAccessibility mode. */
    public static int getImportance(View view) {
        return ViewCompat.getImportantForAccessibility(view);
    }

    public static void setImportance(View view, int mode) {
        ViewCompat.setImportantForAccessibility(view, mode);
    }
}
