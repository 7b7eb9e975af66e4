/*
 * Runs on the UI thread against a CloudEventsFragment's events list, adapter and binding. Every
 * mode first checks that the fragment still has a live activity and a binding. It then either asks
 * the image fetcher for more events, setting loadState to 3 while that request is out and to 1
 * when the newer-events loop ends, or changes the list and notifies its adapter. Append rebuilds
 * its grouping state from the events already held, so a page can go on with a day that an earlier
 * page began.
 */
package app.core;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The cloud image events list's updates, posted to the UI thread: 0 and 1 ask the backend for
 * more events after a cached page (newer, or older when the cache had none), 2 puts newer events
 * at the top, and 3 appends a page under date headers.
 */
public final class ListUpdateTask implements Runnable {
    /**
     * Picks the branch in run: 0, 1 and 2 each have their own case, and any other value appends.
     */
    public final int mode;
    public final CloudEventsFragment fragment;
    /**
     * The page this task brings. Modes 2 and the default insert its events; mode 0 only tests
     * whether it is empty; mode 1 only uses its size.
     */
    public final List items;

    public ListUpdateTask(CloudEventsFragment fragment, ArrayList items, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void run() {
        // The task is posted and may run after the view or the activity has gone. The binding
        // reads below depend on this guard.
        if (fragment.getActivity() == null || fragment.requireActivity().isFinishing() || fragment.binding == null) {
            return;
        }
        switch (mode) {
            case 0:
                // A cached page was found, so the list is shown at once, before newer events are
                // asked for.
                if (!items.isEmpty()) {
                    showList(true);
                }
                fragment.loadState = 3;
                fragment.imageFetcher.fetchEventsAndNotify(0, RemoteGalleryActivity.cameraId, EventCallback2.FUTURE);
                return;
            case 1:
                fragment.loadState = 3;
                // The offset is the events already held plus this page. With 40 held and 20 here,
                // past events are asked for from 60.
                fragment.imageFetcher.fetchEventsAndNotify(fragment.events.size() + items.size(), RemoteGalleryActivity.cameraId, EventCallback2.PAST);
                return;
            case 2:
                ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                if (!items.isEmpty()) {
                    // Newer events go on top; the list then gets its headers again, and the
                    // backend is asked once more until it has nothing newer.
                    setSelectionVisible(true);
                    fragment.loadState = 3;
                    fragment.events.addAll(0, items);
                    fragment.refreshList();
                    fragment.imageFetcher.fetchEventsAndNotify(0, RemoteGalleryActivity.cameraId, EventCallback2.FUTURE);
                    return;
                }
                // Nothing newer came. The list stays if image events remain; otherwise it is
                // emptied, shows the empty status and hides the selection item.
                if (fragment.countImageEvents() > 0) {
                    showList(true);
                } else {
                    fragment.events.clear();
                    fragment.adapter.notifyDataSetChanged();
                    showList(false);
                    ((MaterialTextView) fragment.binding.statusTextView).setText("No Image Events");
                    setSelectionVisible(false);
                }
                // The newer-events loop ends here. The branch above returns earlier with 3.
                fragment.loadState = 1;
                return;
            default:
                append();
        }
    }

    private void showList(boolean show) {
        ((MaterialTextView) fragment.binding.statusTextView).setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        ((RecyclerView) fragment.binding.recyclerView).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setSelectionVisible(boolean visible) {
        // The toolbar item is only touched when the gallery binding and its menu exist and the
        // fragment's loading flag is set. Showing it also needs deleteAllowed.
        if (RemoteGalleryActivity.binding != null && ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null
                && fragment.loading) {
            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection)
                    .setVisible(visible && RemoteGalleryActivity.deleteAllowed);
        }
    }

    /** Appends a page, with a date header and its days-left header before each new day. */
    private void append() {
        // Holds the events list's monitor for the whole append, so the scan and the insertions see
        // one list against other code that locks it.
        synchronized (fragment.events) {
            ((com.google.android.material.progressindicator.LinearProgressIndicator) fragment.binding.loadingBar).hide();
            String previousDate = "";
            int inRow = 0;
            // Replays the held list to recover the last event's date and how many events follow
            // the last dated header. For example, a header followed by 3 events gives inRow 3. A
            // days-left header has a null date and does not reset the count.
            for (Object item : fragment.events) {
                if (item instanceof EventItem) {
                    previousDate = ((EventItem) item).date;
                    inRow++;
                } else if (item instanceof DateHeaderItem && ((DateHeaderItem) item).date != null) {
                    inRow = 0;
                }
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            Calendar day = Calendar.getInstance();
            // Days an event is kept: 14 with premium, else 7. If daysBetween gives 2, a 7-day
            // account shows 5 days left.
            int keepDays = fragment.premium ? 14 : 7;
            for (EventItem event : (List<EventItem>) items) {
                // Null entries in the page add nothing and are not counted.
                if (event == null) {
                    continue;
                }
                // A header goes in only when the date changes, compared without regard to case. A
                // page that goes on with the last held day adds no header.
                if (!event.date.equalsIgnoreCase(previousDate)) {
                    previousDate = event.date;
                    try {
                        Date date = format.parse(previousDate);
                        day.setTime(date);
                        String daysLeft = String.valueOf(keepDays - AppUtils2.daysBetween(today, day));
                        // A row holds two cells, so an odd day is closed with a filler first.
                        if (inRow % 2 != 0) {
                            add("empty_item");
                        }
                        add(new DateHeaderItem(previousDate, null));
                        add(new DateHeaderItem(null, daysLeft));
                        inRow = 0;
                    } catch (ParseException e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                add(event);
                // inRow counts the cells since the last header; only its parity matters for the
                // filler.
                inRow++;
            }
            // The spinner is hidden and the list shown only if at least one image event is held
            // after the append.
            if (fragment.countImageEvents() > 0) {
                ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                showList(true);
                setSelectionVisible(true);
            }
        }
    }

    /**
     * Notifies a single insertion at the new last index, so the adapter binds just that row.
     */
    private void add(Object item) {
        fragment.events.add(item);
        fragment.adapter.notifyItemInserted(fragment.events.size() - 1);
    }
}
