/*
 * Broadcasts RecyclerView adapter change events to the registered observers, each cast to
 * RecyclerView.AdapterDataObserver. isObserved reports whether any observer is registered.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;
import android.database.Observable;

public final class ItemRangeObservable extends Observable {
    public final boolean isObserved() {
        return !this.mObservers.isEmpty();
    }

    public final void notifyItemRangeChanged(int start, int count, Object payload) {
        // Walking from the last index down means an observer that unregisters during its callback
        // does not shift the indexes still to visit, and every notify method loops this way.
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeChanged(start, count, payload);
        }
    }

    public final void notifyItemRangeInserted(int start, int count) {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeInserted(start, count);
        }
    }

    public final void notifyItemRangeRemoved(int start, int count) {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onItemRangeRemoved(start, count);
        }
    }

    public final void dispatchChanged() {
        for (int index = this.mObservers.size() - 1; index >= 0; index--) {
            ((RecyclerView.AdapterDataObserver) this.mObservers.get(index)).onChanged();
        }
    }
}
