/*
 * Displays cloud image events as a two-column grid mixing EventItem entries and DateHeaderItem
 * headers, all stored in the shared synchronized events list. onViewCreated builds the adapter and
 * an EventUploader over that same list, registers a receiver for "deleted_event_images" broadcasts
 * and starts the first load on a background executor. Fetched batches come back through
 * applyEvents, which drops duplicates under the list's lock and posts the resulting UI updates to
 * the main thread. Taps and long presses arrive through the ViewDragCallback methods and either
 * open an event's images or toggle multi-selection. onDestroyView releases the receiver, executor,
 * fetcher, dialog and binding; onStart can start a new fetch depending on loadState.
 */
package app.core;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.Application;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Implements ViewDragCallback so the adapter can report taps and long presses, and EmptyMarker3 so
 * it can be handed to EventUploader as its callback.
 */
public final class CloudEventsFragment extends Fragment implements ViewDragCallback, EmptyMarker3 {

    /** Initial UI state before the first event list has been loaded. */
    public static final int INITIAL_STATE = 0;

    /**
     * onStart reads this value, and a value of 1 or 4 triggers a new fetch; applyEvents sets it to
     * 1 when an appended batch adds new items.
     */
    public int loadState = INITIAL_STATE;
    /**
     * Holds both EventItem and DateHeaderItem objects, which is why the element type is Object;
     * the adapter and the fetcher share this same instance, and applyEvents locks on it while
     * merging.
     */
    public final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * onDestroyView shuts this executor down, and onViewCreated replaces it if the fragment's view
     * is created again.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    public EventUploader imageFetcher;
    public EventListAdapter2 adapter;
    public GridLayoutManager layoutManager;
    public UploadCacheDao binding;
    /**
     * While true, a tap toggles an event's selection instead of opening its images.
     */
    public final AtomicBoolean selectionMode = new AtomicBoolean(false);
    public final AtomicReference<Object> pendingRequest = new AtomicReference<>(null);
    /**
     * Runnables posted here are removed in onDestroyView so that none of them runs after the
     * binding is cleared.
     */
    public final Handler handler = new Handler();

    public Dialog dialog = null;
    public PendingRequest progressController = null;
    public EventDeletedReceiver deletionReceiver = null;

    public int pageIndex = 0;
    public int pageSize = 10;
    /** Whether the account is premium; selects the retention message for date headers. */
    public boolean premium = false;
    /** Set while image loading is in progress. */
    public boolean loading = false;

    /**
     * Can be called from a background thread, because the UI update is posted with runOnUiThread,
     * and only while the activity is still alive.
     */
    public final void finishLoading() {
        loading = false;
        if (getActivity() != null && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(new GalleryUpdateRunnable(this, 0));
        }
    }

    /**
     * Merges newly fetched event items into the visible list.
     *
     * @param action   requested gallery action
     * @param newItems newly fetched events, or null
     * @param append   selects the append handling instead of the first-load handling
     */
    public final void applyEvents(int action, ArrayList<EventItem> newItems, boolean append) {
        // Locking on the list keeps concurrent batches from interleaving their duplicate checks
        // with the merge.
        synchronized (events) {
            if (getActivity() == null || requireActivity().isFinishing()) {
                return;
            }

            if (newItems == null) {
                // No result: let the UI thread handle it.
                requireActivity().runOnUiThread(new GalleryUpdateRunnable(this, 5));
                return;
            }

            // Remove duplicates contained within the incoming batch.
            for (int i = 0; i < newItems.size(); i++) {
                // After a removal, j is stepped back so that the element shifted into slot j is
                // checked as well. For example, ids a,a,a collapse to a single a, and the first
                // occurrence is the one kept.
                for (int j = i + 1; j < newItems.size(); j++) {
                    if (newItems.get(i).detectionId.equals(newItems.get(j).detectionId)) {
                        newItems.remove(j);
                        j--;
                    }
                }
            }

            // Remove events that are already present in the current list.
            for (int i = newItems.size() - 1; i >= 0; i--) {
                EventItem item = newItems.get(i);
                for (Object existing : events) {
                    if (existing instanceof EventItem
                            && item.detectionId.equals(((EventItem) existing).detectionId)) {
                        newItems.remove(i);
                        break;
                    }
                }
            }

            // Handling for a first load, when append is false.
            if (!append) {
                if (newItems.size() > 0) {
                    String lastCameraId = "";
                    for (int i = 0; i < newItems.size(); i++) {
                        // The field compared here is date, not a camera id. A loader task is
                        // queued whenever an item's date differs, ignoring case, from the last
                        // date that queued one. For example, dates d1,d1,d2 queue two tasks, one
                        // for d1 and one for d2.
                        if (!newItems.get(i).date.equalsIgnoreCase(lastCameraId)) {
                            lastCameraId = newItems.get(i).date;
                            // Queue a fetch task each time the cameraId changes.
                            EventUploader fetcher = imageFetcher;
                            String cameraId = RemoteGalleryActivity.cameraId;
                            ExecutorService fetchExecutor = fetcher.executor;
                            // No task is queued once the fetcher's executor has been shut down,
                            // for example after onDestroyView.
                            if (fetchExecutor != null && !fetchExecutor.isShutdown()) {
                                TaskRunner2.runAsync(new EventLoaderTask(fetcher, cameraId, lastCameraId, 1), fetcher.executor);
                            }
                        }
                    }
                }

                // Action -1 selects ListUpdateTask mode 0. Otherwise, a non-empty batch posts
                // update 6 and an empty batch posts ListUpdateTask mode 1.
                if (action == -1) {
                    requireActivity().runOnUiThread(new ListUpdateTask(this, newItems, 0));
                } else if (newItems.size() > 0) {
                    requireActivity().runOnUiThread(new GalleryUpdateRunnable(this, 6));
                } else {
                    requireActivity().runOnUiThread(new ListUpdateTask(this, newItems, 1));
                }
            } else {
                // Append handling. Action 0 and empty batches return early, so neither of them
                // reaches the final post below.
                if (action == 0) {
                    requireActivity().runOnUiThread(new ListUpdateTask(this, newItems, 2));
                    return;
                }
                if (newItems.isEmpty()) {
                    requireActivity().runOnUiThread(new GalleryUpdateRunnable(this, 7));
                    return;
                }
                // Marks that appended items arrived, which makes the next onStart call fetch
                // again.
                loadState = 1;
            }

            // Apply the final list state on the main thread.
            ((RecyclerView) binding.recyclerView).post(new ListUpdateTask(this, newItems, 3));
        }
    }

