package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

/** The loading row at the end of an event list while its next page loads. */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public final View progressView;

    public LoadingViewHolder(View view) {
        super(view);
        this.progressView = view.findViewById(R.id.progressBar);
    }
}
