package app.core;

import androidx.core.view.ViewCompat;

/**
 * AndroidX's ViewCompat under the name the app's copies use for the layout direction that resolves
 * a view's relative gravity (start and end) to left and right (getLayoutDirection: 0 for
 * left-to-right, 1 for right-to-left).
 */
public final class GravityCompat extends ViewCompat {
    private GravityCompat() {
    }
}
