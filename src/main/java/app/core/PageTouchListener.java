package app.core;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sits on a gallery pager's inner list: while a page is dragged sideways, the screen around it may
 * not take the touches, so the swipe is not lost to a vertical scroll.
 */
public final class PageTouchListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (recyclerView.getParent() != null) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(newState == RecyclerView.SCROLL_STATE_DRAGGING);
        }
    }
}
