/*
 * Looks up the card, root layout, time and size texts and thumbnail of one moments row once, and
 * wires the row's taps to the MonitorCallback.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/** One moment of the moments list; a tap plays it, or selects it in selection mode. */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    /** The row's view type in EventListAdapter. */
    public static final int VIEW_TYPE = 1;
    public final MaterialCardView cardView;
    public final ConstraintLayout itemLayout;
    public final MaterialTextView titleText;
    public final MaterialTextView sizeText;
    public final ImageView thumbnail;

    public EventViewHolder(View view, MonitorCallback listener) {
        super(view);
        this.cardView = view.findViewById(R.id.card_view);
        this.itemLayout = view.findViewById(R.id.root);
        this.titleText = view.findViewById(R.id.time_text);
        this.sizeText = view.findViewById(R.id.file_size);
        this.thumbnail = view.findViewById(R.id.logo);
        // A tap goes through ViewClickAction kind 1, which also gets the root layout; a long press
        // goes through LongClickHandler kind 4; both are given this holder and the listener.
        view.setOnClickListener(new ViewClickAction(this, listener, itemLayout, 1));
        view.setOnLongClickListener(new LongClickHandler(this, listener, 4));
    }
}
