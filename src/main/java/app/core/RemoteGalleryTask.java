/*
 * Runnable that performs one of several gallery operations on a RemoteVideoListFragment, chosen by
 * taskType. Some tasks do non-UI work, such as checking the network or clearing a local database
 * table, and then post a follow-up task of another type to the UI thread with runOnUiThread.
 * Others switch the progress bar, status text and list, write the fragment's pendingState, and ask
 * remoteLoader.sendEventAsync for a page of events. Tasks 1 and 8 chain to tasks 6 or 7 and to
 * task 10. Cases that change fragment.items lock that list and notify the adapter after each
 * insert, so the RecyclerView stays in step with the data.
 */
package app.core;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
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
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoteGalleryTask implements Runnable {
    /**
     * Selects the switch case; values 0 to 11 have their own case, and any other value runs the
     * default branch, which shows the deletion dialog.
     */
    public final int taskType;
    /**
     * Fragment whose views, item list, adapter, loader and counters each task reads and writes;
     * tasks share all their state through it.
     */
    public final RemoteVideoListFragment fragment;

    @Override
    public final void run() {
        // Number of days events are kept; raised to 14 for premium users
        int premiumStatus = 7;
        switch (this.taskType) {
            // Ends selection mode: when selection is enabled it resets the item views and clears
            // the selection through GallerySelectionHelper; otherwise it does nothing.
            case 0:
                RemoteVideoListFragment this_ = this.fragment;
                if (this_.selectionEnabled.get()) {
                    GallerySelectionHelper.resetViews(this_.items, this_.adapter);
                    EventListAdapter2 adapter = this_.adapter;
                    AtomicBoolean enabled = this_.selectionEnabled;
                    List<Object> list = this_.items;
                    Object recyclerView = this_.binding.recyclerView;
                    this_.requireActivity();
                    GallerySelectionHelper.clearSelection(adapter, list, enabled);
                    return;
                }
                return;
            // Refreshes the premium flag, then checks connectivity and posts task 6 (start
            // loading) or task 7 (show the offline message) to the UI thread.
            case 1:
                RemoteVideoListFragment this_2 = this.fragment;
                this_2.getClass();
                // Stored on the fragment for later; task 11 reads it to choose a retention of 7 or
                // 14 days for the date headers.
                this_2.premiumUser = BillingUtils.hasValidLocalSubscription();
                boolean isAvailable = AppUtils2.isNetworkAvailable();
                // Nothing is posted once the fragment is no longer attached.
                android.app.Activity activity = this_2.getActivity();
                if (activity == null) {
                    return;
                }
                if (isAvailable) {
                    activity.runOnUiThread(new RemoteGalleryTask(this_2, 6));
                    return;
                }
                activity.runOnUiThread(new RemoteGalleryTask(this_2, 7));
                return;
            // Handles a failed load: hides the progress bar, then either keeps the list on screen
            // or shows a server error text in its place.
            case 2:
                RemoteVideoListFragment this_3 = this.fragment;
                ((ContentLoadingProgressBar) this_3.binding.progressBar).hide();
                ((ContentLoadingProgressBar) this_3.binding.progressBar).setVisibility(View.GONE);
                // A non-zero count means an earlier page is still loaded, so those videos stay
                // visible and no error text is shown.
                if (this_3.countVideoItems() != 0) {
                    ((MaterialTextView) this_3.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) this_3.binding.recyclerView).setVisibility(View.VISIBLE);
                    VideoUploadCacheDao binding = RemoteGalleryActivity.binding;
                    // The static activity binding and its menu are null-checked before the
                    // selection menu item is touched. The item is changed only while refreshing is
                    // set, and here it follows RemoteGalleryActivity.deleteAllowed.
                    if (binding != null && ((MaterialToolbar) binding.deleteStatement).getMenu() != null && this_3.refreshing) {
                        ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(RemoteGalleryActivity.deleteAllowed);
                    }
                } else {
                    ((RecyclerView) this_3.binding.recyclerView).setVisibility(View.INVISIBLE);
                    ((MaterialTextView) this_3.binding.statusTextView).setText("Failed to load Videos\nServer Error");
                    ((MaterialTextView) this_3.binding.statusTextView).setVisibility(View.VISIBLE);
                    VideoUploadCacheDao binding2 = RemoteGalleryActivity.binding;
                    if (binding2 != null && ((MaterialToolbar) binding2.deleteStatement).getMenu() != null && this_3.refreshing) {
                        ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(false);
                    }
                }
                // The toast appears only when refreshing is set; otherwise the failure is shown
                // only on screen.
                if (this_3.refreshing) {
                    Toast.makeText(this_3.requireActivity().getApplicationContext(), "Failed to get videos from server!", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            // A page arrived: shows the list and sets pendingState to 1. It does nothing once the
            // activity is gone or finishing.
            case 3:
                RemoteVideoListFragment this_4 = this.fragment;
                if (this_4.getActivity() == null || this_4.requireActivity().isFinishing()) {
                    return;
                }
                ((MaterialTextView) this_4.binding.statusTextView).setVisibility(View.INVISIBLE);
                ((RecyclerView) this_4.binding.recyclerView).setVisibility(View.VISIBLE);
                this_4.pendingState = 1;
                return;
            // Runs when no more videos are left to load: drops the loading placeholders, reports
            // this in a snackbar, hides the progress bar and shows either the list or an empty
            // message. pendingState 4 is also what task 7 sets.
            case 4:
                RemoteVideoListFragment this_5 = this.fragment;
                // Removes the null placeholder rows that task 5 appends.
                this_5.removeNullItems();
                AppUtils2.showSnackbar("All videos loaded", this_5.requireActivity(), null);
                ((ContentLoadingProgressBar) this_5.binding.progressBar).setVisibility(View.GONE);
                ((ContentLoadingProgressBar) this_5.binding.progressBar).hide();
                if (this_5.countVideoItems() <= 0) {
                    ((RecyclerView) this_5.binding.recyclerView).setVisibility(View.INVISIBLE);
                    ((MaterialTextView) this_5.binding.statusTextView).setText("No Video Events");
                    ((MaterialTextView) this_5.binding.statusTextView).setVisibility(View.VISIBLE);
                } else {
                    ((MaterialTextView) this_5.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) this_5.binding.recyclerView).setVisibility(View.VISIBLE);
                }
                this_5.pendingState = 4;
                return;
            // Requests the next page. If video items are already shown, it first appends a null
            // loading row and scrolls to it.
            case 5:
                RemoteVideoListFragment this_6 = this.fragment;
                if (this_6.getActivity() == null || this_6.requireActivity().isFinishing() || this_6.binding == null) {
                    return;
                }
                if (this_6.countVideoItems() > 0) {
                    // List and adapter changes must happen on the main thread, so any other thread
                    // gets an exception here before the list is touched.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new RuntimeException("Please run on UI thread!");
                    }
                    synchronized (this_6.items) {
                        // Append a single null placeholder (loading row) unless one is already present
                        Iterator<Object> iterator = this_6.items.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                this_6.items.add(null);
                                this_6.adapter.notifyItemInserted(this_6.items.size() - 1);
                                ((RecyclerView) this_6.binding.recyclerView).scrollToPosition(this_6.items.size() - 1);
                                break;
                            } else if (iterator.next() == null) {
                                break;
                            }
                        }
                    }
                }
                // The offset is the list size after any placeholder was added. For example, 9
                // entries plus the new null row send 10; with no video items the size is sent
                // unchanged.
                this_6.remoteLoader.sendEventAsync(this_6.items.size(), this_6.retryCount, RemoteGalleryActivity.cameraId, this_6.pageSize);
                return;
            // Starts a fresh load: shows the progress bar, sets pendingState to 2 and requests
            // with offset -1, keeping the current retryCount and pageSize.
            case 6:
                RemoteVideoListFragment this_7 = this.fragment;
                if (this_7.getActivity() == null || this_7.getActivity().isFinishing()) {
                    return;
                }
                ((ContentLoadingProgressBar) this_7.binding.progressBar).setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) this_7.binding.progressBar).show();
                this_7.pendingState = 2;
                this_7.remoteLoader.sendEventAsync(-1, this_7.retryCount, RemoteGalleryActivity.cameraId, this_7.pageSize);
                return;
            // Offline case: hides the progress bar and shows the message without touching the
            // list. pendingState 4 matches the end-of-list state in task 4.
            case 7:
                RemoteVideoListFragment this_8 = this.fragment;
                if (this_8.getActivity() == null || this_8.getActivity().isFinishing()) {
                    return;
                }
                ((ContentLoadingProgressBar) this_8.binding.progressBar).hide();
                ((ContentLoadingProgressBar) this_8.binding.progressBar).setVisibility(View.GONE);
                ((MaterialTextView) this_8.binding.statusTextView).setText("No Internet Connection");
                ((MaterialTextView) this_8.binding.statusTextView).setVisibility(View.VISIBLE);
                this_8.pendingState = 4;
                return;
            // Deletes every row through the image upload DAO of the cloud events database, then
            // posts task 10 to reset and reload the list on the UI thread.
            case 8:
                RemoteVideoListFragment this_9 = this.fragment;
                CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().deleteAll();
                this_9.requireActivity().runOnUiThread(new RemoteGalleryTask(this_9, 10));
                return;
            // Restarts loading from offset -1 with retryCount 0 and pageSize 10. Unlike task 10,
            // it leaves the list, views and adapter as they are.
            case 9:
                RemoteVideoListFragment this_10 = this.fragment;
                this_10.pendingState = 2;
                this_10.retryCount = 0;
                this_10.pageSize = 10;
                this_10.remoteLoader.sendEventAsync(-1, this_10.retryCount, RemoteGalleryActivity.cameraId, this_10.pageSize);
                return;
            // Full reset: clears the list and its recycled views, shows the progress bar and
            // requests the first page with retryCount 0 and pageSize 10. All of this is done under
            // the items lock and only while the activity is live.
            case 10:
                RemoteVideoListFragment this_11 = this.fragment;
                synchronized (this_11.items) {
                    if (this_11.getActivity() != null && !this_11.requireActivity().isFinishing()) {
                        this_11.items.clear();
                        ((RecyclerView) this_11.binding.recyclerView).setVisibility(View.GONE);
                        ((RecyclerView) this_11.binding.recyclerView).getRecycledViewPool().clear();
                        this_11.adapter.notifyDataSetChanged();
                        ((ContentLoadingProgressBar) this_11.binding.progressBar).show();
                        ((ContentLoadingProgressBar) this_11.binding.progressBar).setVisibility(View.VISIBLE);
                        ((MaterialTextView) this_11.binding.statusTextView).setVisibility(View.GONE);
                        this_11.retryCount = 0;
                        this_11.pageSize = 10;
                        this_11.pendingState = 2;
                        this_11.remoteLoader.sendEventAsync(-1, this_11.retryCount, RemoteGalleryActivity.cameraId, this_11.pageSize);
                        return;
                    }
                    return;
                }
            // Rebuilds the list as date groups from the VideoEvent entries it already holds.
            case 11:
                RemoteVideoListFragment this_12 = this.fragment;
                synchronized (this_12.items) {
                    Iterator<Object> it = this_12.items.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        // Ad views and every other non-VideoEvent entry are removed, including old
                        // date headers, "empty_item" spacers and null placeholders, since a null
                        // fails every instanceof check.
                        if (!(next instanceof AdView)) {
                            if (!(next instanceof VideoEvent)) {
                                it.remove();
                            }
                        } else {
                            it.remove();
                        }
                    }
                    // The surviving events are copied in their current order, and the list is then
                    // cleared so it can be refilled from that copy.
                    ArrayList arrayList = new ArrayList(this_12.items);
                    this_12.items.clear();
                    ((RecyclerView) this_12.binding.recyclerView).getRecycledViewPool().clear();
                    this_12.adapter.notifyDataSetChanged();
                    // Event dates must parse as yyyy-MM-dd; an event whose date fails to parse
                    // throws into the catch below and is not added.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    // calendar2 stays at the current time, while calendar is set to each new
                    // group's date.
                    Calendar calendar2 = Calendar.getInstance();
                    if (this_12.premiumUser) {
                        premiumStatus = 14;
                    }
                    // Regroup events under date headers; an odd-sized group gets a spacer so the next header starts a new row
                    int groupCount = 0;
                    String str = "";
                    for (Object next2 : arrayList) {
                        if (next2 instanceof VideoEvent) {
                            try {
                                if (!((VideoEvent) next2).date.equalsIgnoreCase(str)) {
                                    str = ((VideoEvent) next2).date;
                                    Date parse = dateFormat.parse(str);
                                    Objects.requireNonNull(parse);
                                    calendar.setTime(parse);
                                    // The header text is the retention days minus
                                    // AppUtils2.daysBetween(now, group date). For example, a
                                    // non-premium user with a result of 3 gets "4" (7 - 3); a
                                    // premium user gets "11" (14 - 3).
                                    DateHeaderItem dateHeader = new DateHeaderItem(str, String.valueOf(premiumStatus - AppUtils2.daysBetween(calendar2, calendar)));
                                    // Example: a group of 3 events leaves groupCount at 3, which
                                    // is odd, so one spacer is added before the next header. A
                                    // group of 2 adds none.
                                    if (groupCount % 2 != 0) {
                                        this_12.items.add("empty_item");
                                        this_12.adapter.notifyItemInserted(this_12.items.size() - 1);
                                    }
                                    this_12.items.add(dateHeader);
                                    this_12.adapter.notifyItemInserted(this_12.items.size() - 1);
                                    // A spacer always follows the header, so the header and its
                                    // spacer use up a row together.
                                    this_12.items.add("empty_item");
                                    this_12.adapter.notifyItemInserted(this_12.items.size() - 1);
                                    // The count restarts for the new group, so the padding check
                                    // applies per date.
                                    groupCount = 0;
                                }
                                this_12.items.add(next2);
                                this_12.adapter.notifyItemInserted(this_12.items.size() - 1);
                                // Counts only events, not the header or spacers, so the odd or
                                // even test reflects how many events the group holds.
                                groupCount++;
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }
                    return;
                }
            // Covers task 12 and any unknown type: shows a blocking progress dialog for deleting
            // events. It runs under the fragment's monitor.
            default:
                RemoteVideoListFragment this_13 = this.fragment;
                synchronized (this_13) {
                    Dialog dialog = this_13.dialog;
                    // An earlier dialog is cancelled first, so the fragment keeps a reference to
                    // only one dialog at a time.
                    if (dialog != null) {
                        dialog.cancel();
                        this_13.dialog = null;
                    }
                    this_13.dialog = new Dialog(this_13.requireActivity());
                    // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before
                    // setContentView.
                    this_13.dialog.requestWindowFeature(1);
                    // Neither the back button nor a touch outside closes the dialog, so it stays
                    // until it is cancelled in code.
                    this_13.dialog.setCancelable(false);
                    this_13.dialog.setCanceledOnTouchOutside(false);
                    this_13.dialog.setContentView(R.layout.delete_events_dialog);
                    MaterialTextView underTitle = (MaterialTextView) this_13.dialog.findViewById(R.id.underTitle);
                    MaterialTextView title = (MaterialTextView) this_13.dialog.findViewById(R.id.title);
                    LinearProgressIndicator progressBar = (LinearProgressIndicator) this_13.dialog.findViewById(R.id.progressIndicator);
                    title.setText("DELETING EVENT(s)");
                    underTitle.setText("Deleting events... Please wait");
                    progressBar.setProgress(0);
                    // Progress starts at 0 and runs up to the fragment's dialogHolder.maxProgress.
                    progressBar.setMax(this_13.dialogHolder.maxProgress);
                    progressBar.show();
                    this_13.dialog.create();
                    this_13.dialog.show();
                    // The window background is set after show(), when getWindow() returns the
                    // dialog's window.
                    this_13.dialog.getWindow().setBackgroundDrawableResource(17170445);
                    return;
                }
        }
    }

    /**
     * Stores the fragment and the task type without checking either; an unknown type runs the
     * default branch when run() is called.
     */
    public RemoteGalleryTask(RemoteVideoListFragment remoteVideoListFragment, int i) {
        this.taskType = i;
        this.fragment = remoteVideoListFragment;
    }
}
