/*
 * Reacts to page events from one pager, with the behaviour fixed at construction by the mode. In
 * mode 0, reaching scroll state 0 makes the pager recompute its current item, and a page change
 * stores the new position. Any other mode ignores scroll states and moves focus away from the
 * pager on each page change.
 */
package androidx.viewpager2.widget;

import app.core.PagerListener;

import androidx.viewpager2.widget.ViewPager2;

// Mode 0 keeps the pager's current item in sync; other modes move focus when a page is selected.
public final class ViewPagerCallback extends PagerListener
{
    public final int mode;
    public final ViewPager2 pager;

    @Override
    public final void onScrollStateChanged(final int state) {
        switch (this.mode) {
            case 0: {
                // State 0 is ViewPager2's idle scroll state, so the item is recomputed only once a
                // drag or fling has settled.
                if (state == 0) {
                    this.pager.updateCurrentItem();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onCurrentPageChanged(final int position) {
        switch (this.mode) {
            case 0: {
                final ViewPager2 pager = this.pager;
                // An unchanged position does nothing, so repeated reports for the same page cause
                // no extra work.
                if (pager.mCurrentItem != position) {
                    pager.mCurrentItem = position;
                    // The pager's accessibility actions follow the new item (its provider is private).
                    pager.setUserInputEnabled(pager.isUserInputEnabled());
                    break;
                }
                break;
            }
            default: {
                this.pager.clearFocus();
                // If focus is still inside the pager after clearFocus, it is handed to the inner
                // RecyclerView; 2 is View.FOCUS_FORWARD.
                if (this.pager.hasFocus()) {
                    this.pager.mRecyclerView.requestFocus(2);
                    break;
                }
                break;
            }
        }
    }

    public ViewPagerCallback(final ViewPager2 pager, final int mode) {
        super();
        this.mode = mode;
        this.pager = pager;
    }
}
