/*
 * Shows a grid of local video events that an EventVideoStore loads on this fragment's executor.
 * The store hands back pages through showEvents, which posts LocalEventsTask steps and list
 * changes to the UI thread. The events list is shared with the adapter, the loader and the
 * selection helper, and loadState decides when another page may load. Touch callbacks toggle
 * selection or open ShowLocalVideoListActivity. onDestroyView takes down the receiver, handler,
 * executor, loader, database and adapter in turn.
 */
package app.core;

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
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;
import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The local gallery's first page: the video events recorded on this device, by day, loaded from
 * the local events database a page at a time. A tap opens an event's videos, a long press starts
 * selection.
 */
public final class LocalVideoEventsFragment extends Fragment implements ViewDragCallback, VideoEventsView {
    /**
     * A synchronized list, passed by reference to the adapter and the loader, so every change is
     * seen by both. showEvents also locks its monitor.
     */
    public final List events = Collections.synchronizedList(new ArrayList());
    /**
     * A cached pool given to the loader. onDestroyView shuts it down with shutdownNow.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final ReentrantLock dbLock = new ReentrantLock();
    /**
     * True while selection mode is on. It is passed to GallerySelectionHelper's enter and reset
     * calls.
     */
    public final AtomicBoolean selectionMode = new AtomicBoolean(false);
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. Its
     * queue is emptied in onDestroyView.
     */
    public final Handler handler = new Handler();

    public UploadCacheDao binding;
    public EventListAdapter2 eventAdapter;
    public GridLayoutManager layoutManager;
    public EventVideoStore eventLoader;
    public DatabaseHelper databaseHelper;
    public DeletedEventReceiver deletedReceiver;
    public Dialog progressDialog;
    /** Counts down the events still being deleted. */
    public PendingRequest deleteLatch;
    /** 1 when the next page may load, 2 while one loads, 4 when all are loaded. */
    public int loadState = 1;
    /**
     * The first request uses offset 0 and pageSize 20; onViewCreated sets both again.
     */
    public int offset = 0;
    public int pageSize = 20;
    /** Set while this page is the one shown, so it may change the toolbar's selection item. */
    public boolean canLoad = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = UploadCacheDao.inflate(inflater, container);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        databaseHelper = new DatabaseHelper(requireActivity().getApplicationContext());
        eventAdapter = new EventListAdapter2(events, this);
        // Three columns on tablets and ARC devices, two otherwise.
        int spanCount = AppUtils2.isTablet(Application.instance) || AppUtils2.isArcDevice(Application.instance) ? 3 : 2;
        layoutManager = new GridLayoutManager(requireContext(), spanCount);
        eventLoader = new EventVideoStore(events, executor, this, databaseHelper);

        RecyclerView list = (RecyclerView) binding.recyclerView;
        list.setAdapter(eventAdapter);
        list.setLayoutManager(layoutManager);
        list.setHasFixedSize(true);
        ((SimpleItemAnimator) Objects.requireNonNull(list.getItemAnimator())).setSupportsChangeAnimations(false);
        list.addOnScrollListener(new FastScrollListener(this, 4));

        // Starts from an empty list with the spinner shown. loadState 2 marks the first page as
        // pending before it is requested.
        events.clear();
        offset = 0;
        pageSize = 20;
        list.setVisibility(View.INVISIBLE);
        ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
        ((ContentLoadingProgressBar) binding.progressBar).show();
        loadState = 2;
        eventLoader.queueTaskDisabled(-1, offset, pageSize);

