/*
 * Applies one fetched batch of video events to a RemoteVideoListFragment, and the mode value
 * chooses what happens. Mode 0 shows the list when the batch has entries and hides the selection
 * action when it has none, then requests events from offset 0 with EventCallback2.FUTURE. Mode 1
 * requests older events with EventCallback2.PAST, starting past the current rows plus this batch.
 * Mode 2 prepends a fresh batch at the top or clears the list when nothing is left. Any other mode
 * appends the batch under date headers. The branches share the fragment's items list, adapter,
 * view binding and pendingState, and three of them toggle the selection menu item through the
 * static RemoteGalleryActivity.binding.
 */
package app.core;

import android.view.Menu;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * All input is held in final fields, so running the same instance twice repeats its appends and
 * fetches.
 */
public final class VideoEventsUpdater implements Runnable {

    /**
     * Values 0, 1 and 2 each have their own path, and every other value takes the
     * append-with-headers path.
     */
    public final int mode;
    public final RemoteVideoListFragment fragment;
    /**
     * The batch being applied, which is separate from fragment.items, the adapter's backing list;
     * the append path skips null entries in it.
     */
    public final List items;

    public VideoEventsUpdater(RemoteVideoListFragment fragment, ArrayList items, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The direction that modes 0 and 2 pass to fetchEvents; mode 1 passes EventCallback2.PAST
        // instead.
        EventCallback2 cityFeatures = EventCallback2.FUTURE;
        // The pendingState value stored at the end of mode 2 when that mode does not return early.
        int code2 = 1;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    RemoteVideoListFragment fragment = this.fragment;
                    List events = this.items;
                    List list = fragment.items;

                    // The lock on the fragment's list is held for the whole append, so the header
                    // search, padding and inserts all see one list; the nested lock further down
                    // re-enters the monitor that is already held.
                    synchronized (list) {
                        fragment.removeNullItems();
                        if (!events.isEmpty()) {
                            // Event dates are parsed as yyyy-MM-dd; cal2 is never moved, so it
                            // stays at the moment this run began and serves as the reference for
                            // every header's day count.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Calendar cal1 = Calendar.getInstance();
                            Calendar cal2 = Calendar.getInstance();
                            // If AppUtils2.daysBetween returns 3, the header reads "11" for
                            // premium users and "4" for others.
                            int max_day_check = fragment.premiumUser ? 14 : 7;

                            // Number of items since the last date header, used to keep the grid rows aligned
                            int pos = fragment.items.size();
                            String date_prev = "";

                            // Seeds date_prev from the first VideoEvent found scanning from the
                            // front of the list; dates of later rows are covered by the per-date
                            // header search below.
                            Iterator iterator = fragment.items.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }
                                Object item = iterator.next();

                                if (item instanceof VideoEvent) {
                                    VideoEvent video = (VideoEvent) item;
                                    date_prev = video.date;
                                    break;
                                }
                            }

                            // Unchecked cast: the batch must hold only VideoEvent or null, because
                            // any other element type throws ClassCastException here.
                            for (VideoEvent event : (List<VideoEvent>) events) {
                                if (event != null) {
                                    // Dates compare case-insensitively, so a run of consecutive
                                    // events with one date triggers only one header check, at the
                                    // first of them.
                                    if (!event.date.equalsIgnoreCase(date_prev)) {
                                        date_prev = event.date;
                                        boolean headerExists = false;
                                        // The search covers the entire list, so a date that
                                        // already has a header anywhere gets no second one, even
                                        // when its events arrive after other dates.
                                        Iterator headerIterator = fragment.items.iterator();
                                        while (true) {
                                            if (!headerIterator.hasNext()) {
                                                break;
                                            }
                                            Object item = headerIterator.next();

                                            if (item instanceof DateHeaderItem) {
                                                String headerDate = ((DateHeaderItem) item).date;
                                                if (headerDate != null && headerDate.equalsIgnoreCase(date_prev)) {
                                                    headerExists = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (!headerExists) {
                                            try {
                                                // With pos at 3 when a new date starts, one
                                                // "empty_item" is added first so the header begins
                                                // on an even slot; with pos at 4, nothing is added.
                                                if (pos % 2 != 0) {
                                                    fragment.items.add("empty_item");
                                                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                                                }

                                                // If parsing throws, no header or filler is added
                                                // and pos is not reset; date_prev already holds the
                                                // new date, so later events of that date skip the
                                                // header check, and the event itself is still
                                                // appended below.
                                                Date date = simpleDateFormat.parse(date_prev);
                                                Objects.requireNonNull(date);
                                                cal1.setTime(date);
                                                String daysLeft = String.valueOf(((long) max_day_check) - AppUtils2.daysBetween(cal2, cal1));
                                                DateHeaderItem header = new DateHeaderItem(date_prev, daysLeft);
                                                fragment.items.add(header);
                                                fragment.adapter.notifyItemInserted(fragment.items.size() - 1);

                                                // The header plus this filler fill one pair of
                                                // slots, so the next event starts a new pair and pos
                                                // restarts at 0.
                                                fragment.items.add("empty_item");
                                                fragment.adapter.notifyItemInserted(fragment.items.size() - 1);

                                                pos = 0;
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                // The failure is reported to Crashlytics instead of
                                                // being rethrown, so the rest of the batch is still
                                                // processed.
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                        }
                                    }

                                    // Each event is appended with its own notifyItemInserted, so
                                    // every notification points at the index just filled.
                                    fragment.items.add(event);
                                    fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                                    pos++;
                                }
                            }
                        }
                        // Reveals the list after any append, and also when the batch was empty but
                        // the list already held rows.
                        if (fragment.items.size() > 0) {
                            ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                            ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                            ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                            ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                        }
                        List itemList = fragment.items;

                        synchronized (itemList) {
                            // A single null row is added at the end only when a fetch was pending
                            // (state 3), the batch came back empty and the last row is not already
                            // null, and the view then scrolls to it; the last-row check keeps
                            // repeated empty batches from stacking null rows.
                            if (fragment.pendingState == 3 && fragment.items.size() > 0 && fragment.items.get(fragment.items.size() - 1) != null && events.isEmpty()) {
                                fragment.items.add(null);
                                fragment.adapter.notifyItemInserted(fragment.items.size() - 1);
                                ((RecyclerView) fragment.binding.recyclerView).scrollToPosition(fragment.items.size() - 1);
                            }
                        }
                        if (fragment.items.size() > 0) {
                            // The selection action follows RemoteGalleryActivity.deleteAllowed
                            // only when the gallery binding and its toolbar menu exist and the
                            // fragment is refreshing; every outcome ends the run without touching
                            // pendingState.
                            VideoUploadCacheDao galleryBinding = RemoteGalleryActivity.binding;
                            if (galleryBinding != null) {
                                if (((MaterialToolbar) galleryBinding.deleteStatement).getMenu() != null && fragment.refreshing) {
                                    Menu menu = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu();
                                    menu.findItem(R.id.selection).setVisible(RemoteGalleryActivity.deleteAllowed);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // Mode 2 hides the progress bar before choosing a branch, so it goes away in all
                // three outcomes.
                RemoteVideoListFragment fragment = this.fragment;
                List events = this.items;

                ((ContentLoadingProgressBar) fragment.binding.progressBar).hide();
                ((ContentLoadingProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                // Clears only when the batch is empty and countVideoItems() returns 0; the code
                // then falls through to show "No Video Events" and set pendingState to 1.
                if (events.isEmpty() && fragment.countVideoItems() == 0) {
                    // The removed range is sized from the list before clear() empties it.
                    fragment.adapter.notifyItemRangeRemoved(0, fragment.items.size());
                    fragment.items.clear();
                    VideoUploadCacheDao galleryBinding = RemoteGalleryActivity.binding;
                    if (galleryBinding != null) {
                        if (((MaterialToolbar) galleryBinding.deleteStatement).getMenu() != null && fragment.refreshing) {
                            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(false);
                        }
                    }
                } else if (!events.isEmpty()) {
                    VideoUploadCacheDao galleryBinding = RemoteGalleryActivity.binding;
                    if (galleryBinding != null) {
                        if (((MaterialToolbar) galleryBinding.deleteStatement).getMenu() != null && fragment.refreshing) {
                            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(true);
                        }
                    }

                    // New events go in at index 0 ahead of the existing rows, then the view
                    // scrolls to the top and another FUTURE fetch from offset 0 starts; this path
                    // returns early, so pendingState stays 3 and the status views are not touched.
                    fragment.pendingState = 3;
                    fragment.items.addAll(0, events);
                    fragment.adapter.notifyItemRangeInserted(0, events.size());
                    fragment.scrollToTop();
                    fragment.remoteLoader.fetchEvents(0, RemoteGalleryActivity.cameraId, cityFeatures);
                    return;
                }

                // Reached after a clear, or when the batch was empty but video rows remain; in the
                // second case the list stays visible.
                if (fragment.countVideoItems() > 0) {
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                } else {
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.INVISIBLE);
                    ((MaterialTextView) fragment.binding.statusTextView).setText("No Video Events");
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.VISIBLE);
                }
                fragment.pendingState = code2;
            } else {
                RemoteVideoListFragment fragment = this.fragment;
                List events = this.items;

                // getActivity() is checked first because requireActivity() throws when the
                // fragment is detached; when it is detached or finishing, nothing is fetched and
                // pendingState is left unchanged.
                if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                    fragment.pendingState = 3;
                    // The offset skips both the rows already listed and this batch: with 20 rows
                    // and a 10-event batch, the PAST fetch starts at 30.
                    fragment.remoteLoader.fetchEvents(fragment.items.size() + events.size(), RemoteGalleryActivity.cameraId, EventCallback2.PAST);
                }
            }
        } else {
            RemoteVideoListFragment fragment = this.fragment;
            List events = this.items;

            // The same attachment guard as mode 1; a detached or finishing fragment gets no update
            // and no fetch.
            if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                // A non-empty batch only reveals the list here; this mode never adds its events to
                // fragment.items.
                if (events.size() > 0) {
                    ((MaterialTextView) fragment.binding.statusTextView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) fragment.binding.recyclerView).setVisibility(View.VISIBLE);
                } else {
                    VideoUploadCacheDao galleryBinding = RemoteGalleryActivity.binding;
                    if (galleryBinding != null) {
                        if (((MaterialToolbar) galleryBinding.deleteStatement).getMenu() != null && fragment.refreshing) {
                            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(false);
                        }
                    }
                }

                // Both outcomes mark a fetch as pending and request events from offset 0 in the
                // FUTURE direction.
                fragment.pendingState = 3;
                fragment.remoteLoader.fetchEvents(0, RemoteGalleryActivity.cameraId, cityFeatures);
            }
        }
    }
}
