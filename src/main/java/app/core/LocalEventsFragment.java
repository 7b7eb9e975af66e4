/*
 * Shows local image events in a paged grid backed by the shared synchronized events list.
 * onViewCreated builds the adapter, the grid and an EventVideoStore loader over that list, then
 * queues the first page. Loader-side methods such as applyLoadedEvents, finishLoading and
 * cancelLoading hand their UI work to the main thread or the RecyclerView. onViewCaptured either
 * toggles selection or opens the image in LocalImagesGallery, and onViewReleased starts selection
 * mode. onDestroyView undoes the setup: it unregisters the receiver, stops the executor and
 * pending handler work, and releases the loader and database helper.
 */
package app.core;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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
import com.velvetro.eye.local_gallery.LocalGalleryActivity;
import com.velvetro.eye.local_gallery.LocalImagesGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

public final class LocalEventsFragment extends Fragment implements ViewDragCallback, ImageEventsSink {
    public static final int DEFAULT_MODE;
    /**
     * Shared with the adapter and the loader and touched from several threads, so any iteration
     * here holds its lock, as in finishLoading and updateEmptyMessage.
     */
    public final List events = Collections.synchronizedList(new ArrayList());
    /**
     * Handed to the loader in onViewCreated and stopped with shutdownNow in onDestroyView.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ReentrantLock lock = new ReentrantLock();
    public final AtomicReference selection = new AtomicReference<>(null);
    /**
     * Switched by GallerySelectionHelper; it decides whether onViewCaptured toggles an item or
     * opens it.
     */
    public final AtomicBoolean selectionMode = new AtomicBoolean(false);
    public final Handler handler = new Handler();

    public UploadCacheDao binding;
    public EventListAdapter2 adapter;
    public Dialog dialog = null;
    public PendingRequest pendingTask = null;
    public GridLayoutManager layoutManager;
    /**
     * Set to 2 while the first page is queued, 1 after a non-empty page arrives, and 4 when an
     * empty page arrives after items are already shown.
     */
    public int loadState = 1;

    public int offset = 0;
    public int pageSize = 20;
    /**
     * Set true in finishLoading (even when it returns early) and false in cancelLoading.
     */
    public boolean loading = false;
    public EventVideoStore loader;
    public DeletedEventReceiver deletedReceiver;
    public DatabaseHelper cacheHelper;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UploadCacheDao.inflate(inflater, container);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        if (deletedReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(deletedReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deletedReceiver = null;
        }

        // A null token removes every pending callback and message, so nothing posted earlier runs
        // against the views cleared below.
        handler.removeCallbacksAndMessages(null);

        if (executor != null) {
            executor.shutdownNow();
        }
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }

        if (pendingTask != null) {
            pendingTask = null;
        }

        if (loader != null) {
            loader.release();
            loader = null;
        }
        if (cacheHelper != null) {
            cacheHelper.close();
            cacheHelper = null;
        }

        // The adapter's items are cleared before the reference is dropped.
        if (adapter != null) {
            adapter.clearItems();
            adapter = null;
        }

        selection.set(null);
        layoutManager = null;
        adapter = null;
        binding = null;

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Selection menu visibility is recomputed from the current events each time the fragment
        // returns to the foreground.
        GallerySelectionHelper.updateSelectionMenuVisibility(events);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = requireActivity().getApplicationContext();
        cacheHelper = new DatabaseHelper(context);
        adapter = new EventListAdapter2(events, this);
        requireActivity().getApplicationContext();

        // Tablets and Arc devices get three columns; every other device gets two.
        int spanCount = AppUtils2.isTablet(Application.instance) || AppUtils2.isArcDevice(Application.instance)
                ? 3
                : 2;

