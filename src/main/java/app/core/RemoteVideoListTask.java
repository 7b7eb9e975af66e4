/*
 * Runnable that hands a fetched remote video list to ShowRemoteVideoListActivity in two steps,
 * with kind choosing the step. Kind 0 hides the loading bar, then shows a toast for an empty list
 * or reveals the recycler view and posts a kind 1 task to it. Kind 1 replaces the activity's items
 * with the sorted list and refreshes the adapter, so the same list passes from the first step to
 * the second.
 */
package app.core;

import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;

import java.util.Collections;
import java.util.List;

public final class RemoteVideoListTask implements Runnable
{
    public final int kind;
    public final ShowRemoteVideoListActivity activity;
    public final List items;
    public RemoteVideoListTask(final ShowRemoteVideoListActivity activity, final List items, final int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }
    @Override
    public final void run()
    {
        switch (kind) {
            case 0:
                final ShowRemoteVideoListActivity activity = this.activity;
                final List items = this.items;
                // The binding fields are cast to the widgets they hold here; a layout with other
                // widget types would throw ClassCastException.
                final ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) activity.binding.detectionDao;
                // Only a bar that is still visible is hidden, so a repeated run leaves it alone.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    progressBar.hide();
                }
                // An empty result is treated as a failed fetch.
                if (items.isEmpty()) Toast.makeText(activity.getApplicationContext(), "Error! Try again", Toast.LENGTH_LONG).show();
                else {
                    final RecyclerView recyclerView = (RecyclerView) activity.binding.imageDao;
                    recyclerView.setVisibility(View.VISIBLE);
                    // Fill the list once the recycler view has been laid out
                    recyclerView.post(new RemoteVideoListTask(activity, items, 1));
                    recyclerView.setOnFlingListener(null);
                }
                break;
            default:
                final ShowRemoteVideoListActivity owner = this.activity;
                final List list = this.items;
                // Clearing first makes this a replacement, so a second delivery does not duplicate
                // entries.
                owner.items.clear();
                // The passed list is sorted in place before it is copied into the activity's
                // items.
                Collections.sort(list, new IndexComparator(27));
                owner.items.addAll(list);
                final RecyclerView.Adapter adapter = owner.adapter;
                final int size = list.size();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
