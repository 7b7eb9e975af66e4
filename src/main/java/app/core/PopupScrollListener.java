package app.core;

import android.widget.AbsListView;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopupBase popup;

    public PopupScrollListener(ListPopupBase popup) {
        this.popup = popup;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean flag;
        // 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is INPUT_METHOD_NOT_NEEDED. Touch-scrolling while
        // the popup may use the input method runs the pending runnable at once.
        if (scrollState == 1) {
            if (this.popup.popupWindow.getInputMethodMode() == 2) {
                flag = true;
            } else {
                flag = false;
            }
            ListPopupBase popup2;
            if (!flag && (popup2 = this.popup).popupWindow.getContentView() != null) {
                // Removing the posted copy first keeps the runnable from running a second time.
                popup2.handler.removeCallbacks(popup2.pendingRunnable);
                this.popup.pendingRunnable.run();
            }
        }
    }
}
