package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the views of an inflated layout for the screens' view bindings.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with this id among the root's descendants (not the root itself), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
