/*
 * Deletes the selected remote videos of a RemoteVideoListFragment in two phases, chosen by mode.
 * Mode 0 checks the network and stores a PendingRequest sized to the count on the fragment. It
 * then submits the selected VideoEvent items to the uploader's executor and waits on that holder
 * for up to 30 seconds. Because of that wait it must not run on the UI thread. When the wait ends,
 * mode 0 posts a new task in mode 1 to the UI thread. Mode 1 closes the dialog, clears the
 * selection, refreshes the empty state and reports the outcome in a snackbar.
 */
package app.core;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EventDeletionTask implements Runnable {

    public final int mode;

    public final int count;

    public final RemoteVideoListFragment fragment;

    public EventDeletionTask(RemoteVideoListFragment remoteVideoListFragment, int i, int i2) {
        this.mode = i2;
        this.fragment = remoteVideoListFragment;
        this.count = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RemoteVideoListFragment remoteVideoListFragment = this.fragment;
                int i = this.count;
                int i2 = RemoteVideoListFragment.DEFAULT_CODE;
                remoteVideoListFragment.getClass();
                // Without a network, the task posts a TaskRunnable and returns before any holder
                // is created or any deletion is attempted.
                if (!AppUtils2.isNetworkAvailable()) {
                    remoteVideoListFragment.requireActivity().runOnUiThread(new TaskRunnable(9));
                    return;
                }
                // The holder is stored before the request is submitted, and the later mode 1 step
                // reads its count.
                remoteVideoListFragment.dialogHolder = new PendingRequest(i);
                remoteVideoListFragment.requireActivity().runOnUiThread(new RemoteGalleryTask(remoteVideoListFragment, 12));
                ArrayList arrayList = new ArrayList();
                // Gathers only VideoEvent entries flagged as selected. Other entries in the list
                // are ignored.
                Iterator it = remoteVideoListFragment.items.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (next instanceof VideoEvent) {
                        VideoEvent videoEvent = (VideoEvent) next;
                        if (videoEvent.selected) {
                            arrayList.add(videoEvent);
                        }
                    }
                }
                EventUploader uploader = remoteVideoListFragment.remoteLoader;
                FragmentPresenter presenter = new FragmentPresenter(fragment, 1);
                ExecutorService executorService = uploader.executor;
                // If the executor is null or shut down, nothing is submitted, but the task still
                // waits and then posts the result step.
                if (executorService != null && !executorService.isShutdown()) {
                    TaskRunner2.runAsync(new DeleteEventsCallback(uploader, arrayList, presenter, 1), uploader.executor);
                }
                // Waits only while the holder's count is positive. The 30-second timeout bounds
                // the block. An interrupt is printed and the flow continues to the result step.
                if (remoteVideoListFragment.dialogHolder != null && remoteVideoListFragment.dialogHolder.getCount() > 0) {
                    try {
                        remoteVideoListFragment.dialogHolder.await(30, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The result step is posted only while the fragment is attached and its activity
                // is alive; otherwise the outcome is dropped.
                if (remoteVideoListFragment.isAdded() && !remoteVideoListFragment.requireActivity().isFinishing()) {
                    remoteVideoListFragment.requireActivity().runOnUiThread(new EventDeletionTask(remoteVideoListFragment, i, 1));
                    return;
                }
                return;
            default:
                RemoteVideoListFragment remoteVideoListFragment2 = this.fragment;
                int i3 = this.count;
                int i4 = RemoteVideoListFragment.DEFAULT_CODE;
                if (remoteVideoListFragment2.getActivity() != null && !remoteVideoListFragment2.requireActivity().isFinishing()) {
                    // With no holder the remaining count stays 0, so the outcome depends on the
                    // requested count alone.
                    int count = 0;
                    if (remoteVideoListFragment2.dialogHolder != null) {
                        count = (int) remoteVideoListFragment2.dialogHolder.getCount();
                    }
                    if (remoteVideoListFragment2.dialog != null) {
                        remoteVideoListFragment2.dialog.cancel();
                        remoteVideoListFragment2.dialog = null;
                    }
                    EventListAdapter2 adapter = remoteVideoListFragment2.adapter;
                    AtomicBoolean atomicBoolean = remoteVideoListFragment2.selectionEnabled;
                    List list = remoteVideoListFragment2.items;
                    Object recyclerView = remoteVideoListFragment2.binding.recyclerView;
                    remoteVideoListFragment2.requireActivity();
                    GallerySelectionHelper.clearSelection(adapter, list, atomicBoolean);
                    remoteVideoListFragment2.updateEmptyState();
                    // Requested count minus the holder's remaining count decides the message. For
                    // example, 5 requested with 2 left gives 3, so "Events Deleted" shows. With 5
                    // left, or 0 requested, the result is 0 or less and the failure message shows.
                    if (i3 - count <= 0) {
                        AppUtils2.showSnackbar("Failed to delete! Try again", (CoordinatorLayout) RemoteGalleryActivity.binding.database);
                    } else {
                        AppUtils2.showSnackbar("Events Deleted", (CoordinatorLayout) RemoteGalleryActivity.binding.database);
                    }
                }
        }
    }
}
