package app.core;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

/**
 * The view calls the app's copies make through AndroidX's ViewCompat, under the names they use.
 */
public final class ViewLayoutUtil {
    private ViewLayoutUtil() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        ViewCompat.postOnAnimation(view, action);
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
