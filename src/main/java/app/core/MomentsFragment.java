/*
 * Shows recorded moments in a two-column grid backed by the shared `items` list, which mixes
 * SubscriptionMessage entries with DateHeaderItem headers. onViewCreated gives the same list to an
 * EventListAdapter and a MomentsLoader, starts loading the first page and registers a local
 * broadcast receiver for "deleted_event_videos"; onDestroyView undoes all of this and nulls the
 * view references. updateEmptyState switches between the list and a "No moments recorded" message,
 * and groupItemsByDate rebuilds the list with one header per date run. onItemClick either toggles
 * selection and updates the toolbar held in the static MomentsActivity.binding, or opens the video
 * player.
 */
package app.core;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.moments.MomentVideoPlayer;
import com.velvetro.eye.moments.MomentsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MomentsFragment extends Fragment implements MonitorCallback {
    public static final int INITIAL_PAGE = 0;
    /**
     * Shared with the adapter and loader; positions here are adapter positions, headers included.
     */
    public final ArrayList items = new ArrayList<>();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Main-thread handler; onDestroyView drops every callback still queued on it, including
     * delayed FragmentUpdater posts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while click handling toggles selection instead of playing; cleared with
     * getAndSet(false) when the last item is deselected.
     */
    public final AtomicBoolean inSelectionMode = new AtomicBoolean(false);
    public int spanCount = 1;
    /**
     * Non-null only between onCreateView and onDestroyView, so methods that can run later check it
     * first.
     */
    public UploadCacheDao binding = null;
    public MomentsLoader loader = null;
    /**
     * Together with pageSize, the first load asks the loader for page 0 with 20 entries.
     */
    public int page = 0;
    public int pageSize = 20;
    public EventListAdapter adapter = null;
    public ConnectivityReceiver deleteReceiver = null;

    /**
     * Counts only SubscriptionMessage entries, so a list holding nothing but date headers is
     * treated as empty. When binding is null (view destroyed), neither branch runs.
     */
    public final void updateEmptyState() {
        boolean hasEvents = false;
        for (Object item : items)
            if (item instanceof SubscriptionMessage) {
                hasEvents = true;
                break;
            }
        if (!hasEvents && binding != null) {
            // Clearing here also drops leftover headers so the adapter shows nothing behind the
            // status text.
            items.clear();
            ((RecyclerView) binding.recyclerView)
                    .getRecycledViewPool().clear();
            adapter.notifyDataSetChanged();
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.progressBar).hide();
            ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.GONE);
            ((MaterialTextView) binding.statusTextView).setText("No moments recorded");
            ((MaterialTextView) binding.statusTextView).setVisibility(View.VISIBLE);
            // Posted 100 ms later through the handler, so onDestroyView can still cancel it.
            handler.postDelayed(new FragmentUpdater(this, 0), 100);
        } else if (binding != null) {
            // The activity check guards only the non-empty branch; the empty branch touches views
            // only.
            if (getActivity() == null || requireActivity().isFinishing())
                return;
            ((RecyclerView) binding.recyclerView).post(new FragmentUpdater(this, 3));
        }
    }

    public final void groupItemsByDate() {
        // Locks the list so the remove, sort and rebuild steps below are not interleaved with
        // other code that locks on items.
        synchronized (items) {
            String current = "";
            ArrayList<Object> temp = new ArrayList<>();
            for (Object item : items)
                if (!(item instanceof SubscriptionMessage))
                    temp.add(item);
            // Strips every existing header first, so calling this again never doubles headers.
            items.removeAll(temp);
            adapter.notifyDataSetChanged();
            Collections.sort(items, new IndexComparator(29));
            temp.clear();
            // A header is added whenever the date differs, ignoring case, from the previous
            // message, e.g. dates A, A, B give [header A, m1, m2, header B, m3]; the same date
            // reappearing after a different one gets a second header.
            for (Object item : items)
                if (item instanceof SubscriptionMessage) {
                    SubscriptionMessage subscriptionMessage = (SubscriptionMessage) item;
                    if (!subscriptionMessage.date.equalsIgnoreCase(current)) {
                        String date = subscriptionMessage.date;
                        temp.add(new DateHeaderItem(date, null));
                        current = date;
                    }
                    temp.add(item);
                }
            items.clear();
            items.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The item is read before the isAdded check; a click on a header does nothing because only
     * SubscriptionMessage is handled.
     */
    public final void onItemClick(View view, int index) {
        Object item = items.get(index);
        if (!isAdded() || requireActivity().isFinishing())
            return;
        if (item instanceof SubscriptionMessage) {
            // Selection mode: flips the selected flag, swaps the background and shows the count in
            // bold, e.g. three selected gives "<b>3</b>  selected".
            if (inSelectionMode.get()) {
                SubscriptionMessage subscriptionMessage = (SubscriptionMessage) item;
                if (subscriptionMessage.selected) {
                    subscriptionMessage.selected = false;
                    view.setBackground(ContextCompat.getDrawable(requireActivity().getApplicationContext(), R.drawable.list_item_background));
                } else {
                    subscriptionMessage.selected = true;
                    view.setBackground(ContextCompat.getDrawable(requireActivity().getApplicationContext(), R.drawable.list_item_background_selected));
                }
                view.performHapticFeedback(1, 2);
                ArrayList list = items;
                MomentsActivity.Binding pair = MomentsActivity.binding;
                if (pair != null)
                    ((MaterialToolbar) pair.toolbar).setTitle(Html.fromHtml(
                        new StringBuilder("<b>").append(list
                            .stream().filter(v -> v instanceof SubscriptionMessage && ((SubscriptionMessage) v).selected)
                            .count()).append("</b>  selected").toString()));
                list = items;
                // Sets the menu toggle to "Deselect all" only when every message in the list is
                // selected.
                boolean allItemsSelected = list.stream()
                    .filter(item1 -> item1 instanceof SubscriptionMessage)
                    .allMatch(item1 -> ((SubscriptionMessage) item1).selected);
                if (allItemsSelected) {
                    pair = MomentsActivity.binding;
                    if (pair != null)
                        ((MaterialToolbar) pair.toolbar).getMenu().findItem(R.id.selection).setTitle("Deselect all");
                } else {
                    pair = MomentsActivity.binding;
                    if (pair != null)
                        ((MaterialToolbar) pair.toolbar).getMenu().findItem(R.id.selection).setTitle("Select all");
                }
                list = items;
                EventListAdapter adapter = this.adapter;
                AtomicBoolean selectionMode = this.inSelectionMode;
                // Reuses the variable for "any still selected"; if so, selection mode stays on and
                // the method ends here.
                allItemsSelected = list.stream()
                    .anyMatch(v -> v instanceof SubscriptionMessage && ((SubscriptionMessage) v).selected);
                if (allItemsSelected)
                    return;
                // Nothing is selected anymore, so the toolbar is put back to its normal title and
                // menu and selection mode is left.
                pair = MomentsActivity.binding;
                if (pair != null) {
                    if (((MaterialToolbar) pair.toolbar).getMenu() != null) {
                        ((MaterialToolbar) MomentsActivity.binding.toolbar).setNavigationIcon(R.drawable.back);
                        ((MaterialToolbar) MomentsActivity.binding.toolbar).setTitle(Html.fromHtml(
                            new StringBuilder("<b>").append("Moments").append("</b>").toString()));
                        MenuItem deleteMenu = ((MaterialToolbar) MomentsActivity.binding.toolbar).getMenu().findItem(R.id.delete);
                        MenuItem saveToGallery = ((MaterialToolbar) MomentsActivity.binding.toolbar).getMenu().findItem(R.id.saveToGallery);
                        MenuItem selection = ((MaterialToolbar) MomentsActivity.binding.toolbar).getMenu().findItem(R.id.selection);
                        deleteMenu.setVisible(false);
                        saveToGallery.setVisible(false);
                        selection.setTitle("Select all");
                    }
                    // getAndSet leaves selection mode only once; i counts every item, headers too,
                    // so notifyItemChanged gets the correct adapter position.
                    if (selectionMode.getAndSet(false)) {
                        adapter.transparentRipple = false;
                        int i = 0;
                        for (Object item1 : list) {
                            if (item1 instanceof SubscriptionMessage) {
                                SubscriptionMessage current = (SubscriptionMessage) item1;
                                if (current.selected) {
                                    current.selected = false;
                                    adapter.notifyItemChanged(i);
                                }
                            }
                            i++;
                        }
                    }
                }
            } else {
                // Normal mode: plays the moment only if its file can be read; otherwise a snackbar
                // is shown.
                SubscriptionMessage subscriptionMessage = (SubscriptionMessage) item;
                File file = new File(subscriptionMessage.filePath);
                if (!file.canRead()) {
                    AppUtils2.showSnackbar("Video file not found on the device!", requireActivity(), null);
                    return;
                }
                Intent intent = new Intent(requireActivity().getBaseContext(), MomentVideoPlayer.class);
                intent.putExtra("video_id", subscriptionMessage.videoId);
                startActivity(intent);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = UploadCacheDao.inflate(inflater, parent);
        return (ConstraintLayout) binding.root;
    }

    @Override
    public final void onDestroyView() {
        // Unregistering is wrapped because a failure here must not stop the rest of the teardown.
        if (deleteReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(Application.instance).unregisterReceiver(deleteReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            deleteReceiver = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (executor != null)
            executor.shutdownNow();
        // Clears the loader's list and stops its executor so no background load delivers results
        // into a destroyed view.
        if (loader != null) {
            if (loader.items != null)
                loader.items.clear();
            if (loader.executor != null)
                loader.executor.shutdownNow();
            loader = null;
        }
        adapter = null;
        binding = null;
        deleteReceiver = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getContext();
        // Two columns regardless of spanCount.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        adapter = new EventListAdapter(items, this);
        loader = new MomentsLoader(items, this);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        ((RecyclerView) binding.recyclerView).setLayoutManager(manager);
        ((RecyclerView) binding.recyclerView).setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) binding.recyclerView).getItemAnimator();
        // Throws if the RecyclerView has no animator; with change animations off,
        // notifyItemChanged during selection rebinds in place without a cross-fade.
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        ((RecyclerView) binding.recyclerView).addOnScrollListener(new FastScrollListener(this, 5));
        ((ContentLoadingProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
        ((ContentLoadingProgressBar) binding.progressBar).show();
        // The first page is requested only after the adapter is attached and the progress bar is
        // visible.
        loader.load(page, pageSize);
        // Registered last; onDestroyView unregisters it and sets the field to null.
        deleteReceiver = new ConnectivityReceiver(this, 7);
        IntentFilter intentFilter = new IntentFilter("deleted_event_videos");
        LocalBroadcastManager.getInstance(Application.instance).registerReceiver(deleteReceiver, intentFilter);
    }
}
