/*
 * Shows a list of two-string rows in a RecyclerView, each inflated from the camera statistics item
 * layout and bound to a title and a value view.
 */
package app.core;
import android.view.ViewGroup;

import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsAdapter extends RecyclerView.Adapter {
    public final List items;

    public StatisticsAdapter(ArrayList arrayList) {
        // The given list is kept as is, not copied, so later changes to it show after the adapter
        // is notified.
        this.items = arrayList;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new DetailViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.camera_statistics_item, recyclerView, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) itemViewHolder;
        // Each item must be a String array with at least two entries, title at 0 and value at 1,
        // or binding throws.
        detailViewHolder.titleView.setText(((String[]) this.items.get(i))[0]);
        detailViewHolder.valueView.setText(((String[]) this.items.get(i))[1]);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
