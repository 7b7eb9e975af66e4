/*
 * Ties a BaseTransientBottomBar to a view's attach state: while the view is attached, a global
 * layout listener is registered on its tree observer, and it is removed again on detach. Both the
 * bar and the view are held weakly, and whenever a callback finds the bar collected it unregisters
 * itself from the view and clears both references.
 */
package com.google.android.material.snackbar;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public final class ViewAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Weak references keep this listener from holding the bar or its view in memory.
     */
    public final WeakReference owner;
    public final WeakReference view;

    public ViewAttachListener(BaseTransientBottomBar snackbarHandle, View view) {
        this.owner = new WeakReference(snackbarHandle);
        this.view = new WeakReference(view);
    }

    /**
     * Can run repeatedly: after the first call both references are cleared, so later calls skip
     * the removal.
     */
    public final void unregister() {
        if (this.view.get() != null) {
            ((View) this.view.get()).removeOnAttachStateChangeListener(this);
            View view = (View) this.view.get();
            if (view != null) {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
        this.view.clear();
        this.owner.clear();
    }

    @Override
    public final void onGlobalLayout() {
        // When the bar is gone, isOwnerNull has already unregistered this listener, so nothing
        // more happens.
        boolean isOwnerNull = isOwnerNull();
        if (!isOwnerNull) {
            BaseTransientBottomBar owner = (BaseTransientBottomBar) this.owner.get();
            Handler handler = BaseTransientBottomBar.handler;
        }
    }

    /**
     * Has a side effect: a collected bar triggers unregister before true is returned, which is how
     * each callback here tears the listener down.
     */
    private boolean isOwnerNull() {
        if (this.owner.get() == null) {
            unregister();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Layout listening starts on attach and stops on detach, so layout callbacks arrive only
        // while the view is in a window.
        if (!isOwnerNull() && view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        if (!isOwnerNull() && view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
