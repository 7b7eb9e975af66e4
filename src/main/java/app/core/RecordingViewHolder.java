/*
 * RecyclerView holder for one recording row: it looks up the time, file size, logo and root views
 * once, and wires click and long-click handlers that receive this holder and the ViewDragCallback.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public static final int ITEM_TYPE = 0;
    public final MaterialCardView cardView;
    public final ConstraintLayout root;
    public final MaterialTextView fileSize;
    public final ImageView logo;
    public final MaterialTextView timeText;

    public RecordingViewHolder(View view, ViewDragCallback viewDragCallback) {
        super(view);
        // The card is the item view's root view cast to MaterialCardView rather than a child found
        // by id, so the layout's root must be a MaterialCardView.
        this.cardView = (MaterialCardView) view.getRootView();
        this.timeText = (MaterialTextView) view.findViewById(R.id.time_text);
        this.fileSize = (MaterialTextView) view.findViewById(R.id.file_size);
        this.logo = (ImageView) view.findViewById(R.id.logo);
        this.root = (ConstraintLayout) view.findViewById(R.id.root);
        view.setOnClickListener(new ClickHandler2(4, this, viewDragCallback));
        view.setOnLongClickListener(new LongClickHandler(this, viewDragCallback, 1));
    }
}
