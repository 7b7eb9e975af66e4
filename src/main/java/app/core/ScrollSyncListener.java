package app.core;

import android.view.View;
import android.widget.AbsListView;

/**
 * Forwards every scroll of the list to {@link DialogHost2} together with the two views it was created with.
 */
public final class ScrollSyncListener implements AbsListView.OnScrollListener {

    public final View secondView;
    public final View firstView;

    public ScrollSyncListener(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback, so syncScroll is called often during a fling;
        // scroll-state changes are deliberately ignored.
        DialogHost2.syncScroll(view, firstView, secondView);
    }

    @Override
    public void onScrollStateChanged(AbsListView views, int scrollState) {
    }
}
