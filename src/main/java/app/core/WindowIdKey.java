/*
 * Identifies a view's window by the WindowId captured at construction. Two keys are equal, and
 * hash the same, when their WindowIds are equal.
 */
package app.core;

import android.view.View;
import android.view.WindowId;

public final class WindowIdKey implements TransitionSource {
    public final WindowId windowId;

    public WindowIdKey(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof WindowIdKey) && ((WindowIdKey) obj).windowId.equals(windowId);
    }

    @Override
    public final int hashCode() {
        return windowId.hashCode();
    }
}
