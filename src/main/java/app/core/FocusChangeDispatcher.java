package app.core;

import android.view.View;

import androidx.appcompat.widget.SearchView;

/**
 * Focus listener that acts on one of three target types, chosen by kind.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(final View view, final boolean focused) {
        switch (kind) {
            case 0: {
                final SearchView searchView = (SearchView) target;
                final View.OnFocusChangeListener om;
                // Reports the SearchView itself as the source, not the inner view that changed
                // focus.
                // Left out: the listener is SearchView's package-private field, which has no getter.
                throw new UnsupportedOperationException("SearchView's query focus listener is not public");
                /*
                if ((om = searchView.mOnQueryTextFocusChangeListener) != null) {
                    om.onFocusChange(searchView, focused);
                }
                break;
                */
            }
            case 1: {
                final ActivityOwner activityOwner = (ActivityOwner) this.target;
                activityOwner.dispatchFocus(ActivityOwner.findOwner(activityOwner));
                break;
            }
            default: {
                ((CheckableHolder) this.target).endIconLayout.setEndIconActivated(focused);
                // Losing focus clears both the toggle state and its flag. Gaining focus leaves
                // them unchanged.
                if (!focused) {
                    ((CheckableHolder) this.target).setToggleActive(false);
                    ((CheckableHolder) this.target).toggleActive = false;
                    break;
                }
                break;
            }
        }
    }

    public FocusChangeDispatcher(final Object o, final int kind) {
        super();
        this.kind = kind;
        this.target = o;
    }
}
