/*
 * Runs a deferred action chosen by kind: kind 0 marks a ViewPager2's current item dirty and tells
 * its scroll adapter the data changed; any other kind rebuilds a PageAccessibilityHelper's
 * accessibility actions.
 */
package androidx.viewpager2.widget;

import app.core.PagerDataObserver;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerTask extends PagerDataObserver {

    public final int kind;
    public final Object target;

    public PagerTask(Object obj, int i) {
        kind = i;
        target = obj;
    }

    @Override // app.core.PagerDataObserver
    public final void execute() {
        switch (kind) {
            case 0:
                // The cast fails unless target matches kind.
                ViewPager2 pager = (ViewPager2) target;
                // Raise the pager's pending-state flags
                pager.mCurrentItemDirty = true;
                pager.mScrollEventAdapter.notifyDataSetChangeHappened();
                return;
            default:
                ((PageAccessibilityHelper) target).setupAccessibilityActions();
                return;
        }
    }
}
