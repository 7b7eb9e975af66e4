package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The filler cell that closes a half row of the event grids. */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