        deletedReceiver = new DeletedEventReceiver(this, 1);
        // Listens for "deleted_event_videos" broadcasts until onDestroyView unregisters the
        // receiver.
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(deletedReceiver, new IntentFilter("deleted_event_videos"));
    }

    @Override
    public final void onResume() {
        super.onResume();
        GallerySelectionHelper.updateSelectionMenuVisibility(events);
    }

    /** A page of video events from the device; an empty one ends the paging. */
    @Override
    public final void showEvents(ArrayList page) {
        synchronized (events) {
            // Pages can arrive after the fragment has detached. isAdded is checked first, because
            // requireActivity throws once there is no activity.
            if (!isAdded() || requireActivity().isFinishing()) {
                return;
            }
            // An empty page while nothing is held means there are no events at all, so paging
            // stops with state 4.
            if (page.isEmpty() && events.isEmpty()) {
                loadState = 4;
                requireActivity().runOnUiThread(new LocalEventsTask(this, 2));
                return;
            }
            requireActivity().runOnUiThread(new LocalEventsTask(this, 3));
            ((RecyclerView) binding.recyclerView).post(new LocalEventsTask(this, 4));
            // An empty page after earlier ones only ends the paging.
            if (page.isEmpty()) {
                loadState = 4;
                requireActivity().runOnUiThread(new LocalEventsTask(this, 5));
            } else {
                // loadState goes back to 1 now, while the page itself is added later on the UI
                // thread through post.
                loadState = 1;
                ((RecyclerView) binding.recyclerView).post(() -> {
                    events.addAll(page);
                    // The page is put under its days' headers.
                    new LocalEventsTask(this, 7).run();
                    ((ContentLoadingProgressBar) binding.progressBar).hide();
                });
            }
        }
    }

    /** Shows "No Local Video Events" once no event is left, else puts the headers right again. */
    public final void refreshEmptyView() {
        boolean hasEvents = false;
        // Only VideoEvent rows count. A list that holds only headers or fillers is treated as
        // empty and cleared.
        for (Object item : events) {
            if (item instanceof VideoEvent) {
                hasEvents = true;
                break;
            }
        }
        if (!hasEvents) {
            events.clear();
            eventAdapter.notifyDataSetChanged();
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.GONE);
            ((MaterialTextView) binding.statusTextView).setText("No Local Video Events");
            ((MaterialTextView) binding.statusTextView).setVisibility(View.VISIBLE);
            return;
        }
        // The header rebuild is posted only while the view and the activity are still alive.
        if (binding != null && getActivity() != null && !requireActivity().isFinishing()) {
            ((RecyclerView) binding.recyclerView).post(new LocalEventsTask(this, 7));
        }
    }

    /** This page came into view; it shows its selection item. */
    public final void startLoading() {
        canLoad = true;
        // The selection item is updated only while the gallery activity's binding exists.
        if (isAdded() && !requireActivity().isFinishing() && LocalGalleryActivity.binding != null) {
            GallerySelectionHelper.updateSelectionMenuVisibility(events);
        }
    }

    /** This page left the view; its selection ends. */
    public final void stopLoading() {
        canLoad = false;
        if (isAdded() && !requireActivity().isFinishing()) {
            requireActivity().runOnUiThread(new LocalEventsTask(this, 1));
        }
    }

    @Override
    public final void onViewCaptured(View view, int position) {
        // A position of -1 means no row, so the call is ignored.
        if (position == -1 || !isAdded() || requireActivity().isFinishing()) {
            return;
        }
        Object item = events.get(position);
        // Headers and filler rows do not react; only VideoEvent rows do.
        if (!(item instanceof VideoEvent)) {
            return;
        }
        VideoEvent event = (VideoEvent) item;
        if (selectionMode.get()) {
            // In selection mode a tap toggles the row. FLAG_IGNORE_GLOBAL_SETTING plays the haptic
            // feedback even when the system touch feedback setting is off. The title is then
            // updated, and selection is reset if nothing remains selected.
            event.selected = !event.selected;
            view.setBackground(ContextCompat.getDrawable(requireContext(),
                    event.selected ? R.drawable.list_item_background_selected : R.drawable.list_item_background));
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            GallerySelectionHelper.updateSelectionTitle(events);
            GallerySelectionHelper.resetIfNothingSelected(eventAdapter, events, selectionMode);
            return;
        }
        // Outside selection mode, a tap opens the event's videos, keyed by detection id and date.
        Intent intent = new Intent(requireActivity().getBaseContext(), ShowLocalVideoListActivity.class);
        intent.putExtra("detection_id", event.detectionId);
        intent.putExtra("date", event.date);
        startActivity(intent);
    }

    @Override
    public final void onViewReleased(View view, int position) {
        if (position == -1 || !isAdded() || requireActivity().isFinishing()) {
            return;
        }
        // In selection mode a long press acts as a tap and toggles the row.
        if (selectionMode.get()) {
            onViewCaptured(view, position);
            return;
        }
        Object item = events.get(position);
        // Outside selection mode, a long press selects this row, refreshes it and enters selection
        // mode.
        if (item instanceof VideoEvent) {
            ((VideoEvent) item).selected = true;
            eventAdapter.notifyItemChanged(position);
            GallerySelectionHelper.enterSelectionMode(selectionMode, events, eventAdapter, (RecyclerView) binding.recyclerView);
            GallerySelectionHelper.updateSelectionTitle(events);
        }
    }

    @Override
    public final void onDestroyView() {
        if (deletedReceiver != null) {
            // Unregistering is wrapped so that a failure here is only logged and does not stop the
            // teardown below.
            try {
                LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(deletedReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deletedReceiver = null;
        }
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // shutdownNow stops new work and interrupts any load still running.
        executor.shutdownNow();
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        // The loader is released before the database helper it was given is closed.
        if (eventLoader != null) {
            eventLoader.release();
            eventLoader = null;
        }
        if (databaseHelper != null) {
            databaseHelper.close();
            databaseHelper = null;
        }
        if (eventAdapter != null) {
            eventAdapter.clearItems();
            eventAdapter = null;
        }
        layoutManager = null;
        // Releases the binding, which references the view tree, before the view is destroyed.
        binding = null;
        super.onDestroyView();
    }
}