        layoutManager = new GridLayoutManager(requireContext(), spanCount);
        loader = new EventVideoStore(events, executor, this, cacheHelper);

        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
        ((SimpleItemAnimator) Objects.requireNonNull(((RecyclerView) binding.recyclerView).getItemAnimator())).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new FastScrollListener(this, 3));

        // Paging restarts from offset 0 with 20 items per page, so the first request covers items
        // 0 to 19.
        events.clear();
        offset = 0;
        pageSize = 20;
        ((RecyclerView) binding.recyclerView).setVisibility(View.INVISIBLE);
        ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
        ((ContentLoadingProgressBar) binding.progressBar).show();
        // The grid stays invisible and the progress bar shows until the loader reports back.
        loadState = 2;
        // The first request is queued with -1 and the offset and page size just reset.
        loader.queueTaskEnabled(-1, offset, pageSize);

        // Registered with LocalBroadcastManager for "deleted_event_images"; onDestroyView
        // unregisters this same instance.
        deletedReceiver = new DeletedEventReceiver(this, 0);
        IntentFilter filter = new IntentFilter("deleted_event_images");
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(deletedReceiver, filter);
    }


    /**
     * Scans for at least one EventItem while holding the list lock, then posts CallbackRunnable
     * kind 6 with that result to the UI thread. It returns early if the fragment is detached, its
     * activity is finishing, or LocalGalleryActivity.binding is null.
     */
    public final void finishLoading() {
        loading = true;
        if (!isAdded() || requireActivity().isFinishing() || LocalGalleryActivity.binding == null) {
            return;
        }

        boolean hasEvents = false;

        synchronized (events) {
            for (Object item : events) {
                if (item instanceof EventItem) {
                    hasEvents = true;
                    break;
                }
            }
        }

        // The scan result is copied into a final local so it can be handed to the runnable.
        final boolean hasItems = hasEvents;

        requireActivity().runOnUiThread(new CallbackRunnable(6, this, hasItems));
    }

    /**
     * The list may hold entries other than EventItem, so emptiness is judged by EventItem alone.
     * With none, the list is cleared and the status text is shown instead of the grid. Otherwise
     * EventUpdateTask 7 is posted to the RecyclerView.
     */
    public final void updateEmptyMessage() {
        boolean hasEvents = false;

        synchronized (events) {
            for (Object item : events) {
                if (item instanceof EventItem) {
                    hasEvents = true;
                    break;
                }
            }
        }

        if (!hasEvents) {
            events.clear();
            // The list is still cleared when the view is gone; only the view updates are skipped.
            if (binding == null) {
                return;
            }
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.GONE);
            ((MaterialTextView) binding.statusTextView).setText("No Local Image Events");
            ((MaterialTextView) binding.statusTextView).setVisibility(View.VISIBLE);
            return;
        }

        if (binding != null && getActivity() != null && !requireActivity().isFinishing()) {
            ((RecyclerView) binding.recyclerView).post(new EventUpdateTask(this, 7));
        }
    }


    /**
     * Chooses UI work from the new page and the current list while holding the list lock. Both
     * empty posts task 3 only. Otherwise tasks 4 and 5 run, and then an empty page sets loadState
     * 4 and posts task 6, while a non-empty page sets loadState 1 and posts BillingTask 23 with
     * the list. For example, a first page of 20 gives loadState 1, and a later empty page after
     * those 20 gives loadState 4.
     */
    public final void applyLoadedEvents(ArrayList list) {
        synchronized (events) {
            if (!isAdded() || requireActivity().isFinishing()) {
                return;
            }

            if (list.isEmpty() && events.isEmpty()) {
                requireActivity().runOnUiThread(new EventUpdateTask(this, 3));
            } else {
                requireActivity().runOnUiThread(new EventUpdateTask(this, 4));
                ((RecyclerView) binding.recyclerView).post(new EventUpdateTask(this, 5));

                if (list.isEmpty()) {
                    loadState = 4;
                    requireActivity().runOnUiThread(new EventUpdateTask(this, 6));
                } else {
                    loadState = 1;
                    ((RecyclerView) binding.recyclerView).post(new BillingTask(23, this, list));
                }
            }
        }
    }

    /**
     * Clears the loading flag first, so it is reset even when the fragment is no longer attached.
     */
    public final void cancelLoading() {
        loading = false;
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        requireActivity().runOnUiThread(new EventUpdateTask(this, 2));
    }

    /**
     * pos indexes the events list directly, and positions that hold anything other than an
     * EventItem are ignored.
     */
    @Override
    public final void onViewCaptured(View view, int pos) {
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        final Object item = events.get(pos);
        if (item instanceof EventItem) {
            if (selectionMode.get()) {
                final EventItem eventItem = (EventItem) item;
                // In selection mode the item flips its selected flag and the card's checked state
                // follows it. The title is then refreshed, and selection mode is reset if nothing
                // remains selected.
                eventItem.selected = !eventItem.selected;

                ((MaterialCardView) view).setChecked(eventItem.selected);
                view.performHapticFeedback(1, 2);
                GallerySelectionHelper.updateSelectionTitle(events);

                requireActivity();
                GallerySelectionHelper.resetIfNothingSelected(
                        adapter,
                        events,
                        selectionMode
                );
            } else {
                EventItem eventItem = (EventItem) item;
                File imageFile = new File(eventItem.path);

                // When the stored path is missing, each existing alternative in paths overwrites
                // it and the loop does not stop early, so the last existing one wins. For example,
                // if the paths are a (missing), b and c (both present), the result is c.
                if (!imageFile.exists()) {
                    Iterator<String> pathIterator = ((ArrayList<String>) eventItem.paths).iterator();

                    while (pathIterator.hasNext()) {
                        String path = (String) pathIterator.next();
                        File f = new File(path);

                        if (!f.exists()) {
                            continue;
                        }

                        eventItem.path = f.getAbsolutePath();
                    }
                }

                // Checked again because none of the alternatives may exist; in that case a warning
                // dialog is shown and no activity is started.
                if (!new File(eventItem.path).exists()) {
                    AlertDialogBuilder alert = new AlertDialogBuilder(requireActivity());
                    alert.params.message = "The requested image file could not be found. It may be corrupt or removed.";
                    alert.setTitle("Image Not Found");
                    alert.params.iconId = android.R.drawable.stat_sys_warning;
                    alert.setPositiveButton("OK", new ClickAction3(0));
                    alert.show();
                    return;
                }

                // The gallery receives the resolved file path and the event's detectionId as
                // extras.
                Intent intent = new Intent(requireActivity().getBaseContext(), LocalImagesGallery.class);
                intent.putExtra("filePath", eventItem.path);
                intent.putExtra("detectionId", eventItem.detectionId);
                startActivity(intent);
            }
        }
    }

    /**
     * Outside selection mode this marks the item selected and enters selection mode through
     * GallerySelectionHelper. Inside it, the call is handed to onViewCaptured, which toggles the
     * item.
     */
    @Override
    public final void onViewReleased(View view, int pos) {
        if (!isAdded() || requireActivity().isFinishing()) {
            return;
        }
        if (!selectionMode.get()) {
            final Object item = events.get(pos);
            if (item instanceof EventItem) {
                ((EventItem) item).selected = true;
                ((MaterialCardView) view).setChecked(true);

                GallerySelectionHelper.updateSelectionTitle(events);

                GallerySelectionHelper.enterSelectionMode(
                        selectionMode,
                        events,
                        adapter,
                        (RecyclerView) binding.recyclerView
                );
            }
        } else {
            onViewCaptured(view, pos);
        }
    }
}
