package app.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One listener of a list's selection (id), with the adapter whose row it refreshes; once
 * cancelled it hears no more, and handled records that it heard a selection.
 */
public final class SelectionHolder {
    public final Object id;
    public final RecyclerView.Adapter<?> adapter;
    public boolean cancelled;
    public boolean handled;

    public SelectionHolder(Object id, RecyclerView.Adapter<?> adapter) {
        this.id = id;
        this.adapter = adapter;
    }
}
