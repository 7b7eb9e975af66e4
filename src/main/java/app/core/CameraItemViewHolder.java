/*
 * Holds the icon and the two text views of one RecyclerView row and keeps the ClickTarget it was
 * built with. Every tap on the row goes to a ClickDispatcher created with this holder and code 1.
 */
package app.core;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetro.eye.R;

public final class CameraItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView mainText;
    public final TextView subText;
    public final ClickTarget adapter;

    public CameraItemViewHolder(ClickTarget adapter, View view) {
        super(view);
        this.adapter = adapter;
        // below API 26 the row has to be made focusable explicitly
        if (BuildInfo.SDK_INT < 26) {
            view.setFocusable(true);
        }
        mainText = view.findViewById(R.id.exo_main_text);
        subText = view.findViewById(R.id.exo_sub_text);
        iconView = view.findViewById(R.id.exo_icon);

        // One listener covers the whole row view, so a tap anywhere on the row dispatches.
        view.setOnClickListener(new ClickDispatcher(this, 1));
    }
}
