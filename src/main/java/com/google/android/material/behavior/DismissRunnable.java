/*
 * Wraps two deferred actions in one Runnable, picked by the constructor used: a one-shot lifecycle
 * event dispatch, or one frame of a swipe-dismiss settle that reposts itself until the drag helper
 * stops, then notifies the dismiss listener if dismissal was requested.
 */
package com.google.android.material.behavior;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.core.ViewLayoutUtil;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * One runnable for two jobs: actionType 0 dispatches a lifecycle transition, 1 drives a
 * swipe-dismiss settle; view and behavior are typed Object to hold either pair.
 */
public final class DismissRunnable implements Runnable {
    public final int actionType;
    public final Object view;
    public final Object behavior;
    /**
     * For actionType 0 this marks the event as already dispatched; for actionType 1 it holds the
     * constructor's dismiss flag, which decides whether the listener fires once settling ends.
     */
    public boolean dismissed;

    public DismissRunnable(LifecycleRegistry lifecycleTracker, Lifecycle.Event lifecycleTransition) {
        actionType = 0;
        dismissed = false;
        view = lifecycleTracker;
        this.behavior = lifecycleTransition;
    }

    public DismissRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
        actionType = 1;
        this.behavior = swipeDismissBehavior;
        this.view = view;
        dismissed = dismiss;
    }

    @Override
    public final void run(){
        switch (actionType) {
            case 0:
                // Dispatches the transition only once
                if (!dismissed) {
                    ((LifecycleRegistry) view).handleLifecycleEvent((Lifecycle.Event) behavior);
                    // After this, any later run of the same instance does nothing, so the event
                    // cannot be delivered twice.
                    dismissed = true;
                    return;
                } else {
                    return;
                }
            // Only the swipe-dismiss constructor leads here, since it sets actionType to 1.
            default:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) behavior;
                ViewDragHelper dragController = swipeDismissBehavior.viewDragHelper;
                // Re-posts itself on each animation frame until the drag stops settling.
                if (dragController != null && dragController.continueSettling(true)) {
                    View view = (View) this.view;
                    ViewLayoutUtil.postOnAnimation(view, this);
                } else if (dismissed) {
                    SwipeDismissBehavior.OnDismissListener dismissCallback = swipeDismissBehavior.listener;
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss((View) this.view);
                    }
                }
        }
    }
}
