package app.core;

import android.database.DataSetObserver;

import com.google.android.material.tabs.TabLayout;

/**
 * kind fixes what target is: 0 is a ListPopupBase, 1 is a ListDataAdapter, anything else is a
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
                if (((ListPopupBase) target).isShowing()) {
                    ((ListPopupBase) target).show();
                    break;
                }
                break;
            }
            case 1: {
                ListDataAdapter adapter = ((ListDataAdapter) target);
                adapter.dirty = true;
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                ((TabLayout) target).populateFromPagerAdapter();
                break;
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0: {
                ((ListPopupBase) target).dismiss();
                break;
            }
            case 1: {
                ListDataAdapter adapter = ((ListDataAdapter) target);
                // dirty is true after a change and false after invalidation.
                adapter.dirty = false;
                adapter.notifyDataSetInvalidated();
                break;
            }
            default: {
                ((TabLayout) target).populateFromPagerAdapter();
                break;
            }
        }
    }
    public AdapterObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
