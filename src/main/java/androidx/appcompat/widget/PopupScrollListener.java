/*
 * Reacts to scroll-state changes of the list inside a ListPopupWindow. When the user starts touch
 * scrolling, the popup's resize step runs at once instead of waiting on its handler.
 */
package androidx.appcompat.widget;

import android.widget.AbsListView;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopupWindow popup;

    public PopupScrollListener(ListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean flag;
        // State 1 is touch scrolling, and input method mode 2 is
        // PopupWindow.INPUT_METHOD_NOT_NEEDED. With mode 2, or with no content view, nothing
        // happens.
        if (scrollState == 1) {
            if (this.popup.mPopup.getInputMethodMode() == 2) {
                flag = true;
            } else {
                flag = false;
            }
            ListPopupWindow popup2;
            if (!flag && (popup2 = this.popup).mPopup.getContentView() != null) {
                // Dropping the queued copy before running the resize directly keeps it from
                // running a second time.
                popup2.mHandler.removeCallbacks(popup2.mResizePopupRunnable);
                ((Runnable) this.popup.mResizePopupRunnable).run();
            }
        }
    }
}
