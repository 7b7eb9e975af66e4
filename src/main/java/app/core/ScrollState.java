package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView state a smooth scroll step sees, as BaseSmoothScroller passes it on.
 */
public final class ScrollState {
    public final RecyclerView.State state;

    public ScrollState(RecyclerView.State state) {
        this.state = state;
    }
}
