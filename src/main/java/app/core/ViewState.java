package app.core;

import java.util.WeakHashMap;

/**
 * Per-view state. viewMap holds state by view, weakly, so a view that is gone drops its entry
 * (TypefaceCallback reads it). ViewDragCallback2.createViewState hands out a fresh instance by
 * default; nothing reads from one yet.
 */
public class ViewState {
    public static final WeakHashMap<Object, Object> viewMap = new WeakHashMap<>();
}
