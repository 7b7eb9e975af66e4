package app.core;

import android.view.View;

/** The view an instructions overlay points at. */
public final class LayoutTarget {
    public final View view;

    public LayoutTarget(View view) {
        this.view = view;
    }

    public final int getWidth() {
        return view.getWidth();
    }

    public final int getHeight() {
        return view.getHeight();
    }
}
