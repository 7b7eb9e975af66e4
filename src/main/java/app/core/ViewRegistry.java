package app.core;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/**
 * The views that have a property animator (as AndroidX's ViewCompat keeps them), weakly held;
 * views and viewMap are one map under the two names its readers use.
 */
public final class ViewRegistry {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> views = new WeakHashMap<>();
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> viewMap = views;

    private ViewRegistry() {
    }
}
