/*
 * Holds the views of one about-list row, found once when the holder is made so each bind can fill
 * the icon, title and subtitle without searching the row again.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

/** One row of the about list (about_app_item): its icon, title and subtitle. */
public final class AboutItemHolder extends RecyclerView.ViewHolder {
    public final View row;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public AboutItemHolder(View view) {
        super(view);
        // findViewById also matches the row view itself when it carries R.id.root.
        row = view.findViewById(R.id.root);
        icon = view.findViewById(R.id.icon);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
    }
}
