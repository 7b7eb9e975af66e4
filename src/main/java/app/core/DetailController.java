/*
 * Holds one row of a local detection's video list: its card, the time_text and file_size texts,
 * and the logo image. A tap passes the row's adapter position to the listener, and a long press
 * goes to LongClickHandler with tag 3.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/** One video of a local detection's video list; a tap plays it. */
public final class DetailController extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 1;
    public final MaterialCardView checkBox;
    public final MaterialTextView nameText;
    public final MaterialTextView sizeText;
    public final AppCompatImageView thumbnail;

    public DetailController(View view, Item listener) {
        super(view);
        this.checkBox = view.findViewById(R.id.card_view);
        this.nameText = view.findViewById(R.id.time_text);
        this.sizeText = view.findViewById(R.id.file_size);
        this.thumbnail = view.findViewById(R.id.logo);
        // The position is read when the tap happens, so a row that has moved since binding reports
        // where it is now. With a null listener, taps do nothing.
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        });
        // The same listener reaches LongClickHandler, tagged 3.
        view.setOnLongClickListener(new LongClickHandler(this, listener, 3));
    }
}
