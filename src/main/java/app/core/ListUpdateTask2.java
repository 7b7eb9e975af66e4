/*
 * Packages one of eleven UI list updates as a Runnable so it can run later, choosing the update by
 * kind. Each instance holds a target (a fragment, receiver, gallery, task or holder set), an int
 * read as a position, count or selection depending on kind, and an extra object such as an
 * adapter, event or id string. run casts target and extra to the types its case expects, so kind
 * and argument types must agree or a ClassCastException follows. Several cases lock the owner's
 * list while reading and editing it.
 */
package app.core;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.cloud_gallery.RemoteImagesGallery;
import com.velvetro.eye.cloud_gallery.ShowRemoteVideoListActivity;
import com.velvetro.eye.local_gallery.ShowLocalVideoListActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListUpdateTask2 implements Runnable {
    // Selects which of the list updates below run() performs.
    public final int kind;
    public final Object target;
    /**
     * Read as a position, a count or a selection index depending on kind.
     */
    public final int index;
    public final Object extra;

    public ListUpdateTask2(Object target, int index, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.extra = extra;
    }

    /**
     * Stores the same fields as the first constructor; only the order of index and extra differs.
     */
    public ListUpdateTask2(Object target, Object extra, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Tells the adapter an update is starting, then reports a change at the task's
            // position and count, passing index as the third argument.
            case 0: {
                ChangeTask task = (ChangeTask) this.target;
                ChangeAdapter adapter = (ChangeAdapter) this.extra;
                int val = this.index;

                int pos = task.position;
                adapter.onUpdateStart();
                adapter.onItemChanged(task.position, task.count, val);
                break;
            }
            // Visits each holder that is not cancelled; iterating a CopyOnWriteArraySet walks a
            // snapshot, so holders added or removed meanwhile do not disturb the loop.
            case 1: {
                CopyOnWriteArraySet<SelectionHolder> holders = (CopyOnWriteArraySet<SelectionHolder>) this.target;
                int selected = this.index;
                Callback4 callback = (Callback4) this.extra;

                for (SelectionHolder holder : holders){
                    if (!holder.cancelled){
                        // A selection of -1 skips the row refresh, but the holder is still marked
                        // handled and the callback still receives its id.
                        if (selected != -1){
                            holder.adapter.notifyItemChanged(selected);
                        }
                        holder.handled = true;
                        callback.accept(holder.id);
                    }
                }
                break;
            }
            case 2: {
                CloudEventsFragment fragment = (CloudEventsFragment) this.target;
                String eventId = (String) this.extra;
                int count = this.index;

                // Locking the events list keeps the search and removal from interleaving with
                // other code locking it; the body is skipped when the fragment is detached or its
                // activity is finishing.
                synchronized(fragment.events) {
                    if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                        ArrayList<Object> itemsToRemove = new ArrayList<Object>();

                        for (Object event : fragment.events) {
                            // Stops at the first EventItem whose detectionId equals eventId
                            // ignoring case, so at most one item changes.
                            if (event instanceof EventItem && eventId.equalsIgnoreCase(((EventItem) event).detectionId)){
                                // A positive count replaces the stored count and refreshes that
                                // row; zero or a negative count queues the item for removal.
                                if (count > 0){
                                    ((EventItem) event).count = count;
                                    fragment.adapter.notifyItemChanged(fragment.events.indexOf(event));
                                } else {
                                    itemsToRemove.add(event);
                                }
                                break;
                            }
                        }

                        // Nothing queued means a count was updated or nothing matched, so the list
                        // is not refreshed.
                        if (itemsToRemove.isEmpty()) return;

                        Iterator<Object> iterator = itemsToRemove.iterator();

                        while(iterator.hasNext()) {
                            Object item = iterator.next();
                            fragment.events.remove(item);
                        }

                        fragment.refreshList();
                        break;
                    }
                }
                break;
            }
            // Subtracts count deleted entries from an event: with an event count of 3, a count of
            // 3 or 5 removes the row, while 2 leaves a count of 1 and refreshes the row.
            case 3: {
                EventDeletedReceiver receiver = (EventDeletedReceiver) this.target;
                int count = this.index;
                Object event = this.extra;

                synchronized (((CloudEventsFragment) receiver.owner).events) {
                    // The removal notice must come before remove, since indexOf returns -1 once
                    // the item is gone.
                    if (count >= ((EventItem) event).count) {
                        ((CloudEventsFragment) receiver.owner).adapter.notifyItemRemoved((((CloudEventsFragment) receiver.owner).events.indexOf(event)));
                        ((CloudEventsFragment) receiver.owner).events.remove(event);
                        ((CloudEventsFragment) receiver.owner).updateEmptyState();
                    } else {
                        ((EventItem) event).count -= count;
                        ((CloudEventsFragment) receiver.owner).adapter.notifyItemChanged(((CloudEventsFragment) receiver.owner).events.indexOf(event));
                    }
                    // This break leaves the whole switch, not only the synchronized block.
                    break;
                }
            }
            // Removes the entry at index, refreshes thumbnails and pager, and steps back a page
            // when it can: index 3 moves to page 2, index 0 stays on page 0.
            case 4: {
                RemoteImagesGallery gallery = (RemoteImagesGallery) this.target;
                LinearProgressIndicator indicator = (LinearProgressIndicator) this.extra;
                int current = this.index;
                int unset = RemoteImagesGallery.unsetValue;

                indicator.setProgress((int) ((1.0F)));
                gallery.items.remove(current);
                gallery.refreshThumbnails();
                gallery.pagerAdapter.notifyDataSetChanged();
                if (current > 0){
                    gallery.viewPager.setCurrentItem(current - 1);
                }
                gallery.deletedCount++;
                break;
            }
            // Follows the kind 2 flow on the remote video list, but an item matches when its
            // detectionId appears anywhere inside eventIds; after a removal the list scrolls to
            // the top.
            case 5: {
                RemoteVideoListFragment fragment = (RemoteVideoListFragment) this.target;
                String eventIds = (String) this.extra;
                int count = this.index;

                synchronized(fragment.items) {
                    if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                        ArrayList<Object> itemsToRemove = new ArrayList<Object>();

                        for (Object item : fragment.items) {
                            if (item instanceof VideoEvent && eventIds.contains(((VideoEvent) item).detectionId)){
                                if (count > 0){
                                    ((VideoEvent) item).count = count;
                                    fragment.adapter.notifyItemChanged(fragment.items.indexOf(item));
                                } else {
                                    itemsToRemove.add(item);
                                }
                                break;
                            }
                        }

                        if (itemsToRemove.isEmpty()) return;

                        Iterator<Object> iterator = itemsToRemove.iterator();

                        while(iterator.hasNext()) {
                            Object item = iterator.next();
                            fragment.items.remove(item);
                        }

                        fragment.scrollToTop();
                        break;
                    }
                }
                break;
            }
            // Applies kind 3's count rule to a VideoEvent on the remote video list, without
            // locking the list.
            case 6: {
                EventDeletedReceiver receiver = (EventDeletedReceiver) this.target;
                int count = this.index;
                Object event = this.extra;
                int mode = EventDeletedReceiver.DEFAULT_KIND;

                if (count >= ((VideoEvent) event).count) {
                    ((RemoteVideoListFragment) receiver.owner).adapter.notifyItemRemoved((((RemoteVideoListFragment) receiver.owner).items.indexOf(event)));
                    ((RemoteVideoListFragment) receiver.owner).items.remove(event);
                    ((RemoteVideoListFragment) receiver.owner).updateEmptyState();
                } else {
                    ((VideoEvent) event).count -= count;
                    ((RemoteVideoListFragment) receiver.owner).adapter.notifyItemChanged(((RemoteVideoListFragment) receiver.owner).items.indexOf(event));
                }
                break;
            }
            // When index is at or past the end of items, for example index 3 with 3 items, the
            // activity closes with its transition; otherwise the event's row is announced removed
            // and then dropped.
            case 7: {
                EventDeletedReceiver receiver = (EventDeletedReceiver) this.target;

                int current = this.index;
                Object event = this.extra;

                if (current >= ((ShowRemoteVideoListActivity) receiver.owner).items.size()) {
                    ((ShowRemoteVideoListActivity) receiver.owner).supportFinishAfterTransition();
                } else {
                    ((ShowRemoteVideoListActivity) receiver.owner).adapter.notifyItemRemoved((((ShowRemoteVideoListActivity) receiver.owner).items.indexOf(event)));
                    ((ShowRemoteVideoListActivity) receiver.owner).items.remove(event);
                }
                break;
            }
            // Applies kind 3's count rule to an EventItem in the local events fragment.
            case 8: {
                DeletedEventReceiver receiver = (DeletedEventReceiver) this.target;

                int count = this.index;
                Object event = this.extra;
                int mode = DeletedEventReceiver.MODE_IMAGES;

                if (count >= ((EventItem) event).count) {
                    ((LocalEventsFragment) receiver.owner).adapter.notifyItemRemoved((((LocalEventsFragment) receiver.owner).events.indexOf(event)));
                    ((LocalEventsFragment) receiver.owner).events.remove(event);
                    ((LocalEventsFragment) receiver.owner).updateEmptyMessage();
                } else {
                    ((EventItem) event).count -= count;
                    ((LocalEventsFragment) receiver.owner).adapter.notifyItemChanged(((LocalEventsFragment) receiver.owner).events.indexOf(event));
                }
                break;
            }
            // Applies kind 3's count rule to a VideoEvent in the local video events fragment.
            case 9: {
                DeletedEventReceiver receiver = (DeletedEventReceiver) this.target;

                int count = this.index;
                Object event = this.extra;
                int mode = DeletedEventReceiver.MODE_IMAGES;

                if (count >= ((VideoEvent) event).count) {
                    ((LocalVideoEventsFragment) receiver.owner).eventAdapter.notifyItemRemoved((((LocalVideoEventsFragment) receiver.owner).events.indexOf(event)));
                    ((LocalVideoEventsFragment) receiver.owner).events.remove(event);
                    ((LocalVideoEventsFragment) receiver.owner).refreshEmptyView();
                } else {
                    ((VideoEvent) event).count -= count;
                    ((LocalVideoEventsFragment) receiver.owner).eventAdapter.notifyItemChanged(((LocalVideoEventsFragment) receiver.owner).events.indexOf(event));
                }
                break;
            }
            // Any kind outside 0 through 9 lands here, applying kind 7's close-or-remove logic to
            // the local video list activity.
            default: {
                DeletedEventReceiver receiver = (DeletedEventReceiver) this.target;

                int current = this.index;
                Object event = this.extra;

                if (current >= ((ShowLocalVideoListActivity) receiver.owner).videos.size()) {
                    ((ShowLocalVideoListActivity) receiver.owner).supportFinishAfterTransition();
                } else {
                    ((ShowLocalVideoListActivity) receiver.owner).videoAdapter.notifyItemRemoved((((ShowLocalVideoListActivity) receiver.owner).videos.indexOf(event)));
                    ((ShowLocalVideoListActivity) receiver.owner).videos.remove(event);
                }
                break;
            }
        }
    }
}
