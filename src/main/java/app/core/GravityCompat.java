package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The layout direction that resolves a view's relative gravity (start and end) to left and right.
 */
public final class GravityCompat {
    private GravityCompat() {
    }

    /** 0 for left-to-right, 1 for right-to-left. */
    public static int getLayoutDirection(View view) {
        return ViewCompat.getLayoutDirection(view);
    }
}
