package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a part of a list row, handed to the list as a tap on the whole row. */
public final class ViewClickAction implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final MonitorCallback target;
    public final View row;
    public final int kind;

    public ViewClickAction(RecyclerView.ViewHolder holder, MonitorCallback target, View row, int kind) {
        this.holder = holder;
        this.target = target;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (target != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            target.onItemClick(row, holder.getAdapterPosition());
        }
    }
}
