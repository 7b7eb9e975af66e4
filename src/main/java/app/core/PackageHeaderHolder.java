/*
 * Holds the date text view of a day heading row in the local video list.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/** A day's header of the local video list. */
public final class PackageHeaderHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView title;

    public PackageHeaderHolder(View view, Item listener) {
        super(view);
        // Looks up the date_text view in the row's layout.
        this.title = view.findViewById(R.id.date_text);
    }
}
