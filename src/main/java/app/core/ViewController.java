/*
 * Holds the views of one row in a cloud video list and reports taps on the row to the presenter,
 * with the row's position read at the moment of the tap; long presses go to a LongClickHandler of
 * kind 0.
 */
package app.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/** One cloud video of a detection's video list; a tap plays it. */
public final class ViewController extends RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final MaterialTextView timeText;
    public final MaterialTextView sizeText;
    public final AppCompatImageView thumbnail;

    public ViewController(View view, FragmentPresenter listener) {
        super(view);
        this.cardView = view.findViewById(R.id.card_view);
        this.timeText = view.findViewById(R.id.time_text);
        this.sizeText = view.findViewById(R.id.file_size);
        this.thumbnail = view.findViewById(R.id.logo);
        // A null presenter makes taps do nothing; the position can be RecyclerView.NO_POSITION
        // while the row is being removed.
        view.setOnClickListener(clicked -> {
            if (listener != null) {
                listener.onViewCaptured(clicked, getAdapterPosition());
            }
        });
        view.setOnLongClickListener(new LongClickHandler(this, listener, 0));
    }
}
