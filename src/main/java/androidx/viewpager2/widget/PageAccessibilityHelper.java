/*
 * Publishes the pager's page count and position to accessibility services and turns their scroll
 * and page requests into page changes. attachToRecyclerView creates the adapter observer, so it
 * must run before registerAdapter, which rebuilds the page actions and then registers that
 * observer; unregisterAdapter removes it again. initializeNodeInfo and setupAccessibilityActions
 * both read the adapter's item count, the current item and the user-input flag, so a step is
 * offered only where a neighbouring page exists.
 */
package androidx.viewpager2.widget;

import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.PagerTask;
import androidx.viewpager2.widget.ViewPager2;

import app.core.SessionTaskDelegate;
import app.core.SplitterLimit;
import app.core.ViewLayoutUtil;

/**
 * Exposes ViewPager2 paging to accessibility services as a collection with page actions (a copy of
 * ViewPager2's own page-aware accessibility provider, in its package for its package-private members).
 */
public final class PageAccessibilityHelper {
    public final ViewPager2 pager;
    /**
     * Command bound to the forward page action: page right, page left in right-to-left layouts, or
     * page down when vertical.
     */
    public final SplitterLimit updateRunnable;
    /**
     * Command bound to the backward page action, the mirror of updateRunnable.
     */
    public final SessionTaskDelegate clickHandler;
    /**
     * Created only in attachToRecyclerView and null until then.
     */
    public PagerTask observer;

    public PageAccessibilityHelper(ViewPager2 pager) {
        this.pager = pager;
        this.updateRunnable = new SplitterLimit(this, 6);
        this.clickHandler = new SessionTaskDelegate(this, 8);
    }

    public final void registerAdapter(RecyclerView.Adapter adapter) {
        // Actions are rebuilt from the pager's own adapter, not from the argument, and before the
        // observer is added.
        setupAccessibilityActions();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.observer);
        }
    }

    public final void unregisterAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            PagerTask observer = this.observer;
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

    public final void attachToRecyclerView(RecyclerView recyclerView) {
        // The pager moves from 0 to 1 only while still at 0, so any other existing value is kept.
        ViewLayoutUtil.setImportance(recyclerView, 2);
        this.observer = new PagerTask(this, 1);
        if (ViewLayoutUtil.getImportance(this.pager) == 0) {
            ViewLayoutUtil.setImportance(this.pager, 1);
        }
    }

    public final void initializeNodeInfo(AccessibilityNodeInfo info) {
        int rowCount;
        int colCount;
        if (this.pager.getAdapter() != null) {
            // Orientation 1 is vertical, so pages count as rows; otherwise they count as columns.
            // Example: 5 horizontal pages give 0 rows and 5 columns, and no adapter gives 0 and 0.
            if (this.pager.getOrientation() == 1) {
                rowCount = this.pager.getAdapter().getItemCount();
                colCount = 0;
            } else {
                colCount = this.pager.getAdapter().getItemCount();
                rowCount = 0;
            }
        } else {
            rowCount = 0;
            colCount = 0;
        }
        info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, colCount, false, 0));

        RecyclerView.Adapter adapter = this.pager.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();
            // Example with 5 items and user input on: item 0 offers only forward (4096), item 4
            // only backward (8192), item 2 both. With input off or no items, nothing is added and
            // the node is not marked scrollable.
            if (itemCount != 0 && this.pager.isUserInputEnabled()) {
                if (this.pager.mCurrentItem > 0) {
                    info.addAction(8192);
                }

                if (this.pager.mCurrentItem < itemCount - 1) {
                    info.addAction(4096);
                }

                info.setScrollable(true);
            }
        }
    }

    public final void performPageAction(int action, Bundle arguments) {
        // Only the generic backward (8192) and forward (4096) scroll actions are accepted; any
        // other id throws.
        if (!(action == 8192 || action == 4096)) {
            throw new IllegalStateException();
        }
        int target;
        if (action == 8192) {
            target = this.pager.getCurrentItem() - 1;
        } else {
            target = this.pager.getCurrentItem() + 1;
        }

        // The target gets no bounds check here; initializeNodeInfo advertises each action only
        // when that neighbour exists.
        if (this.pager.isUserInputEnabled()) {
            this.pager.setCurrentItemInternal(target, true);
        }
    }

    public final void populateAccessibilityEvent(AccessibilityEvent event) {
        event.setSource(this.pager);
        event.setClassName("androidx.viewpager.widget.ViewPager");
    }

    public final void setupAccessibilityActions() {
        ViewPager2 pager = this.pager;
        // All four are removed first, so none from an earlier state survives when the early
        // returns below add nothing.
        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageLeft);

        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageRight);

        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageUp);

        ViewCompat.removeAccessibilityAction(pager, android.R.id.accessibilityActionPageDown);

        if (this.pager.getAdapter() == null) {
            return;
        }
        int itemCount = this.pager.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (!this.pager.isUserInputEnabled()) {
            return;
        }
        if (this.pager.getOrientation() == 0) {
            // Left and right swap when the layout runs right to left
            boolean isLayoutRtl = this.pager.isRtl();
            int forwardAction = isLayoutRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            int backwardAction = isLayoutRtl ? android.R.id.accessibilityActionPageRight : android.R.id.accessibilityActionPageLeft;
            // Example, left-to-right with 5 pages at item 4: only the backward action, page left,
            // is added.
            if (this.pager.mCurrentItem < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(pager,
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(forwardAction, null), null, this.updateRunnable);
            }

            if (this.pager.mCurrentItem > 0) {
                ViewCompat.replaceAccessibilityAction(pager,
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(backwardAction, null), null, this.clickHandler);
            }
        } else {
            if (this.pager.mCurrentItem < itemCount - 1) {
                ViewCompat.replaceAccessibilityAction(pager,
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), null, this.updateRunnable);
            }

            if (this.pager.mCurrentItem > 0) {
                ViewCompat.replaceAccessibilityAction(pager,
                    new AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), null, this.clickHandler);
            }
        }
    }
}
