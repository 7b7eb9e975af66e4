package app.core;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

/** A touch on a plan box selects that plan, unless the box is disabled (a plan already owned). */
public final class SelectionTouchListener implements View.OnTouchListener {
    public final UpgradePremiumFragment fragment;

    public SelectionTouchListener(UpgradePremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && view.isEnabled() && fragment.context != null) {
            fragment.selectPlan((LinearLayoutCompat) view);
            view.performClick();
        }
        return true;
    }
}
