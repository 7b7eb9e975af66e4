/*
 * A RecyclerView bound to a ViewPager2 that ignores touches while the pager's user input is off
 * and reports accessibility events as coming from the pager, positioned at its current item.
 */
package androidx.viewpager2.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {

    /**
     * Read on every touch and accessibility event, so pager changes take effect here at once.
     */
    public final ViewPager2 pager;

    public PagerRecyclerView(final ViewPager2 pager, final Context context) {
        super(context, null);
        this.pager = pager;
    }

    /**
     * When user input is off, touches are neither intercepted nor handled.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Short-circuiting means RecyclerView never sees the event while input is off.
        return this.pager.isUserInputEnabled() && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.pager.isUserInputEnabled() && super.onTouchEvent(motionEvent);
    }

    /**
     * The from-index and to-index are both set to the current item, so the event describes a single item.
     */
    @Override
    public final void onInitializeAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setFromIndex(this.pager.mCurrentItem);
        accessibilityEvent.setToIndex(this.pager.mCurrentItem);
        // Set after super runs, so services see the pager rather than this inner list.
        accessibilityEvent.setSource(this.pager); accessibilityEvent.setClassName(this.pager.getAccessibilityClassName());
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

}
