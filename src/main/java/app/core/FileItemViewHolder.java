/*
 * RecyclerView holder for a file row. It finds the card, logo, time and size views once. It then
 * wires separate click and long-click handlers on the card and on the whole row.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.textview.MaterialTextView;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.velvetro.eye.R;

public final class FileItemViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final AppCompatImageView logoView;
    public final MaterialTextView sizeText;
    public final MaterialTextView timeText;
    public static final int VIEW_TYPE = 0;
    
    public FileItemViewHolder(final View itemView, ViewDragCallback dragListener) {
        super(itemView);
        // While the item has no parent, getRootView returns the item itself, so the card must sit
        // inside this item's own layout when the holder is built.
        cardView = itemView.getRootView().findViewById(R.id.card_view);
        final ConstraintLayout root = itemView.findViewById(R.id.root);
        logoView = itemView.findViewById(R.id.logo);
        timeText = itemView.findViewById(R.id.time_text);
        sizeText = itemView.findViewById(R.id.file_size);
        cardView.setOnClickListener(new ViewClickListener(itemView, 2));
        cardView.setOnLongClickListener(new ViewLongClickListener(itemView, 1));
        // Only the row's handlers get this holder and the drag callback; the card's handlers get
        // just the item view.
        itemView.setOnClickListener(new ClickHandler2(5, this, dragListener));
        itemView.setOnLongClickListener(new LongClickHandler(this, dragListener, 2));
    }
}
