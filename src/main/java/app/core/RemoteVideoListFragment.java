/*
 * Shows remote video events in a two-column grid, backed by one synchronized list that holds
 * VideoEvent and DateHeaderItem entries and is shared with the adapter and the EventUploader
 * loader. onViewCreated wires the RecyclerView, adapter and loader around that list, registers a
 * local receiver for "deleted_event_videos" broadcasts and starts RemoteGalleryTask code 1 on a
 * cached executor. Loaded batches arrive in onEventsFetched, which de-duplicates them under the
 * list lock and hands UI work to the main thread through numbered RemoteGalleryTask and
 * VideoEventsUpdater codes. Taps open a video or a retention dialog; long presses enter
 * multi-select when deletion is allowed. onDestroyView unregisters, cancels and nulls everything
 * the view created.
 */
package app.core;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class RemoteVideoListFragment extends Fragment implements ViewDragCallback, DetectionsView {
    /**
     * Always 0, assigned in the static block; onStart treats 0 as nothing pending.
     */
    public static final int DEFAULT_CODE;
    public GridLayoutManager layoutManager;
    public UploadCacheDao binding;
    public EventListAdapter2 adapter;
    public EventUploader remoteLoader;
    /**
     * Collections.synchronizedList locks single calls only; multi-step walks lock on the list
     * itself, as onEventsFetched and removeNullItems do.
     */
    public final List items;
    public ExecutorService executor;
    public final Handler handler;
    public final AtomicReference pendingRequest;
    /**
     * True while multi-select mode is on; decides whether a tap toggles selection or opens the
     * video.
     */
    public final AtomicBoolean selectionEnabled;
    public Dialog dialog;
    /**
     * onStart refetches from offset 0 when this is 1 or 4; onEventsFetched sets it to 1 when a
     * non-empty appended page arrives.
     */
    public int pendingState;
    public PendingRequest dialogHolder;
    public EventDeletedReceiver deletionReceiver;
    public int retryCount;
    public int pageSize;
    /**
     * Picks the 14-day or 7-day retention text shown when a date header is tapped.
     */
    public boolean premiumUser;
    /**
     * Starts true; stopRefreshing clears it and updateRefreshState sets it again.
     */
    public boolean refreshing;

    public RemoteVideoListFragment() {
        // Initialize fields
        this.items = Collections.synchronizedList(new ArrayList());
        // onViewCreated replaces this executor if onDestroyView has shut it down.
        this.executor = Executors.newCachedThreadPool();
        this.selectionEnabled = new AtomicBoolean(false);
        this.pendingRequest = new AtomicReference(null);
        // The no-argument Handler binds to the looper of the constructing thread; it carries
        // delayed tasks such as the 100 ms code-9 task and is cleared in onDestroyView.
        this.handler = new Handler();
        this.dialog = null;
        this.pendingState = DEFAULT_CODE;
        this.dialogHolder = null;
        this.deletionReceiver = null;
        this.retryCount = 0;
        this.pageSize = 10;
        this.premiumUser = false;
        this.refreshing = true;
    }

    public final void stopRefreshing() {
        this.refreshing = false;
        // requireActivity throws when the fragment is detached, so isAdded is checked first.
        if (this.isAdded() && !this.requireActivity().isFinishing()) {
            this.requireActivity().runOnUiThread(new RemoteGalleryTask(this, 0));
        }
    }

    /**
     * Merges a loaded batch into the grid while holding the items lock. Null events runs task code
     * 2 and stops. Otherwise duplicates are dropped, then position and contains pick the UI
     * update: contains false with position -1 uses updater 0, a non-empty batch uses task 3, an
     * empty one updater 1; contains true with position 0 or less uses updater 2 and returns.
     */
    public final void onEventsFetched(int position, ArrayList events, boolean contains) {
        synchronized(this.items) {
            int i;
            if (!this.isAdded() || this.requireActivity().isFinishing()) {
                return;
            }

            if (events == null) {
                this.requireActivity().runOnUiThread(new RemoteGalleryTask(this, 2));
                return;
            }

            // Remove duplicates
            for(i = 0; i < events.size(); ++i) {
                for(int j = i + 1; j < events.size(); ++j) {
                    if (((VideoEvent)events.get(i)).detectionId.equals(((VideoEvent)events.get(j)).detectionId)) {
                        events.remove(j);
                        --j;
                    }
                }
            }

            // Remove items that already exist in the adapter's items
            for(i = events.size() - 1; i >= 0; --i) {
                VideoEvent event = (VideoEvent)events.get(i);
                Iterator iterator = this.items.iterator();

                while(iterator.hasNext()) {
                    Object item = iterator.next();
                    if (item instanceof VideoEvent && event.detectionId.equals(((VideoEvent)item).detectionId)) {
                        events.remove(i);
                        break;
                    }
                }
            }

            if (!contains) {
                if (events.size() > 0) {
                    // Starting from an empty string means the first event's date always triggers a
                    // load.
                    String nextDate = "";
                    i = 0;

                    // A load is queued each time the date differs from the previous event's,
                    // ignoring case, so dates [d1, d1, d2, d1] queue loads for d1, d2 and d1
                    // again.
                    for(int size = events.size(); i < size; ++i) {
                        if (!((VideoEvent)events.get(i)).date.equalsIgnoreCase(nextDate)) {
                            nextDate = ((VideoEvent)events.get(i)).date;
                            EventUploader remoteLoader = this.remoteLoader;
                            String cameraId = RemoteGalleryActivity.cameraId;
                            ExecutorService loaderExecutor = remoteLoader.executor;
                            // The per-date load is skipped when the loader's executor is missing
                            // or shut down.
                            if (loaderExecutor != null && !loaderExecutor.isShutdown()) {
                                TaskRunner2.runAsync(new EventLoaderTask(remoteLoader, cameraId, nextDate, 0), remoteLoader.executor);
                            }
                        }
                    }
                }

                if (position == -1) {
                    this.requireActivity().runOnUiThread(new VideoEventsUpdater(this, events, 0));
                } else if (events.size() > 0) {
                    this.requireActivity().runOnUiThread(new RemoteGalleryTask(this, 3));
                } else {
                    this.requireActivity().runOnUiThread(new VideoEventsUpdater(this, events, 1));
                }
            } else {
                if (position <= 0) {
                    this.requireActivity().runOnUiThread(new VideoEventsUpdater(this, events, 2));
                    return;
                }

                // Set only for a non-empty or empty appended page (position above 0); onStart then
                // refetches from offset 0.
                this.pendingState = 1;
                if (events.isEmpty()) {
                    this.requireActivity().runOnUiThread(new RemoteGalleryTask(this, 4));
                    return;
                }
            }

            // Reached after every contains-false branch, which has already queued one update, and
            // after a non-empty appended page; updater 3 is posted to the RecyclerView's queue as
            // well.
            RecyclerView deleteAdapter = (RecyclerView) this.binding.recyclerView;
            VideoEventsUpdater updater = new VideoEventsUpdater(this, events, 3);
            deleteAdapter.post(updater);
        }
    }

    /**
     * Counts as empty when no VideoEvent remains, even if date headers do; then headers are
     * cleared too, the grid and spinner hidden, "No Video Events" shown and task 9 posted after
     * 100 ms. Otherwise it scrolls to the top.
     */
    public final void updateEmptyState() {
        boolean hasVideoItems = false;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof VideoEvent) {
                hasVideoItems = true;
                break;
            }
        }

        if (!hasVideoItems) {
            this.items.clear();
            ((RecyclerView) this.binding.recyclerView).getRecycledViewPool().clear();
            this.adapter.notifyDataSetChanged();
            ((RecyclerView) this.binding.recyclerView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) this.binding.progressBar).hide();
            ((ContentLoadingProgressBar) this.binding.progressBar).setVisibility(View.GONE);
            ((MaterialTextView) this.binding.statusTextView).setText("No Video Events");
            ((MaterialTextView) this.binding.statusTextView).setVisibility(View.VISIBLE);
            this.handler.postDelayed(new RemoteGalleryTask(this, 9), 100L);
        } else {
            this.scrollToTop();
        }
    }

    /**
     * Counts only VideoEvent entries, skipping date headers and nulls: [header, v, v, header, v]
     * gives 3.
     */
    public final int countVideoItems() {
        int videoCount = 0;
        Iterator iterator = this.items.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof VideoEvent) {
                ++videoCount;
            }
        }
        return videoCount;
    }

    /**
     * refreshing is set before the guards, so it changes even when the fragment is detached or the
     * activity's binding is null.
     */
    public final void updateRefreshState() {
        this.refreshing = true;
        if (!this.isAdded() || this.requireActivity().isFinishing() || RemoteGalleryActivity.binding == null) {
            return;
        }

        boolean hasVideoItems = false;
        Iterator iterator = this.items.iterator();
        while(iterator.hasNext()) {
            if (iterator.next() instanceof VideoEvent) {
                hasVideoItems = true;
                break;
            }
        }

        // Hands code 3 whether any VideoEvent exists so the UI-thread side can choose between the
        // list and empty states.
        CallbackRunnable callback = new CallbackRunnable(3, this, hasVideoItems);
        this.requireActivity().runOnUiThread(callback);
    }

    public final void scrollToTop() {
        // Checks getActivity for null rather than isAdded before calling requireActivity.
        if (this.binding != null && this.getActivity() != null && !this.requireActivity().isFinishing()) {
            ((RecyclerView) this.binding.recyclerView).post(new RemoteGalleryTask(this, 11));
        }
    }

    public final void removeNullItems() {
        // The adapter may only be notified on the main thread, so other threads are rejected
        // outright.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Please run on UI thread!");
        }

        synchronized(this.items) {
            // position counts kept items only, so each notifyItemRemoved index matches the adapter
            // after earlier removals: [a, null, null, b] notifies 1, then 1 again.
            int position = 0;
            Iterator it = this.items.iterator();

            while(it.hasNext()) {
                Object item = it.next();
                if (item == null) {
                    it.remove();
                    this.adapter.notifyItemRemoved(position);
                } else {
                    ++position;
                }
            }
        }
    }

    @Override
    public void onViewCaptured(View view, int position) {
        // -1 is RecyclerView.NO_POSITION, given for a holder that no longer has an adapter
        // position.
        if (position == -1) {
            return;
        }

        // The lookup runs before the attach check, so position must be a valid index into items or
        // this throws.
        Object item = this.items.get(position);
        if (!this.isAdded() || this.requireActivity().isFinishing()) {
            return;
        }

        if (item instanceof VideoEvent) {
            if (this.selectionEnabled.get()) {
                VideoEvent event = (VideoEvent) item;
                if (event.selected) {
                    event.selected = false;
                    view.setBackground(ContextCompat.getDrawable(this.requireActivity().getApplicationContext(), R.drawable.list_item_background));
                } else {
                    event.selected = true;
                    view.setBackground(ContextCompat.getDrawable(this.requireActivity().getApplicationContext(), R.drawable.list_item_background_selected));
                }

                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                GallerySelectionHelper.updateSelectionTitle(this.items);

                List items = this.items;
                EventListAdapter2 adapter = this.adapter;
                AtomicBoolean selectionEnabled = this.selectionEnabled;
                this.requireActivity();
                GallerySelectionHelper.resetIfNothingSelected(adapter, items, selectionEnabled);
                return;
            }

            VideoEvent event = (VideoEvent) this.items.get(position);
            Intent intent = new Intent(this.requireActivity().getBaseContext(), ShowRemoteVideoListActivity.class);
            intent.putExtra("detection_id", event.detectionId);
            intent.putExtra("date", event.date);
            // Camera id and name come from RemoteGalleryActivity's static fields, not from the
            // event.
            intent.putExtra("camera_id", RemoteGalleryActivity.cameraId);
            intent.putExtra("camera_name", RemoteGalleryActivity.sessionTag);
            this.startActivity(intent);
        } else if (item instanceof DateHeaderItem) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this.requireActivity());
            builder.setTitle("AUTOMATIC DELETION");
            String message;
            if (this.premiumUser) {
                message = "Videos are available in the cloud for 14 days in the premium version.";
            } else {
                message = "Videos are available in the cloud for 7 days in the free version! Upgrade to Premium to extend this limit to 14 days.";
            }
            builder.params.message = message;
            builder.setPositiveButton("GOT IT", new DialogDismissListener(11));
            builder.show();
        }
    }

    @Override
    public void onViewReleased(View view, int position) {
        if (position == -1 || !this.isAdded() || this.requireActivity().isFinishing()) {
            return;
        }

        if (RemoteGalleryActivity.deleteAllowed) {
            if (!this.selectionEnabled.get()) {
                Object item = this.items.get(position);
                if (item instanceof VideoEvent) {
                    // The flag change, row refresh and mode switch happen under the list lock so a
                    // concurrent merge cannot reorder items between them.
                    synchronized(this.items) {
                        ((VideoEvent) item).selected = true;
                        this.adapter.notifyItemChanged(position);
                        GallerySelectionHelper.enterSelectionMode(this.selectionEnabled, this.items, this.adapter, (RecyclerView) this.binding.recyclerView);
                        GallerySelectionHelper.updateSelectionTitle(this.items);
                    }
                }
            } else {
                this.onViewCaptured(view, position);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned binding holds the recycler view, progress bar and status text that this
        // class casts and uses throughout.
        this.binding = UploadCacheDao.inflate(inflater, container);
        return (ConstraintLayout) this.binding.root;
    }

    @Override
    public void onDestroyView() {
        if (this.deletionReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(this.deletionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.deletionReceiver = null;
        }

        // Drops pending delayed tasks, such as the 100 ms code-9 task, so none runs after binding
        // is nulled below.
        this.handler.removeCallbacksAndMessages(null);

        if (this.executor != null) {
            // shutdownNow interrupts running loads. A new executor is created when the view is
            // recreated.
            this.executor.shutdownNow();
        }

        if (this.dialog != null) {
            this.dialog.cancel();
            this.dialog = null;
        }

        if (this.remoteLoader != null) {
            // Called before the loader reference is dropped; onViewCreated builds a new loader for
            // the next view.
            this.remoteLoader.refreshEvents();
            this.remoteLoader = null;
        }

        if (this.adapter != null) {
            this.adapter.clearItems();
            this.adapter = null;
        }

        this.pendingRequest.set(null);
        this.dialogHolder = null;
        this.adapter = null;
        this.layoutManager = null;
        // Views from the old layout must not be reached after this point; every view-touching
        // method checks binding, isAdded or the activity first.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        int state;
        super.onStart();
        state = this.pendingState;

        state = this.pendingState;
        if (state != 0 && (state == 4 || state == 1)) {
            this.remoteLoader.fetchEvents(0, RemoteGalleryActivity.cameraId, EventCallback2.FUTURE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.getContext();
        this.layoutManager = new GridLayoutManager(requireContext(), 2);
        this.adapter = new EventListAdapter2(this.items, this);
        this.remoteLoader = new EventUploader(this.items, (DetectionsView) this);

        ((RecyclerView) this.binding.recyclerView).setAdapter(this.adapter);
        ((RecyclerView) this.binding.recyclerView).setLayoutManager(this.layoutManager);
        ((RecyclerView) this.binding.recyclerView).setHasFixedSize(true);

        // Turning change animations off stops notifyItemChanged, used on every selection toggle,
        // from cross-fading the row.
        if (((RecyclerView) this.binding.recyclerView).getItemAnimator() != null) {
            SimpleItemAnimator animator = (SimpleItemAnimator) ((RecyclerView) this.binding.recyclerView).getItemAnimator();
            Objects.requireNonNull(animator).setSupportsChangeAnimations(false);
        }

        ((RecyclerView) this.binding.recyclerView).addOnScrollListener(new FastScrollListener(this, 2));
        this.deletionReceiver = new EventDeletedReceiver(this, 1);
        IntentFilter filter = new IntentFilter("deleted_event_videos");
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(this.deletionReceiver, filter);

        if (this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool();
        }
        // Task code 1 runs on the executor thread, off the main thread.
        this.executor.execute(new RemoteGalleryTask(this, 1));
    }

    static {
        DEFAULT_CODE = 0;
    }
}
