/*
 * Shows one settings row per title, filling each row from the same index of titles, subtitles and
 * icons. A null subtitle or icon hides its view. Every subtitles entry starts null and nothing
 * here fills it, so subtitles appear only after other code writes into that array. icons needs at
 * least as many entries as titles, because the row count comes from titles alone.
 */
package app.core;
import android.view.ViewGroup;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

public final class SettingsListAdapter extends RecyclerView.Adapter {
    public final ClickTarget clickTarget;
    public final Drawable[] icons;
    public final String[] subtitles;
    public final String[] titles;

    public SettingsListAdapter(ClickTarget clickTarget, String[] strArr, Drawable[] drawableArr) {
        this.clickTarget = clickTarget;
        this.titles = strArr;
        this.subtitles = new String[strArr.length];
        this.icons = drawableArr;
    }

    @Override
    public final int getItemCount() {
        return this.titles.length;
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position itself, so row 3 has id 3.
        return i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        // The cast holds because onCreateViewHolder always returns a CameraItemViewHolder.
        CameraItemViewHolder cameraItemViewHolder = (CameraItemViewHolder) itemViewHolder;
        cameraItemViewHolder.mainText.setText(this.titles[i]);
        String str = this.subtitles[i];
        if (str == null) {
            cameraItemViewHolder.subText.setVisibility(View.GONE);
        } else {
            cameraItemViewHolder.subText.setText(str);
            cameraItemViewHolder.subText.setVisibility(View.VISIBLE);
        }
        Drawable drawable = this.icons[i];
        if (drawable == null) {
            cameraItemViewHolder.iconView.setVisibility(View.GONE);
        } else {
            cameraItemViewHolder.iconView.setImageDrawable(drawable);
            cameraItemViewHolder.iconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(this.clickTarget.getContext()).inflate(R.layout.exo_styled_settings_list_item, recyclerView, false);
        return new CameraItemViewHolder(this.clickTarget, inflate);
    }
}
