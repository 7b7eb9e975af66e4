package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

/** A banner ad row of the event lists; the ad view is put into its container on each bind. */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final View adContainer;

    public AdViewHolder(View view) {
        super(view);
        this.adContainer = view.findViewById(R.id.adContainer);
    }
}
