/*
 * Runs one of two steps, chosen by taskType, for dropping entries that match a query from a remote
 * video list fragment. Type 0 posts a UI action to the activity, sleeps half a second, posts a
 * type 1 task for the same query onto the recycler view, then counts down the fragment's latch
 * once. Type 1 removes each VideoEvent whose detectionId equals the query, ignoring case, while
 * holding the items list lock.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.CountDownLatch;

public final class RefreshTask implements Runnable {
    public final int taskType;
    public final String query;
    public final FragmentPresenter presenter;


    public RefreshTask(FragmentPresenter presenter, String query, int i) {
        this.taskType = i;
        this.presenter = presenter;
        this.query = query;
    }

    @Override
    public final void run() {


        // Any taskType other than 0 takes the removal branch.
        switch (this.taskType) {
            case 0:
                FragmentPresenter presenter = this.presenter;
                String query = this.query;
                try {
                    // The activity is checked again before each post because it can detach or
                    // finish during the sleep; exceptions are printed and swallowed so the later
                    // steps still run.
                    if (((RemoteVideoListFragment) presenter.fragment).getActivity() != null && !((RemoteVideoListFragment) presenter.fragment).requireActivity().isFinishing()) {
                        ((RemoteVideoListFragment) presenter.fragment).requireActivity().runOnUiThread(new ActionRunner(presenter, 26));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                try {
                    if (((RemoteVideoListFragment) presenter.fragment).getActivity() != null && !((RemoteVideoListFragment) presenter.fragment).requireActivity().isFinishing()) {
                        ((RecyclerView) ((RemoteVideoListFragment) presenter.fragment).binding.recyclerView).post(new RefreshTask(presenter, query, 1));
                    }
                } catch (Exception exception3) {
                    exception3.printStackTrace();
                }
                // The latch is counted down only when it exists and is above zero, so a thread
                // waiting on it is released once.
                CountDownLatch latch = ((RemoteVideoListFragment) presenter.fragment).dialogHolder;
                if (latch != null && latch.getCount() > 0L) {
                    ((RemoteVideoListFragment) presenter.fragment).dialogHolder.countDown();
                    return;
                }
                return;

            default:
                FragmentPresenter presenter2 = this.presenter;
                String query2 = this.query;
                // Holding the items monitor keeps other code that locks the same list from
                // changing it while indices are removed.
                synchronized (((RemoteVideoListFragment) presenter2.fragment).items) {
                    int size = ((RemoteVideoListFragment) presenter2.fragment).items.size();
                    // Scans from the end down to index 0
                    while (--size >= 0) {
                        // Going backwards leaves lower indices valid after each removal; the
                        // adapter hears of the removal at an index just before that entry leaves
                        // the list.
                        if (((RemoteVideoListFragment) presenter2.fragment).items.get(size) instanceof VideoEvent) {
                            if (((VideoEvent) ((RemoteVideoListFragment) presenter2.fragment).items.get(size)).detectionId.equalsIgnoreCase(query2)) {
                                ((RemoteVideoListFragment) presenter2.fragment).adapter.notifyItemRemoved(size);
                                ((RemoteVideoListFragment) presenter2.fragment).items.remove(size);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
