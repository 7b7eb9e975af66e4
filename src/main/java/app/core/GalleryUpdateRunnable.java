/*
 * Carries out one step of the cloud gallery fragment's load, display, cache-reset and delete flow.
 * It reads and writes the fragment's shared fields directly: the events list, adapter, binding,
 * paging values, loadState and dialog. Some steps chain into others: task 1 posts task 3 or 4 to
 * the UI thread depending on network availability, and task 8 posts task 9 after clearing the
 * download cache. Tasks 9 and 11 lock the fragment's events list while they rebuild it. The
 * default branch locks the fragment while it replaces its dialog.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

// -----------------------------------------------------------------------------------------
// Runs one of the gallery fragment's tasks, selected by taskId
// -----------------------------------------------------------------------------------------
public final class GalleryUpdateRunnable implements Runnable {
    /**
     * Selects the branch of run(). Values 0 to 11 have their own cases, and any other value opens
     * the delete-progress dialog.
     */
    public final int taskId;
    /**
     * The fragment whose fields every branch reads or mutates. It is held by reference, so changes
     * made here are seen by the fragment.
     */
    public final CloudEventsFragment fragment;

    /**
     * Only stores the target and task id. Running happens when the instance is passed to a thread
     * or to runOnUiThread, as tasks 1 and 8 do.
     */
    public GalleryUpdateRunnable(CloudEventsFragment fragment, int taskId) {
        this.taskId = taskId;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0: {
                // Does nothing unless selection mode is on.
                if (fragment.selectionMode.get()) {
                GallerySelectionHelper.resetViews(
                    fragment.events, fragment.adapter);
                // requireActivity throws IllegalStateException when the fragment is detached, in
                // which case clearSelection below is not reached.
                fragment.requireActivity();

                GallerySelectionHelper.clearSelection(
                    fragment.adapter, fragment.events, fragment.selectionMode);
            }
                break;
            }

            case 1: {
                // Load images when online, otherwise show the offline message
                fragment.premium = BillingUtils.hasValidLocalSubscription();
                // The premium flag read above sets the 14 or 7 day count in task 11. Tasks 3 and 4
                // touch views, so they are posted to the UI thread, unless the fragment is no longer
                // attached.
                android.app.Activity activity = fragment.getActivity();
                if (activity == null) {
                    break;
                }
                if (AppUtils2.isNetworkAvailable()) {
                    activity.runOnUiThread(new GalleryUpdateRunnable(fragment, 3));
                } else {
                    activity.runOnUiThread(new GalleryUpdateRunnable(fragment, 4));
                }
                break;
            }

            case 2: {
                // Request the next page of gallery items
                if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                    if (fragment.binding != null) {
                        ((LinearProgressIndicator) fragment.binding.loadingBar).show();
                        // Passes the current number of list items as the first argument, unlike
                        // the fresh loads in tasks 3, 9 and 10, which pass -1.
                        fragment.imageFetcher.sendEvent(fragment.events.size(), fragment.pageIndex, RemoteGalleryActivity.cameraId, fragment.pageSize);
                    }
                }
                break;
            }

            case 3: {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.VISIBLE);
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).show();
                    // loadState is set to 2 whenever a fresh request with -1 goes out, here and in
                    // tasks 9 and 10.
                    fragment.loadState = 2;
                    fragment.imageFetcher.sendEvent(-1, fragment.pageIndex, RemoteGalleryActivity.cameraId, fragment.pageSize);
                }
                break;
            }

            case 4: {
                if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                    ((MaterialTextView) fragment.binding.statusTextView).setText("No Internet Connection");
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.VISIBLE);
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                    // Uses the same loadState value 4 that task 7 sets after the last page.
                    fragment.loadState = 4;
                }
                break;
            }

            case 5: {
                ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                ((LinearProgressIndicator) fragment.binding.loadingBar).hide();

                // Failure handling depends on whether any image events are already listed. With
                // none, the list is hidden and the server error text is shown. Otherwise the
                // existing items stay visible and the status text is hidden.
                if (fragment.countImageEvents() == 0) {
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.INVISIBLE);
                    ((MaterialTextView) fragment.binding.statusTextView).setText("Failed to load Images\nServer Error");
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.VISIBLE);

                    // The toolbar's selection item is only changed while fragment.loading is set.
                    // Here it is hidden because no images are listed.
                    if (RemoteGalleryActivity.binding != null &&
                            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null && fragment.loading) {
                        ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(false);
                    }
                } else {
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                    // Visibility follows RemoteGalleryActivity.deleteAllowed, so the selection
                    // item appears only when deletion is allowed.
                    if (RemoteGalleryActivity.binding != null &&
                            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null && fragment.loading) {
                        ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(RemoteGalleryActivity.deleteAllowed);
                    }
                }

                // The toast appears only while fragment.loading is set. requireActivity throws if
                // the fragment is detached.
                if (fragment.loading) {
                    Toast.makeText(fragment.requireActivity()
                                    .getApplicationContext(),
                            "Failed to get images from server!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 6: {
                if (fragment.getActivity() != null &&
                        !fragment.requireActivity()
                                .isFinishing()) {
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                    // loadState becomes 1 once the list is made visible.
                    fragment.loadState = 1;
                }
                break;
            }

            case 7: {
                AppUtils2.showSnackbar("All images loaded", fragment.requireActivity(), null);
                ((LinearProgressIndicator) fragment.binding.loadingBar).hide();
                fragment.loadState = 4;
                break;
            }

            case 8: {
                // Clears the image download cache first, then posts task 9 so the list reset and
                // the refetch happen on the UI thread afterwards.
                CloudEventsDatabase.getInstance(Application.instance).getImageDownloadDao().clearCache();
                fragment.requireActivity().runOnUiThread(new GalleryUpdateRunnable(fragment, 9));
                break;
            }

            case 9: {
            // Locks events so the clear and refetch do not interleave with task 11 or with other
            // code synchronized on the same list.
            synchronized (fragment.events) {
                if (fragment.getActivity() != null &&
                        !fragment.requireActivity().isFinishing()) {
                    fragment.events.clear();
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.GONE);
                    ((RecyclerView) fragment.binding.recyclerView).getRecycledViewPool().clear();
                    fragment.adapter.notifyDataSetChanged();
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).show();
                    ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.VISIBLE);
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.GONE);

                    // Paging restarts at page 0 with 10 items, the same reset task 10 does without
                    // touching any views.
                    fragment.pageIndex = 0;
                    fragment.pageSize = 10;
                    fragment.loadState = 2;

                    fragment.imageFetcher.sendEvent(-1, fragment.pageIndex, RemoteGalleryActivity.cameraId, fragment.pageSize);
                }
            }
            break;
        }
            case 10: {
                // Unlike task 9, this leaves the current list and views untouched and only resets
                // paging before sending a fresh request.
                fragment.loadState = 2;
                fragment.pageIndex = 0;
                fragment.pageSize = 10;
                fragment.imageFetcher.sendEvent(-1, fragment.pageIndex, RemoteGalleryActivity.cameraId, fragment.pageSize);
                break;
            }

            case 11: {
                synchronized(fragment.events) {
                    // The first pass strips headers and padding strings left by a previous run, so
                    // running this task again does not stack duplicate headers.
                    Iterator<Object> iterator = fragment.events.iterator();
                    // Remove all header items (only keep EventItem objects)
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        if (!(object instanceof EventItem)) {
                            iterator.remove();

                        }
                    }

                    // Copies the remaining EventItems, then empties the live list so it can be
                    // refilled one item at a time with insert notifications.
                    final ArrayList<Object> events = new ArrayList<>(fragment.events);
                    fragment.events.clear();
                    ((RecyclerView) fragment.binding.recyclerView).getRecycledViewPool().clear();
                    fragment.adapter.notifyDataSetChanged();

                    String previousDate = "";
                    // eventCounter counts the events added under the current date and resets to 0
                    // whenever new headers are added.
                    int eventCounter = 0;
                    
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    Calendar compareCalendar = Calendar.getInstance();
                    
                    int reminderDays = fragment.premium ? 14 : 7;

                    for (Object object : events) {
                        if (object instanceof EventItem) {
                            try {
                                // Headers are added only when the date string differs from the
                                // previous event's. Events on the same date therefore get one
                                // header pair only if they are adjacent in the list; a date that
                                // reappears later gets its headers again.
                                if (!((EventItem) object).date.equalsIgnoreCase(previousDate)) {
                                    Date date = format.parse(((EventItem) object).date);
                                    Objects.requireNonNull(date);
                                    previousDate = ((EventItem) object).date;
                                    calendar.setTime(date);
                                    // The day header shows reminderDays minus daysBetween(now,
                                    // event date). For example, with premium (14) and daysBetween
                                    // returning 3, the label reads "11".
                                    final String reminderDay =
                                            String.valueOf(reminderDays -
                                                    AppUtils2.daysBetween(compareCalendar, calendar));
                                    DateHeaderItem headerItem = new DateHeaderItem(previousDate, null);
                                    DateHeaderItem dayHeader = new DateHeaderItem(null, reminderDay);

                                    // Pads the previous date group to an even count. For example,
                                    // three events on one date are followed by one "empty_item"
                                    // before the next date's two headers, while two events get no
                                    // padding.
                                    if (eventCounter % 2 != 0) {
                                        fragment.events.add("empty_item");
                                        fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                    }
                                    fragment.events.add(headerItem);
                                    fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                    fragment.events.add(dayHeader);
                                    fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                    eventCounter = 0;
                                }
                                // This add sits inside the try, so an event whose date is null or
                                // fails to parse is logged to Crashlytics and left out of the
                                // rebuilt list.
                                fragment.events.add(object);
                                fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
                                eventCounter++;

                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                }
                break;
            }

            default:
                // Locks the fragment so two runs of this branch cannot both replace
                // fragment.dialog at the same time.
                synchronized (fragment) {
                // Any existing dialog is cancelled first, so only the newest one stays referenced
                // by the fragment.
                if (fragment.dialog != null) {
                    fragment.dialog.cancel();
                    fragment.dialog = null;
                }
                
                fragment.dialog = new Dialog(fragment.requireActivity());
                fragment.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be dismissed by the back button or by an outside touch, so it
                // stays up until it is cancelled in code.
                fragment.dialog.setCancelable(false);
                fragment.dialog.setCanceledOnTouchOutside(false);
                fragment.dialog.setContentView(R.layout.delete_events_dialog);

                MaterialTextView underTitle = fragment.dialog.findViewById(R.id.underTitle);
                MaterialTextView title = fragment.dialog.findViewById(R.id.title);
                LinearProgressIndicator progressIndicator = fragment.dialog.findViewById(R.id.progressIndicator);
                title.setText("DELETING EVENT(s)");
                underTitle.setText("Deleting events... Please wait");

                progressIndicator.setProgress(0);
                // Progress runs from 0 up to progressController.maxProgress, which is read once
                // when the dialog is built.
                progressIndicator.setMax(fragment.progressController.maxProgress);
                progressIndicator.show();
                fragment.dialog.create();
                fragment.dialog.show();
                // Clears the window's default background after show() so only the layout's own
                // drawn content is visible.
                fragment.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
                break;
        }
    }
}
