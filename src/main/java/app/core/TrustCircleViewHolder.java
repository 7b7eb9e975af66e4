/*
 * Holds the views of one trust-circle row, looked up once when the holder is made so that
 * rebinding a recycled row needs no further lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

/** One person of the trust circle (trust_circle_item): the row, its texts and its remove button. */
public final class TrustCircleViewHolder extends RecyclerView.ViewHolder {
    public final View actionButton;
    public final View menuButton;
    public final TextView nameView;
    public final TextView emailView;
    public final TextView privilegeView;

    public TrustCircleViewHolder(View view) {
        super(view);
        // findViewById returns null for an id the inflated row layout lacks, so any of these
        // fields may then be null.
        actionButton = view.findViewById(R.id.action_button);
        menuButton = view.findViewById(R.id.menu_button);
        nameView = view.findViewById(R.id.name);
        emailView = view.findViewById(R.id.email);
        privilegeView = view.findViewById(R.id.privilege);
    }
}
