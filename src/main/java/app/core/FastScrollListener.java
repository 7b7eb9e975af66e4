/*
 * Scroll listener shared by several screens, where the constructor's mode picks the owner type to
 * cast to and the branch that runs. In mode 0 each scroll recomputes whether the owner's vertical
 * and horizontal scrollbars show and where their thumbs sit, then updates its state. The other
 * modes do paged loading: at the list's end the branch marks the owner as loading, keeps the old
 * page size as the next start, grows the page size and posts an update task to the list. Modes 0
 * and 3 react to movement, modes 1, 2, 4 and 5 to scroll-state changes; other pairings do nothing.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FastScrollListener extends RecyclerView.OnScrollListener {

    public final Object owner;
    /**
     * Must match owner's concrete type, since each branch casts owner and a mismatch throws
     * ClassCastException.
     */
    public final int mode;

    public FastScrollListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }


    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (mode) {
            case 0: {
                ExpandAnimator animator = (ExpandAnimator) owner;

                final int offsetX = recyclerView.computeHorizontalScrollOffset();
                final int offsetY = recyclerView.computeVerticalScrollOffset();
                final int rangeY = animator.recyclerView.computeVerticalScrollRange();
                final int rangeX = animator.recyclerView.computeHorizontalScrollRange();

                final int y = animator.height;
                final int x = animator.width;
                // A scrollbar shows only when content exceeds the view's size on that axis and
                // that size is at least minScrollSize.
                animator.verticalVisible = rangeY - y > 0 && y >= animator.minScrollSize;
                animator.horizontalVisible = rangeX - x > 0 && x >= animator.minScrollSize;

                if (!animator.verticalVisible && !animator.horizontalVisible) {
                    if (animator.state != 0) {
                        animator.setState(0);
                    }
                } else {
                    if (animator.verticalVisible) {
                        // Maps the viewport's centre into view coordinates: y=1000, offsetY=500,
                        // rangeY=4000 gives 1000*(500+500)/4000 = 250.
                        animator.verticalThumbOffset = (int) (y * (offsetY + y / 2.0f) / rangeY);
                        // Thumb length is the visible share of the content, integer-divided and
                        // capped at the view size: the same numbers give 1000*1000/4000 = 250.
                        animator.verticalThumbLength = Math.min(y, y * y / rangeY);
                    }
                    if (animator.horizontalVisible) {
                        animator.horizontalThumbOffset = (int) (x * (offsetX + x / 2.0f) / rangeX);
                        animator.horizontalThumbLength = Math.min(x, x * x / rangeX);
                    }
                    // Only states 0 and 1 are moved to 1; any other state is left as it is.
                    if (animator.state == 0 || animator.state == 1) {
                        animator.setState(1);
                    }
                }
                break;
            }
            case 3: {
                LocalEventsFragment fragment = (LocalEventsFragment) owner;

                // Loading starts only from loadState 1 and never in selection mode; these checks
                // run before taking the lock.
                if (fragment.loadState != 1 || fragment.selectionMode.get())
                    return;

                synchronized (fragment) {
                    if (fragment.layoutManager == null) return;
                    int lastVisibleItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();

                    // load the next page once the last loaded item becomes visible
                    if (lastVisibleItem >= fragment.pageSize - 1) {
                        // loadState 2 makes later callbacks return early until it is 1 again;
                        // pageSize 20 with item 19 visible gives offset 20 and pageSize 40.
                        fragment.loadState = 2;
                        fragment.offset = fragment.pageSize;
                        fragment.pageSize += 20;

                        ((RecyclerView) fragment.binding.recyclerView).post(new EventUpdateTask(fragment, 0));
                        // A second update task with mode 1 runs 100 ms later on the fragment's
                        // handler.
                        fragment.handler.postDelayed(new EventUpdateTask(fragment, 1), 100);
                    }
                }
                break;
            }
        }
    }


    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (mode) {
            case 1: {
                CloudEventsFragment fragment = (CloudEventsFragment) owner;

                try {
                    synchronized (fragment) {
                        if (fragment.selectionMode.get() || fragment.getActivity() == null || fragment.requireActivity().isFinishing() || fragment.binding == null) {
                            return;
                        }

                        // a state of -1 forces loading the next page
                        boolean b = fragment.loadState == 1 && !((RecyclerView) fragment.binding.recyclerView).canScrollVertically(1) && newState == 0;
                        // Otherwise loading needs loadState 1, no further downward scroll and the
                        // idle state 0; the page then grows by 10, not 20.
                        if (b || newState == -1) {
                            fragment.loadState = 2;
                            fragment.pageIndex = fragment.pageSize;
                            fragment.pageSize += 10;

                            ((RecyclerView) fragment.binding.recyclerView).post(new GalleryUpdateRunnable(fragment, 2));
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including requireActivity failing when detached, is logged
                    // and ends the callback.
                    ErrorLogger.log(e, e);
                }
                break;
            }
            case 2: {
                RemoteVideoListFragment fragment = (RemoteVideoListFragment) owner;

                synchronized (fragment.items) {


                    try {
                        boolean b = fragment.getActivity() == null || fragment.requireActivity().isFinishing() || fragment.binding == null;
                        if (b) {
                            return;
                        }
                        // Proceeds only with selection off, pendingState 1, no further downward
                        // scroll and newState 0 or -1; unlike mode 1, -1 does not bypass the other
                        // checks.
                        if (!(!fragment.selectionEnabled.get() && fragment.pendingState == 1 && !((RecyclerView) fragment.binding.recyclerView).canScrollVertically(1)) || (newState != 0 && newState != -1)) {
                            return;
                        }
                        // retryCount takes the old pageSize as the next start, then the page grows
                        // by 10.
                        fragment.pendingState = 2;
                        fragment.retryCount = fragment.pageSize;
                        fragment.pageSize += 10;

                        ((RecyclerView) fragment.binding.recyclerView).post(new RemoteGalleryTask(fragment, 5));

                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                break;
            }
            case 4: {
                LocalVideoEventsFragment fragment = (LocalVideoEventsFragment) owner;

                if (fragment.loadState != 1 || fragment.selectionMode.get())
                    return;

                synchronized (fragment) {
                    if (fragment.layoutManager == null) return;
                    int lastVisibleItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();

                    // Same end-of-list check as mode 3, but run on scroll-state changes and
                    // posting only one task.
                    if (lastVisibleItem >= fragment.pageSize - 1) {
                        fragment.loadState = 2;
                        fragment.offset = fragment.pageSize;
                        fragment.pageSize += 20;

                        ((RecyclerView) fragment.binding.recyclerView).post(new LocalEventsTask(fragment, 0));
                    }
                }
                break;
            }
            case 5: {
                MomentsFragment fragment = (MomentsFragment) owner;
                // Here spanCount 2 permits loading and 1 blocks it; it is checked once outside the
                // lock and again inside.
                if (fragment.spanCount == 1) {
                    return;
                }
                try {
                    synchronized (fragment.items) {
                        if (fragment.inSelectionMode.get())
                            return;
                        if (!(fragment.spanCount == 2 && !((RecyclerView) fragment.binding.recyclerView).canScrollVertically(1)) || (newState != 0 && newState != -1)) {
                            return;
                        }
                        // Setting spanCount to 1 blocks further loads; page takes the old pageSize
                        // and the page grows by 20.
                        fragment.spanCount = 1;
                        fragment.page = fragment.pageSize;
                        fragment.pageSize += 20;

                        // The update task is posted only while the activity is attached and not
                        // finishing.
                        if (fragment.getActivity() != null && !fragment.requireActivity().isFinishing()) {
                            ((RecyclerView) fragment.binding.recyclerView).post(new FragmentUpdater(fragment, 1));
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                break;
            }

        }
    }

}
