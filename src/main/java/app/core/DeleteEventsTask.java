/*
 * Deletes a batch of the fragment's events away from the UI thread, then reports the outcome on
 * it. Mode 0 stores a fresh latch, posts one EventUpdateTask to the UI thread and one to the
 * executor, and waits up to 30 seconds. It then posts itself in mode 1, which closes the dialog,
 * refreshes the empty message, clears the selection and shows a snackbar.
 */
package app.core;

import android.app.Dialog;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DeleteEventsTask
        implements Runnable {

    /**
     * 0 runs the waiting step, and any other value runs the reporting step.
     */
    public final int mode;

    public final LocalEventsFragment fragment;

    /**
     * Number of events in the batch, which is compared with the latch count that remains.
     */
    public final int total;

    public DeleteEventsTask(LocalEventsFragment eventGalleryFragment, int n, int n2) {
        this.mode = n2;
        this.fragment = eventGalleryFragment;
        this.total = n;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Starts the deletion in the background, waits for it, then reports on the UI thread.
                LocalEventsFragment eventGalleryFragment = this.fragment;
                int n = this.total;
                int n2 = LocalEventsFragment.DEFAULT_MODE;
                // The latch goes on the fragment before either task is posted, because both the
                // wait below and the mode-1 report read it from there.
                eventGalleryFragment.pendingTask = new PendingRequest(n);
                eventGalleryFragment.requireActivity().runOnUiThread(new EventUpdateTask(eventGalleryFragment, 8));
                eventGalleryFragment.executor.execute(new EventUpdateTask(eventGalleryFragment, 9));
                CountDownLatch countDownLatch = eventGalleryFragment.pendingTask;
                if (countDownLatch != null && countDownLatch.getCount() > 0L) {
                    try {
                        // Blocks the current thread, so mode 0 must not run on the UI thread;
                        // after a timeout or an interrupt it still goes on to report whatever
                        // count remains.
                        eventGalleryFragment.pendingTask.await((long) 30, TimeUnit.SECONDS);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }
                // Skips the report if the fragment was detached, or its activity began finishing,
                // during the wait.
                if (!eventGalleryFragment.isAdded() || eventGalleryFragment.requireActivity().isFinishing()) return;
                eventGalleryFragment.requireActivity().runOnUiThread(new DeleteEventsTask(eventGalleryFragment, n, 1));
                return;
            }
            default: {
                break;
            }
        }
        LocalEventsFragment eventGalleryFragment = this.fragment;
        int n = this.total;
        int n3 = LocalEventsFragment.DEFAULT_MODE;
        if (!eventGalleryFragment.isAdded() || eventGalleryFragment.requireActivity().isFinishing()) return;
        int n4 = 0;
        CountDownLatch countDownLatch = eventGalleryFragment.pendingTask;
        if (countDownLatch != null) {
            // With no latch, the remaining count is taken as zero.
            n4 = (int) countDownLatch.getCount();
        }
        Dialog dialog = eventGalleryFragment.dialog;
        if (dialog != null) {
            dialog.cancel();
            eventGalleryFragment.dialog = null;
        }
        eventGalleryFragment.updateEmptyMessage();
        EventListAdapter2 adapter = eventGalleryFragment.adapter;
        AtomicBoolean atomicBoolean = eventGalleryFragment.selectionMode;
        List list = eventGalleryFragment.events;
        Object gallery = eventGalleryFragment.binding.recyclerView;
        eventGalleryFragment.requireActivity();
        GallerySelectionHelper.clearSelection(adapter, list, atomicBoolean);
        // The latch count left over is the number of events that were not deleted.
        if (n - n4 <= 0) {
            AppUtils2.showSnackbar("Failed to delete events!", LocalGalleryActivity.binding.coordinatorLayout);
            return;
        }
        AppUtils2.showSnackbar("Successfully deleted events", LocalGalleryActivity.binding.coordinatorLayout);
    }
}
