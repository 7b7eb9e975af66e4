package app.core;

import android.view.View;

/** Hands a tap on a row's card on to the row itself, whose own listener handles it. */
public final class ViewClickListener implements View.OnClickListener {
    public final View target;
    public final int tag;

    public ViewClickListener(View target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        if (view != target) {
            target.performClick();
        }
    }
}
