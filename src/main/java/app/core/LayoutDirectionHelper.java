package app.core;

import androidx.core.view.ViewCompat;

/** The app's name for AndroidX's ViewCompat (layout direction and relative padding of a view). */
public final class LayoutDirectionHelper extends ViewCompat {
    private LayoutDirectionHelper() {
    }
}