    /** Shows the empty placeholder when no image events remain, otherwise refreshes the list. */
    public final void updateEmptyState() {
        // Only EventItem entries count, so a list holding nothing but date headers is treated as
        // empty.
        boolean hasItems = false;
        for (Object item : events) {
            if (item instanceof EventItem) {
                hasItems = true;
                break;
            }
        }

        if (!hasItems) {
            // Removes any leftover date headers, and clearing the recycled view pool stops stale
            // item views from being reused.
            events.clear();
            ((RecyclerView) binding.recyclerView).getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.progressBar).hide();
            ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.GONE);
            ((MaterialTextView) binding.statusTextView).setText("No Image Events");
            ((MaterialTextView) binding.statusTextView).setVisibility(View.VISIBLE);
            // Update 10 runs 100 ms later through the handler, so onDestroyView cancels it if it
            // is still pending.
            handler.postDelayed(new GalleryUpdateRunnable(this, 10), 100L);
        } else {
            refreshList();
        }
    }

    /** Returns the number of EventItem entries in the dataset. */
    public final int countImageEvents() {
        // Date headers are left out of the count.
        int count = 0;
        for (Object item : events) {
            if (item instanceof EventItem) {
                count++;
            }
        }
        return count;
    }

    public final void updateImageLoading() {
        // The flag is set even when the activity is gone and nothing gets posted.
        loading = true;

        if (isAdded() && !requireActivity().isFinishing() && RemoteGalleryActivity.binding != null) {
            boolean hasItems = false;
            for (Object item : events) {
                if (item instanceof EventItem) {
                    hasItems = true;
                    break;
                }
            }

            // Passes on whether any EventItem is present so that the UI runnable can choose its
            // state.
            requireActivity().runOnUiThread(new CallbackRunnable(2, this, hasItems));
        }
    }

    /** Posts a list refresh to the RecyclerView. */
    public final void refreshList() {
        // binding is null after onDestroyView, and in that case no refresh is posted.
        if (binding != null && !requireActivity().isFinishing()) {
            ((RecyclerView) binding.recyclerView).post(new GalleryUpdateRunnable(this, 11));
        }
    }

    /**
     * Handles taps on a gallery list item.
     * Outside selection mode, opens the event gallery; in selection mode, toggles
     * the event selection state. Date headers show the retention notice.
     */
    @Override
    public final void onViewCaptured(View view, int viewType) {
        // viewType is used as a position into events, and -1 means the view has no position.
        if (viewType == -1) {
            return;
        }

        Object item = events.get(viewType);
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }

        if (item instanceof EventItem) {
            // In selection mode, the card's checked state mirrors the item's selected flag, and
            // both selection helpers receive the updated list.
            if (selectionMode.get()) {
                ((EventItem) item).selected = !((EventItem) item).selected;
                ((MaterialCardView) view).setChecked(((EventItem) item).selected);

                view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                );
                GallerySelectionHelper.updateSelectionTitle(events);
                GallerySelectionHelper.resetIfNothingSelected(adapter, events, selectionMode);
            } else {
                // The gallery activity receives the current camera id and this event's detection
                // id as extras.
                Intent intent = new Intent(requireActivity(), RemoteImagesGallery.class);
                intent.putExtra("camera_id", RemoteGalleryActivity.cameraId);
                intent.putExtra("detection_id", ((EventItem) item).detectionId);
                startActivity(intent);
            }
        } else if (item instanceof DateHeaderItem) {
            AlertDialogBuilder builder = new AlertDialogBuilder(requireActivity());
            builder.setTitle("AUTOMATIC DELETION");

            String message;
            // The premium flag chooses between the 7-day and the 14-day retention notice.
            if (!premium) {
                message = "Images are available in the cloud for 7 days in the free version! "
                        + "Upgrade to Premium to extend this limit to 14 days.";
            } else {
                message = "Images are available in the cloud for 14 days in the premium version.";
            }

            builder.params.message = message;
            builder.setPositiveButton(
                    "GOT IT",
                    new DialogDismissListener(6)
            );
            builder.show();
        }
    }

    /** Handles long presses on a gallery list item. */
    @Override
    public final void onViewReleased(View view, int viewType) {
        if (viewType == -1) {
            return;
        }

        // Long presses do nothing unless the gallery activity allows deletion.
        if (isAdded() && !requireActivity().isFinishing() && RemoteGalleryActivity.deleteAllowed) {
            // The first long press selects the event and puts the gallery into selection mode.
            if (!selectionMode.get()) {
                Object item = events.get(viewType);
                if (item instanceof EventItem) {
                    ((EventItem) item).selected = !((EventItem) item).selected;
                    ((MaterialCardView) view).setChecked(((EventItem) item).selected);
                    GallerySelectionHelper.enterSelectionMode(
                            selectionMode, events, adapter, (RecyclerView) binding.recyclerView
                    );
                    GallerySelectionHelper.updateSelectionTitle(events);
                }
            } else {
                // In selection mode a long press behaves like a tap, toggling the item.
                onViewCaptured(view, viewType);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is valid from here until onDestroyView sets it to null.
        binding = UploadCacheDao.inflate(inflater, container);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // Release receiver, executor, fetchers and UI state to avoid leaks.
        if (deletionReceiver != null) {
            try {
                // Unregisters from the same application-wide LocalBroadcastManager that
                // onViewCreated registered with.
                LocalBroadcastManager.getInstance(Application.instance)
                        .unregisterReceiver(deletionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deletionReceiver = null;
        }

        // A null token removes every pending callback and message, including the delayed update
        // 10.
        handler.removeCallbacksAndMessages(null);

        if (executor != null) {
            // shutdownNow interrupts running loads. A new executor is created when the view is
            // recreated.
            executor.shutdownNow();
        }

        // The fetcher is notified before it is released, and onViewCreated creates a new one.
        if (imageFetcher != null) {
            imageFetcher.refreshEvents();
            imageFetcher = null;
        }

        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }

        // Clears the shared references so they do not outlive the view.
        pendingRequest.set(null);
        progressController = null;
        adapter = null;
        layoutManager = null;
        binding = null;

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart follows onViewCreated in the fragment lifecycle, so imageFetcher has been
        // recreated by the time it is used here.
        if (loadState != INITIAL_STATE) {
            if (loadState == 4 || loadState == 1) {
                imageFetcher.fetchEventsAndNotify(0, RemoteGalleryActivity.cameraId, EventCallback2.FUTURE);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two spans per row give the two-column grid.
        layoutManager = new GridLayoutManager(requireContext(), 2);
        adapter = new EventListAdapter2(events, this);
        // The fetcher writes into the same events list that the adapter displays.
        imageFetcher = new EventUploader(events, (EmptyMarker3) this);

        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);

        // Turning off change animations means notifyItemChanged calls, such as selection toggles,
        // redraw without a crossfade.
        if (((RecyclerView) binding.recyclerView).getItemAnimator() != null) {
            RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) binding.recyclerView).getItemAnimator();
            Objects.requireNonNull(itemAnimator);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        ((RecyclerView) binding.recyclerView).addOnScrollListener(new FastScrollListener(this, 1));

        // Listens for local broadcasts that report deleted event images.
        deletionReceiver = new EventDeletedReceiver(this, 0);
        IntentFilter filter = new IntentFilter("deleted_event_images");
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(deletionReceiver, filter);

        // A shutdown executor cannot accept tasks, so a recreated view needs a new pool.
        if (executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        // Starts the initial load off the main thread.
        executor.execute(new GalleryUpdateRunnable(this, 1));
    }

}
