/*
 * Backs a RecyclerView list of text options in which the row at selectedIndex is drawn selected
 * with a visible check mark. Each row is inflated from the sub-settings item layout and labelled
 * from labels by position. Every bind gives the row's option view a PositionClickHandler that
 * carries that position and this adapter.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

public final class SubSettingsAdapter extends BaseListAdapter {
    /**
     * selectedIndex is read only in onBindViewHolder, so rows already on screen keep their old
     * look until they are bound again.
     */
    public int selectedIndex; public final ClickTarget target; public final String[] labels; public final float[] values;
    public SubSettingsAdapter(ClickTarget en, String[] strings, float[] floats) {
        this.target = en;
        this.labels = strings;
        this.values = floats;
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView viewGroup, int viewType) {
        View view = LayoutInflater.from(target.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false);
        return new SubSettingsViewHolder(view);
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder zm, int position) {
        SubSettingsViewHolder subSettingsViewHolder = (SubSettingsViewHolder) zm;
        if (position < labels.length) {
            subSettingsViewHolder.label.setText(labels[position]);
        }
        if (position == selectedIndex) {
            subSettingsViewHolder.option.setSelected(true);
            subSettingsViewHolder.check.setVisibility(View.VISIBLE);
        } else {
            subSettingsViewHolder.option.setSelected(false);
            // INVISIBLE, unlike GONE, keeps the check's space in the layout, so a row's size does
            // not change with selection.
            subSettingsViewHolder.check.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind, so a recycled holder always reports the position it
        // was last bound to.
        subSettingsViewHolder.option.setOnClickListener(new PositionClickHandler(position, 0, this));
    }
    @Override
    public final int getItemCount() {
        return labels.length;
    }
}
