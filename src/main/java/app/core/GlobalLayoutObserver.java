package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

/** Waits for the view's next layout pass, once, then runs the callback. */
public final class GlobalLayoutObserver implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final LayoutCallback callback;

    public GlobalLayoutObserver(View view, LayoutCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.invoke();
    }
}
