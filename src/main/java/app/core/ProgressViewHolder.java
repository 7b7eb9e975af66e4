/*
 * Recycler row holder that finds the row's progress bar once, so binding code can reach it without
 * another lookup.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ProgressBar;

import com.velvetro.eye.R;

public final class ProgressViewHolder extends RecyclerView.ViewHolder {
    public final ProgressBar progressBar;

    public ProgressViewHolder(View view) {
        super(view);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
}
