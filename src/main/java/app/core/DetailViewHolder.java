/*
 * Caches the title and value text views of one detail row. Both are looked up by id once at
 * creation, so binding never searches the view tree.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView titleView;
    public final MaterialTextView valueView;

    public DetailViewHolder(View view) {
        super(view);
        this.titleView = (MaterialTextView) view.findViewById(R.id.title);
        this.valueView = (MaterialTextView) view.findViewById(R.id.value);
    }
}
