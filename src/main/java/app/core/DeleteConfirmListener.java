/*
 * Starts the chosen deletion on the fragment's executor once the dialog closes. For kinds 0 and 3
 * this class is itself the worker. It sets a PendingRequest sized to the selection, starts the
 * deletion, and waits up to 30 seconds on that request. Then it posts a second instance, with
 * report set, to the UI thread, and that instance shows the outcome.
 */
package app.core;

import android.content.DialogInterface;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The DELETE button of the galleries' confirmation for the selected events; kind picks the list.
 * 0: cloud image events, 1: cloud video events (EventDeletionTask), 2: local image events
 * (DeleteEventsTask), 3: local video events. Cloud images and local videos are deleted here the
 * same way: off the UI thread, waiting up to 30 seconds, then the result is shown on the UI thread.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener, Runnable {
    public final Object fragment;
    public final int count;
    public final int kind;
    /** Set on the instance that shows a deletion's result. */
    private final boolean report;

    /**
     * The public constructor makes the non-reporting instance that serves as the dialog's button
     * listener.
     */
    public DeleteConfirmListener(Object fragment, int count, int kind) {
        this(fragment, count, kind, false);
    }

    private DeleteConfirmListener(Object fragment, int count, int kind, boolean report) {
        this.fragment = fragment;
        this.count = count;
        this.kind = kind;
        this.report = report;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog closes first for every kind, before any task is submitted.
        dialog.dismiss();
        switch (kind) {
            case 0:
                run(((CloudEventsFragment) fragment).executor, this);
                return;
            case 1:
                run(((RemoteVideoListFragment) fragment).executor, new EventDeletionTask((RemoteVideoListFragment) fragment, count, 0));
                return;
            case 2:
                run(((LocalEventsFragment) fragment).executor, new DeleteEventsTask((LocalEventsFragment) fragment, count, 0));
                return;
            default:
                run(((LocalVideoEventsFragment) fragment).executor, this);
        }
    }

    /**
     * A shut-down executor would reject the task, so the click then does nothing.
     */
    private static void run(java.util.concurrent.ExecutorService executor, Runnable task) {
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }

    @Override
    public final void run() {
        // Only kind 0 and the default branch of onClick submit this object, so any kind other than
        // 0 here came through the default branch.
        if (kind == 0) {
            deleteCloudImages((CloudEventsFragment) fragment);
        } else {
            deleteLocalVideos((LocalVideoEventsFragment) fragment);
        }
    }

    private void deleteCloudImages(CloudEventsFragment images) {
        if (report) {
            if (images.getActivity() == null || images.requireActivity().isFinishing()) {
                return;
            }
            // The count still pending after the wait is subtracted from the selection size. With
            // count 5, 2 left gives 3 and "Events Deleted"; 5 left gives 0 and the failure text. A
            // null request counts as 0 left.
            int left = images.progressController == null ? 0 : (int) images.progressController.getCount();
            if (images.dialog != null) {
                images.dialog.cancel();
                images.dialog = null;
            }
            GallerySelectionHelper.clearSelection(images.adapter, images.events, images.selectionMode);
            images.updateEmptyState();
            AppUtils2.showSnackbar(count - left <= 0 ? "Failed to delete! Try again" : "Events Deleted",
                    (CoordinatorLayout) RemoteGalleryActivity.binding.database);
            return;
        }
        // Without a network the notice is posted, and no request, wait or report follows.
        if (!AppUtils2.isNetworkAvailable()) {
            images.requireActivity().runOnUiThread(new TaskRunnable(8));
            return;
        }
        // The request is set before the deletion starts, so the report instance later reads this
        // same object.
        images.progressController = new PendingRequest(count);
        images.requireActivity().runOnUiThread(new GalleryUpdateRunnable(images, 12));
        ArrayList selected = new ArrayList();
        // The lock on events keeps the list steady while it is scanned; only EventItem rows marked
        // selected are copied.
        synchronized (images.events) {
            for (Object item : images.events) {
                if (item instanceof EventItem && ((EventItem) item).selected) {
                    selected.add(item);
                }
            }
        }
        EventUploader uploader = images.imageFetcher;
        // When the uploader has no live executor, nothing is submitted.
        if (uploader.executor != null && !uploader.executor.isShutdown()) {
            TaskRunner2.runAsync(new DeleteEventsCallback(uploader, selected, new FragmentPresenter(images, 0), 0), uploader.executor);
        }
        // Blocks this worker thread, not the UI thread, for at most 30 seconds.
        await(images.progressController);
        // The fragment can be detached during the wait, so the report is posted only while it is
        // still added and its activity is not finishing.
        if (images.isAdded() && !images.requireActivity().isFinishing()) {
            images.requireActivity().runOnUiThread(new DeleteConfirmListener(images, count, kind, true));
        }
    }

    private void deleteLocalVideos(LocalVideoEventsFragment videos) {
        if (report) {
            if (!videos.isAdded() || videos.requireActivity().isFinishing()) {
                return;
            }
            int left = videos.deleteLatch == null ? 0 : (int) videos.deleteLatch.getCount();
            if (videos.progressDialog != null) {
                videos.progressDialog.cancel();
                videos.progressDialog = null;
            }
            videos.refreshEmptyView();
            GallerySelectionHelper.clearSelection(videos.eventAdapter, videos.events, videos.selectionMode);
            AppUtils2.showSnackbar(count - left <= 0 ? "Failed to delete events!" : "Successfully deleted events",
                    LocalGalleryActivity.binding.coordinatorLayout);
            return;
        }
        // A fresh request for each deletion, sized to the selection, so the report reads only this
        // run's count.
        videos.deleteLatch = new PendingRequest(count);
        videos.requireActivity().runOnUiThread(new LocalEventsTask(videos, 8));
        videos.executor.execute(new LocalEventsTask(videos, 9));
        await(videos.deleteLatch);
        if (videos.isAdded() && !videos.requireActivity().isFinishing()) {
            videos.requireActivity().runOnUiThread(new DeleteConfirmListener(videos, count, kind, true));
        }
    }

    /**
     * A timeout simply returns, and an interrupt is printed and swallowed, so the caller posts its
     * report in either case.
     */
    private static void await(PendingRequest pending) {
        try {
            pending.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
