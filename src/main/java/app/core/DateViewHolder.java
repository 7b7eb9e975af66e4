/*
 * Holds the date label and the delete label of one list row, each found once by id when the holder
 * is created.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.textview.MaterialTextView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvetro.eye.R;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    public final MaterialTextView dateText;
    public final MaterialTextView deleteStatus;

    public DateViewHolder(View view, MonitorCallback clickTarget) {
        super(view);
        this.dateText = (MaterialTextView) view.findViewById(R.id.date_text);
        this.deleteStatus = (MaterialTextView) view.findViewById(R.id.delete_status);
        // setPaintFlags replaces the label's whole flag set with 8 rather than adding to the
        // existing flags.
        this.deleteStatus.setPaintFlags(8);
        ConstraintLayout root = (ConstraintLayout) view.findViewById(R.id.root);
        // Clicks on the delete label go to a ViewClickAction built from this holder, the callback,
        // the row's root layout and selector 4.
        this.deleteStatus.setOnClickListener(new ViewClickAction(this, clickTarget, root, 4));
    }
}
