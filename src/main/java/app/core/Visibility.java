package app.core;

import android.view.View;

/** The state a fragment's view is in, or ends in after an operation. */
public enum Visibility {
    REMOVED, VISIBLE, GONE, INVISIBLE;

    public static Visibility from(View view) {
        // A visible view faded out to nothing counts as invisible.
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return INVISIBLE;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return VISIBLE;
            case View.INVISIBLE:
                return INVISIBLE;
            default:
                return GONE;
        }
    }
}
