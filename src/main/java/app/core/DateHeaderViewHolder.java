package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/** A day's header of the event lists; a tap tells how long the cloud keeps the day's events. */
public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView dateText;
    public final MaterialTextView daysText;

    public DateHeaderViewHolder(View view, ViewDragCallback listener) {
        super(view);
        this.dateText = view.findViewById(R.id.date_text);
        this.daysText = view.findViewById(R.id.delete_status);
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onViewCaptured(clicked, getAdapterPosition());
            }
        });
    }
}
