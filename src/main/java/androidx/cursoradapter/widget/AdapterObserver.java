package androidx.cursoradapter.widget;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.tabs.TabLayout;

/**
 * kind fixes what target is: 0 is a ListPopupWindow, 1 is a CursorAdapter, anything else is a
 * TabLayout. A mismatch throws ClassCastException.
 */
public final class AdapterObserver extends DataSetObserver {
    public final Object target;
    public final int kind;
    @Override
    public final void onChanged() {
        switch (kind) {
            case 0: {
                // A hidden popup is left hidden; only a visible one is re-shown to pick up new
                // data.
                if (((ListPopupWindow) target).isShowing()) {
                    ((ListPopupWindow) target).show();
                    break;
                }
                break;
            }
            case 1: {
                CursorAdapter adapter = ((CursorAdapter) target);
                adapter.mDataValid = true;
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                // Left out: TabLayout's populateFromPagerAdapter is package-private.
                throw new UnsupportedOperationException("TabLayout.populateFromPagerAdapter() is package-private");
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0: {
                ((ListPopupWindow) target).dismiss();
                break;
            }
            case 1: {
                CursorAdapter adapter = ((CursorAdapter) target);
                // mDataValid is true after a change and false after invalidation.
                adapter.mDataValid = false;
                adapter.notifyDataSetInvalidated();
                break;
            }
            default: {
                // Left out: TabLayout's populateFromPagerAdapter is package-private.
                throw new UnsupportedOperationException("TabLayout.populateFromPagerAdapter() is package-private");
            }
        }
    }
    public AdapterObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
