/*
 * Serves RemoteGalleryActivity as both the tab-title strategy for a TabLayoutMediator and the
 * toolbar's menu click handler. Tab titles come from the tab position. Menu clicks go to whichever
 * fragment getCurrentFragment returns, a RemoteVideoListFragment or a CloudEventsFragment. For
 * either fragment, the selection item toggles select-all over that fragment's list, adapter,
 * selection flag and RecyclerView. The delete item totals the selected entries and opens a
 * confirmation dialog whose DELETE button hands the fragment and the selected count to
 * DeleteConfirmListener.
 */
package app.core;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteGalleryMenuListener implements TabLayoutMediator.TabConfigurationStrategy, Toolbar.OnMenuItemClickListener {
    /**
     * The activity whose current fragment and finishing state every callback reads; it is set once
     * in the constructor.
     */
    public final RemoteGalleryActivity activity;

    /**
     * Labels position 0 as video events and position 1 as image events; any other position keeps
     * its text, and nothing is set once the activity is finishing.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab eventSink, int i) {
        RemoteGalleryActivity remoteGalleryActivity = this.activity;
        String str = RemoteGalleryActivity.cameraId;
        if (remoteGalleryActivity.isFinishing()) {
            return;
        }
        if (i == 0) {
            eventSink.setText("Video Events");
        } else if (i == 1) {
            eventSink.setText("Image Events");
        }
    }

    public RemoteGalleryMenuListener(RemoteGalleryActivity remoteGalleryActivity) {
        this.activity = remoteGalleryActivity;
    }

    /**
     * Dispatches on the current fragment's type; a fragment of any other type, or an item id other
     * than selection or delete, does nothing.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AtomicBoolean atomicBoolean;
        RecyclerView recyclerView;
        RemoteGalleryActivity remoteGalleryActivity = this.activity;
        String str = RemoteGalleryActivity.cameraId;
        Fragment currentFragment = remoteGalleryActivity.getCurrentFragment();
        if (currentFragment instanceof RemoteVideoListFragment) {
            RemoteVideoListFragment remoteVideoListFragment = (RemoteVideoListFragment) currentFragment;
            remoteVideoListFragment.getClass();
            // Select-all only toggles while the static deleteAllowed flag is set; otherwise a
            // selection click does nothing.
            if (menuItem.getItemId() == R.id.selection && RemoteGalleryActivity.deleteAllowed) {
                List list = remoteVideoListFragment.items;
                EventListAdapter2 eventListAdapter2 = remoteVideoListFragment.adapter;
                atomicBoolean = remoteVideoListFragment.selectionEnabled;
                recyclerView = (RecyclerView) remoteVideoListFragment.binding.recyclerView;
                remoteVideoListFragment.requireActivity();
                GallerySelectionHelper.toggleSelectAll(recyclerView, eventListAdapter2, list, atomicBoolean);
            } else if (menuItem.getItemId() == R.id.delete && remoteVideoListFragment.isAdded() && !remoteVideoListFragment.requireActivity().isFinishing()) {
                int eventCount = 0;
                int selectedCount = 0;
                // eventCount sums each selected VideoEvent's count, while selectedCount counts the
                // entries: selected events with counts 3 and 4 give 7 in the message and 2 for the
                // listener.
                for (Object item : remoteVideoListFragment.items) {
                    if ((item instanceof VideoEvent) && ((VideoEvent) item).selected) {
                        eventCount += ((VideoEvent) item).count;
                        selectedCount++;
                    }
                }
                String joinWithCount = "Are you sure you want to delete all selected (" + eventCount + ") event(s) completely? You will NOT be able to recover them once deleted!";
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(remoteVideoListFragment.requireActivity());
                alertDialogBuilder.setTitle("DELETE EVENT(s)");
                alertDialogBuilder.params.message = joinWithCount;
                // The video branch passes 1 as DeleteConfirmListener's last argument; the cloud
                // branch passes 0.
                alertDialogBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(remoteVideoListFragment, selectedCount, 1));
                // Cancel and dismiss get the codes 10 and 3 here, against 7 and 2 in the cloud
                // branch.
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogDismissListener(10));
                alertDialogBuilder.params.onDismissListener = new DialogAction(3);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        } else if (currentFragment instanceof CloudEventsFragment) {
            CloudEventsFragment cloudEventsFragment = (CloudEventsFragment) currentFragment;
            cloudEventsFragment.getClass();
            // Same flow as the video branch, but over the events list, the selectionMode flag and
            // EventItem entries.
            if (menuItem.getItemId() == R.id.selection && RemoteGalleryActivity.deleteAllowed) {
                List list = cloudEventsFragment.events;
                EventListAdapter2 eventListAdapter2 = cloudEventsFragment.adapter;
                atomicBoolean = cloudEventsFragment.selectionMode;
                recyclerView = (RecyclerView) cloudEventsFragment.binding.recyclerView;
                cloudEventsFragment.requireActivity();
                GallerySelectionHelper.toggleSelectAll(recyclerView, eventListAdapter2, list, atomicBoolean);
            } else if (menuItem.getItemId() == R.id.delete && cloudEventsFragment.isAdded() && !cloudEventsFragment.requireActivity().isFinishing()) {
                int eventCount = 0;
                int selectedCount = 0;
                // Only selected EventItem entries contribute to the totals.
                for (Object item : cloudEventsFragment.events) {
                    if ((item instanceof EventItem) && ((EventItem) item).selected) {
                        eventCount += ((EventItem) item).count;
                        selectedCount++;
                    }
                }
                // With no entry selected the message shows (0) and the dialog still opens.
                String joinWithCount = "Are you sure you want to delete all selected (" + eventCount + ") event(s) completely? You will NOT be able to recover them once deleted!";
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(cloudEventsFragment.requireActivity());
                alertDialogBuilder.setTitle("DELETE EVENT(s)");
                alertDialogBuilder.params.message = joinWithCount;
                alertDialogBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(cloudEventsFragment, selectedCount, 0));
                alertDialogBuilder.setNegativeButton("CANCEL", new DialogDismissListener(7));
                alertDialogBuilder.params.onDismissListener = new DialogAction(2);
                alertDialogBuilder.create();
                alertDialogBuilder.show();
            }
        }
        // Returns false even after a click is handled, so the toolbar treats the item as not
        // consumed.
        return false;
    }
}
