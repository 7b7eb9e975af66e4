/*
 * Runs one of several list, toolbar, dialog or deletion actions on a LocalEventsFragment, chosen
 * by an integer code fixed at construction. Each instance acts on the fragment's shared state: its
 * events list, adapter, view binding, loader and dialog. Callers therefore create a new task for
 * each action. Loading placeholders are added as null entries by code 0 and removed by code 5, and
 * code 7 regroups events under date headers. Deletion is split into steps: code 8 opens the
 * progress dialog, and code 9 deletes the selected events and posts code 10 to the UI thread once
 * per event, which advances the dialog's bar.
 */
package app.core;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventUpdateTask implements Runnable {
    public final LocalEventsFragment fragment;
    /**
     * Action code. Codes 0 through 9 each have their own branch, and any other value, such as the
     * 10 posted during deletion, falls to the default branch, which advances the dialog progress
     * by one.
     */
    public final int taskId;

    public EventUpdateTask(LocalEventsFragment fragment, int taskId) {
        this.taskId = taskId;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                // A null entry marks the loading row; case 5 later removes the first null it
                // finds.
                fragment.events.add(null);
                fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                break;
            case 1:
                // Requests the next page, passing the index of the current last entry together
                // with the fragment's offset and page size.
                fragment.loader.queueTaskEnabled(fragment.events.size() - 1, fragment.offset, fragment.pageSize);
                break;
            case 2: {
                // Does nothing unless selection mode is on.
                if (fragment.selectionMode.get()) {
                    GallerySelectionHelper.resetViews(fragment.events, fragment.adapter);
                    // Fails fast when the fragment is no longer attached
                    fragment.requireActivity();
                    GallerySelectionHelper.clearSelection(fragment.adapter, fragment.events, fragment.selectionMode);
                }
                break;
            }
            case 3: {
                ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.INVISIBLE);
                ((MaterialTextView) fragment.binding.statusTextView).setText("No Local Image Events");
                ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                // LocalGalleryActivity.binding is static; when it is null, only the fragment's own
                // views change, and a null menu returns early.
                if (LocalGalleryActivity.binding != null) {
                    if (((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu() == null)
                        return;
                    // The selection menu item is hidden only while fragment.loading is true.
                    if (fragment.loading)
                        ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu()
                                .findItem(R.id.selection).setVisible(false);
                }
                break;
            }
            case 4: {
                ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);

                if (LocalGalleryActivity.binding != null) {
                    if (((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu() == null)
                        return;
                    // Mirrors case 3: the selection item is shown again only while
                    // fragment.loading is true.
                    if (fragment.loading)
                        ((MaterialToolbar) LocalGalleryActivity.binding.toolbar).getMenu()
                                .findItem(R.id.selection).setVisible(true);
                }
                break;
            }
            case 5: {
                int idx = 0;
                // Removes only the first null entry; breaking right after the removal means the
                // for-each iterator is never advanced over the modified list.
                for (Object obj : fragment.events) {
                    if (obj == null) {
                        fragment.events.remove(idx);
                        fragment.adapter.notifyItemRemoved(idx);
                        break;
                    }
                    ++idx;
                }
                break;
            }
            case 6: {
                // requireActivity throws if the fragment is no longer attached.
                AppUtils2.showSnackbar("All images loaded", fragment.requireActivity(), null);
                break;
            }
            case 7: {
                // Rebuilds the list. It strips every entry that is not an EventItem, including
                // headers, padding strings and null placeholders, and resets the adapter. It then
                // re-adds the events in their existing order, with a date header before each run
                // of equal dates.
                synchronized (fragment.events) {
                    Iterator<Object> iterator = fragment.events.iterator();
                    while (iterator.hasNext()) {
                        Object obj = iterator.next();
                        if (!(obj instanceof EventItem)) {
                            iterator.remove();
                        }
                    }

                    List<Object> animateItems = new ArrayList<>(fragment.events);
                    fragment.events.clear();

                    ((RecyclerView) fragment.binding.recyclerView).getRecycledViewPool().clear();
                    fragment.adapter.notifyDataSetChanged();

                    String group = "";
                    // group holds the date of the current run; inRow counts the events added since
                    // the last header.
                    int inRow = 0;
                    for (Object obj : animateItems) {
                        if (!(obj instanceof EventItem)) continue;
                        try {
                            // Dates are compared case-insensitively and only against the previous
                            // event, so a date that reappears after a different date gets a second
                            // header.
                            if (!((EventItem) obj).date.equalsIgnoreCase(group)) {
                                group = ((EventItem) obj).date;
                                DateHeaderItem header =
                                        new DateHeaderItem(group, null);

                                // Ensure header starts on the left
                                int spanCount =
                                        fragment.layoutManager.getSpanCount() >= 3 ? 3 : 2;
                                // Pads the unfinished row before a new header. With spanCount 3
                                // and four events since the last header, remainder is 1, so two
                                // empty items are added. With five events, remainder is 2 and one
                                // is added. With six events, none are added.
                                int remainder = inRow % spanCount;

                                if (remainder != 0) {
                                    // Insert one empty item
                                    fragment.events.add("empty_item");
                                    fragment.adapter.notifyItemInserted(fragment.events.size() - 1);

                                    // Insert a second empty item when two cells of the row are left
                                    if (spanCount - remainder == 2) {
                                        fragment.events.add("empty_item");
                                        fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                    }
                                }


                                // The header is followed by one empty item, or two when the span
                                // count is at least 3, so its row holds spanCount entries and the
                                // next event starts a fresh row.
                                fragment.events.add(header);
                                fragment.adapter.notifyItemInserted(fragment.events.size() - 1);

                                fragment.events.add("empty_item");
                                fragment.adapter.notifyItemInserted(fragment.events.size() - 1);

                                // Add second empty item if spanCount = 3
                                if (fragment.layoutManager.getSpanCount() >= 3) {
                                    fragment.events.add("empty_item");
                                    fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                }

                                // inRow restarts at 0 so the padding arithmetic counts only this
                                // date's events.
                                inRow = 0;
                            }
                            fragment.events.add(obj);
                            fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                            inRow++;
                        } catch (Exception e) {
                            // A failing event is logged and skipped; the remaining events are
                            // still re-added.
                            e.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
                break;
            }
            case 8: {
                // Locks the fragment, the same monitor case 9 holds around the pendingTask
                // countdown.
                synchronized (fragment) {
                    // Any earlier dialog is cancelled and dropped before a new one replaces it.
                    if (fragment.dialog != null) {
                        fragment.dialog.cancel();
                        fragment.dialog = null;
                    }
                    // Create custom dialog object
                    fragment.dialog = new Dialog(fragment.requireActivity());
                    // No title bar
                    fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Initialize dialog
                    fragment.dialog.setCancelable(false);
                    // The dialog can't be dismissed by back or by an outside touch, so it stays up
                    // until other code cancels it.
                    fragment.dialog.setCanceledOnTouchOutside(false);
                    // Assigns (sets) an xml file to the dialog
                    fragment.dialog.setContentView(R.layout.delete_events_dialog);

                    TextView tagText = (MaterialTextView) fragment.dialog.findViewById(R.id.underTitle);
                    TextView titleText = (MaterialTextView) fragment.dialog.findViewById(R.id.title);
                    LinearProgressIndicator progressBar =
                            fragment.dialog.findViewById(R.id.progressIndicator);

                    titleText.setText("DELETING EVENT(s)");
                    tagText.setText("Deleting events... Please wait");

                    progressBar.setProgress(0);
                    // The maximum comes from pendingTask.maxProgress, so pendingTask must be set
                    // before this runs; the default branch then adds one for each deleted event.
                    progressBar.setMax(fragment.pendingTask.maxProgress);
                    progressBar.show();

                    // Create the dialog and make it visible to user
                    fragment.dialog.create();
                    fragment.dialog.show();

                    // The window background is made transparent after show().
                    fragment.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                break;
            }
            case 9: {
                try {
                    // Waits one second before deleting, blocking the thread that runs this task.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Holds the events lock for the whole deletion. Selected events are collected and
                // removed after the loop, on the UI thread, since removing while iterating would
                // throw ConcurrentModificationException.
                synchronized (fragment.events) {
                    List<EventItem> eventToRemove = new ArrayList<>();

                    for (Object object : fragment.events) {
                        if (object instanceof EventItem && ((EventItem) object).selected) {
                            eventToRemove.add((EventItem) object);

                            try {
                                // Loads the images stored for the event's detection id; each one
                                // is then deleted by its path.
                                List<EventItem> images = fragment.loader.getImagesForDetection(((EventItem) object).detectionId);
                                // A null image list skips this event; the finally below
                                // still counts down.
                                if (images == null) {
                                    continue;
                                }

                                // Opens one writable database per event and closes it through
                                // try-with-resources. If this block throws, the event is taken off
                                // the removal list, so it stays in the list.
                                try (SQLiteDatabase db = fragment.cacheHelper.getWritableDatabase()) {
                                    for (EventItem item : images) {
                                        try {
                                            // fragment.lock serialises each image deletion with
                                            // other holders of that lock. A failing image is only
                                            // logged, and the loop moves on to the next image.
                                            fragment.lock.lock();
                                            if (DatabaseHelper.deleteImage(db, item.path)) {
                                                System.out.println("Image deleted successfully");
                                            } else {
                                                System.out.println("Failed to delete image!");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            fragment.lock.unlock();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    eventToRemove.remove(object);
                                    continue;
                                }

                                try {
                                    // Posts action 10 to advance the dialog bar by one, but only
                                    // while the activity exists and is not finishing.
                                    if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                                        fragment.requireActivity().runOnUiThread(new EventUpdateTask(fragment, 10));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // Pauses 100 ms between deleted events.
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                try {
                                    synchronized (fragment) {
                                        // Counts down once per selected event, whether deletion
                                        // succeeded, was skipped or failed, and never goes below
                                        // zero.
                                        if (fragment.pendingTask != null && fragment.pendingTask.getCount() > 0) {
                                            fragment.pendingTask.countDown();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                            }
                        }
                    }

                    // Without an activity, the removal is not posted, and the selected events
                    // remain in the list.
                    if (fragment.getActivity() != null) {
                        fragment.requireActivity().runOnUiThread(() -> {
                            synchronized (fragment.events) {
                                fragment.events.removeAll(eventToRemove);
                            }
                            if (fragment.adapter != null) {
                                fragment.adapter.notifyDataSetChanged();
                                fragment.updateEmptyMessage();
                            }
                        });
                    }
                }
                break;
            }
            default: {
                // Reached for any code not listed above, and does nothing when no dialog is open.
                // The texts are set again and the bar advances by one; failures such as missing
                // views are only logged.
                if (fragment.dialog != null) {
                    try {
                        TextView tagText = (MaterialTextView) fragment.dialog.findViewById(R.id.underTitle);
                        TextView titleText = (MaterialTextView) fragment.dialog.findViewById(R.id.title);
                        LinearProgressIndicator progressBar =
                                fragment.dialog.findViewById(R.id.progressIndicator);

                        titleText.setText("DELETING EVENT(s)");
                        tagText.setText("Deleting events... Please wait");

                        progressBar.setProgress(progressBar.getProgress() + 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
