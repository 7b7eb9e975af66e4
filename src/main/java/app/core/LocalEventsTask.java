/*
 * Runnable that carries out one list, view or deletion step on a LocalVideoEventsFragment, picked
 * by the taskId given at construction. Paging runs as a chain: case 0 appends a null loading
 * placeholder and posts case 6 after 100 ms to ask the eventLoader for the next page, and case 4
 * later drops that placeholder. Case 7 rebuilds the list with date headers. Cases 8, 9 and the
 * default branch show a deletion dialog, delete the selected events' videos and advance the
 * dialog's progress. Cases 7 and 9 lock the shared events list, and case 9 counts down the owner's
 * deleteLatch.
 */
package app.core;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class LocalEventsTask implements Runnable {
    /**
     * Picks the branch of run: values 0 to 9 have their own cases, and any other value, such as
     * the 10 that case 9 posts, takes the default progress step.
     */
    public final int taskId;

    /**
     * Fragment whose list, adapter, bindings, loader and deletion state every branch reads or
     * changes; the task keeps no other state.
     */
    public final LocalVideoEventsFragment owner;

    @Override
    public final void run() {
        int size;
        switch (this.taskId) {
            case 0:
                // A null entry stands for the loading row at the end of the list; case 4 removes
                // the first null it finds.
                this.owner.events.add(null);

                this.owner.eventAdapter.notifyItemInserted(this.owner.events.size() - 1);
                ((RecyclerView) this.owner.binding.recyclerView).scrollToPosition(this.owner.eventAdapter.getItemCount() - 1);
                // Case 6 runs 100 ms later on the same handler and passes events.size() - 1, which
                // is the placeholder's index unless something else was appended meanwhile.
                this.owner.handler.postDelayed(new LocalEventsTask(owner, 6), 100L);
                return;

            case 1:
                if (this.owner.selectionMode.get()) {
                    GallerySelectionHelper.resetViews(this.owner.events, this.owner.eventAdapter);
                    // Fails fast when the fragment is no longer attached
                    this.owner.requireActivity();
                    GallerySelectionHelper.clearSelection(this.owner.eventAdapter, this.owner.events, this.owner.selectionMode);
                    return;
                }
                return;

            case 2:
                ((RecyclerView) this.owner.binding.recyclerView).setVisibility(View.INVISIBLE);
                ((MaterialTextView) this.owner.binding.statusTextView).setText("No Local Video Events");
                ((MaterialTextView) this.owner.binding.statusTextView).setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) this.owner.binding.progressBar).hide();
                // The selection menu item belongs to the gallery activity's static binding, so it
                // is hidden only when that binding and its menu exist and canLoad is set.
                if (LocalGalleryActivity.binding != null &&
                        ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu() != null &&
                        this.owner.canLoad) {
                    ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu().findItem(R.id.selection).setVisible(false);
                    return;
                }
                return;

            case 3:
                ((MaterialTextView) this.owner.binding.statusTextView).setVisibility(View.INVISIBLE);
                ((RecyclerView) this.owner.binding.recyclerView).setVisibility(View.VISIBLE);
                // Counterpart of case 2: the list is shown, and the selection item becomes visible
                // under the same three conditions.
                if (LocalGalleryActivity.binding != null &&
                        ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu() != null &&
                        this.owner.canLoad) {
                    ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu().findItem(R.id.selection).setVisible(true);
                    return;
                }
                return;

            case 4:
                size = 0;
                // size equals the index of the element just returned, since the update step
                // increments it only after each element has been checked.
                for (Iterator object = this.owner.events.iterator(); object.hasNext(); size++) {
                    // Breaking right after remove stops the iterator from advancing over a
                    // modified list, which would throw ConcurrentModificationException, so each
                    // run removes only the first null.
                    if (object.next() == null) {
                        this.owner.events.remove(size);
                        this.owner.eventAdapter.notifyItemRemoved(size);
                        break;
                    }
                }
                return;

            case 5:
                AppUtils2.showSnackbar("All videos loaded", this.owner.requireActivity(), null);
                return;

            case 6:
                this.owner.eventLoader.queueTaskDisabled(this.owner.events.size() - 1, this.owner.offset, this.owner.pageSize);
                return;

            case 7:
                // First pass keeps only VideoEvent entries: AdViews are destroyed before removal,
                // and old headers, filler strings and null placeholders are dropped.
                synchronized (this.owner.events) {
                    Iterator<Object> iterator = this.owner.events.iterator();
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        if (object instanceof AdView) {
                            ((AdView) object).destroy();
                            iterator.remove();
                        } else if (!(object instanceof VideoEvent)) {
                            iterator.remove();
                        }
                    }

                    String date = "";
                    int count = 0;

                    // The copy holds the surviving events while the list is cleared and the
                    // recycled view pool emptied, so the adapter restarts from zero and each row
                    // is re-added with its own insert notification.
                    List<Object> copy = new ArrayList<>(this.owner.events);
                    this.owner.events.clear();
                    this.owner.eventAdapter.notifyDataSetChanged();
                    ((RecyclerView) this.owner.binding.recyclerView).getRecycledViewPool().clear();

                    for (Object object : copy) {
                        if (!(object instanceof VideoEvent)) continue;

                        VideoEvent event = (VideoEvent) object;
                        try {
                            // A header is added whenever an event's date differs, ignoring case,
                            // from the previous event's, so a date that comes back after another
                            // date gets a second header; grouping depends on the order of events.
                            if (!(event.date).equalsIgnoreCase(date)) {
                                date = ((VideoEvent) object).date;
                                DateHeaderItem header = new DateHeaderItem(date, null);
                                // count is the number of rows in the current date group. An odd
                                // count gets one "empty_item" so the group fills an even number of
                                // slots, and every header is followed by an "empty_item". Example:
                                // dates A, A, A, B give header A, empty, a1, a2, a3, empty, header
                                // B, empty, b1.
                                if (count % 2 != 0) {
                                    this.owner.events.add("empty_item");
                                    this.owner.eventAdapter.notifyItemInserted(this.owner.events.size() - 1);
                                }
                                this.owner.events.add(header);
                                this.owner.eventAdapter.notifyItemInserted(this.owner.events.size() - 1);
                                this.owner.events.add("empty_item");
                                this.owner.eventAdapter.notifyItemInserted(this.owner.events.size() - 1);
                                count = 0;
                            }
                            this.owner.events.add(object);
                            this.owner.eventAdapter.notifyItemInserted(this.owner.events.size() - 1);
                            count++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
                return;

            case 8:
                // Locks the owner, as case 9 does around deleteLatch. Any earlier dialog is
                // cancelled first, so at most one deletion dialog is held.
                synchronized (this.owner) {
                    if (this.owner.progressDialog != null) {
                        this.owner.progressDialog.cancel();
                        this.owner.progressDialog = null;
                    }

                    this.owner.progressDialog = new Dialog(this.owner.requireActivity());
                    this.owner.progressDialog.requestWindowFeature((int) 1);
                    this.owner.progressDialog.setCancelable(false);
                    this.owner.progressDialog.setCanceledOnTouchOutside(false);
                    this.owner.progressDialog.setContentView(R.layout.delete_events_dialog);
                    MaterialTextView underTitle = this.owner.progressDialog.findViewById(R.id.underTitle);
                    MaterialTextView title = this.owner.progressDialog.findViewById(R.id.title);
                    LinearProgressIndicator progressIndicator = this.owner.progressDialog.findViewById(R.id.progressIndicator);

                    title.setText("DELETING EVENT(s)");
                    underTitle.setText("Deleting events... Please wait");
                    progressIndicator.setProgress(0);
                    // Progress runs from 0 to the latch's maxProgress. Each default-branch run
                    // adds 1; case 9 posts one after each selected event whose file list loads
                    // while the activity is alive.
                    progressIndicator.setMax(this.owner.deleteLatch.maxProgress);

                    progressIndicator.show();

                    this.owner.progressDialog.create();
                    this.owner.progressDialog.show();
                    this.owner.progressDialog.getWindow().setBackgroundDrawableResource(17170445);
                }
                return;

            case 9:
                // Deletes the stored videos of every selected event, then drops those events from the list
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (this.owner.events) {
                    List<Object> deletedEvents = new ArrayList<>();
                    for (Object object : this.owner.events) {
                        // Only selected VideoEvent entries are handled. Each is added to
                        // deletedEvents before any work, so an event whose file list is null is
                        // still removed from the list.
                        if (!(object instanceof VideoEvent) || !((VideoEvent) object).selected) continue;

                        deletedEvents.add(object);
                        try {
                            EventVideoStore loader = this.owner.eventLoader;
                            String eventId = ((VideoEvent) object).detectionId;
                            // imageStore is created lazily on first use from the loader's helper
                            // and image directory, then reused for later events.
                            if ((EventDatabase) loader.imageStore == null) {
                                loader.imageStore = new EventDatabase((DatabaseHelper) loader.dbHelper, loader.imageDir);
                            }
                            ArrayList videos = ((EventDatabase) loader.imageStore).loadFiles(eventId);
                            if (videos == null) {
                                continue;
                            }

                            // try-with-resources closes the writable database after this event's
                            // videos. If opening it or the loop throws, the event is taken back
                            // out of deletedEvents and stays in the list.
                            try (SQLiteDatabase writableDatabase = this.owner.databaseHelper.getWritableDatabase()) {
                                for (Object item : videos) {
                                    VideoItem video = (VideoItem) item;
                                    try {
                                        // dbLock serializes each deleteVideo call with other
                                        // holders of the lock. A failed delete is only printed and
                                        // does not keep the event in the list.
                                        this.owner.dbLock.lock();
                                        if (DatabaseHelper.deleteVideo(writableDatabase, video.file.getAbsolutePath())) {
                                            System.out.println("Video deleted successfully");
                                        } else {
                                            System.out.println("Failed to delete video!");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        this.owner.dbLock.unlock();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                deletedEvents.remove(object);
                            }

                            try {
                                if (this.owner.getActivity() != null && !this.owner.requireActivity().isFinishing()) {
                                    // Posts a default-branch task to the UI thread to advance the
                                    // dialog's progress by one, then pauses 100 ms. Nothing is
                                    // posted once the activity is gone or finishing.
                                    this.owner.requireActivity().runOnUiThread(new LocalEventsTask(this.owner, 10));
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } finally {
                            try {
                                synchronized (this.owner) {
                                    // The latch counts down in the finally block for every
                                    // selected event, even when deletion failed or the event was skipped.
                                    // This releases whoever waits on deleteLatch.
                                    CountDownLatch latch = this.owner.deleteLatch;
                                    if (latch != null && latch.getCount() > 0L) {
                                        this.owner.deleteLatch.countDown();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    // Removal from the list and the adapter refresh run on the UI thread after all
                    // selected events are processed; refreshEmptyView runs only when the adapter
                    // still exists.
                    if (this.owner.getActivity() != null) {
                        this.owner.requireActivity().runOnUiThread(() -> {
                            synchronized (this.owner.events) {
                                this.owner.events.removeAll(deletedEvents);
                            }
                            if (this.owner.eventAdapter != null) {
                                this.owner.eventAdapter.notifyDataSetChanged();
                                this.owner.refreshEmptyView();
                            }
                        });
                    }
                }
                return;

            default:
                // Progress step for case 9. It does nothing without a dialog, and a missing view
                // inside the dialog is caught and printed.
                if (this.owner.progressDialog != null) {
                    try {
                        MaterialTextView underTitle = this.owner.progressDialog.findViewById(R.id.underTitle);
                        MaterialTextView title = this.owner.progressDialog.findViewById(R.id.title);
                        LinearProgressIndicator progressIndicator = this.owner.progressDialog.findViewById(R.id.progressIndicator);

                        title.setText("DELETING EVENT(s)");
                        underTitle.setText("Deleting events... Please wait");
                        progressIndicator.setProgress(progressIndicator.getProgress() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * taskId is fixed for the life of the task, so each posted step gets a new instance, as in
     * cases 0 and 9.
     */
    public LocalEventsTask(LocalVideoEventsFragment owner, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
    }
}
