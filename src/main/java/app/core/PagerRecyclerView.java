package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerView extends RecyclerView {

    public final ViewPager2 pager;

    public PagerRecyclerView(final ViewPager2 pager, final Context context) {
        super(context, null);
        this.pager = pager;
    }

    /**
     * When pager.v is false, touches are neither intercepted nor handled.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.pager.v && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.pager.v && super.onTouchEvent(motionEvent);
    }

    /**
     * The from-index and to-index are both set to pager.h, so the event describes a single item.
     */
    @Override
    public final void onInitializeAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        accessibilityEvent.setFromIndex(this.pager.h);
        accessibilityEvent.setToIndex(this.pager.h);
        this.pager.x.u(accessibilityEvent);
    }

    @Override
    public final CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

}
