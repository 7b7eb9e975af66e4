/*
 * Turns every kind of adapter data change into one execute() call, so a subclass reacts the same
 * way whatever changed.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

/** Watches a pager's adapter: any change to its data runs execute(). */
public abstract class PagerDataObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Gets no positions or counts, so it must work from the adapter's current state.
     */
    public abstract void execute();

    @Override
    public final void onChanged() {
        execute();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        execute();
    }

    /**
     * Payload updates count too; the payload itself is ignored.
     */
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        execute();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        execute();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        execute();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        execute();
    }
}
