package app.core;

import com.velvetro.eye.Application;
import com.velvetro.eye.moments.database.MomentsDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the moments list's pages from the moments database, off the UI thread. */
public final class MomentsLoader {
    public final List items;
    public final MomentsFragment fragment;
    public final MomentsDatabase database = MomentsDatabase.getInstance(Application.instance);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public MomentsLoader(List items, MomentsFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    /** Loads the moments from index from up to, not including, index to. */
    public final void load(int from, int to) {
        if (!executor.isShutdown()) {
            // The task's second bound is the last index it takes.
            executor.execute(new MomentLoadTask(this, from, to - 1, 0));
        }
    }
}
