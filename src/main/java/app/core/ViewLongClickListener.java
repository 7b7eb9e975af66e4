package app.core;

import android.view.View;

/** Hands a long press on a row's card on to the row itself, whose own listener handles it. */
public final class ViewLongClickListener implements View.OnLongClickListener {
    public final View target;
    public final int tag;

    public ViewLongClickListener(View target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final boolean onLongClick(View view) {
        return view != target && target.performLongClick();
    }
}
