// Stand-in for AsyncTaskLoader's LoadTask (a package-private ModernAsyncTask whose cancel flag,
// status and latch are private), for the copy TaskResultHandler, which finishes it on the main
// thread: whether it was cancelled, the loader it hands its result to, the latch those waiting on
// it block on, and its status (3 finished).
package app.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final CountDownLatch done = new CountDownLatch(1);
    public final Dispatcher dispatcher;
    public volatile int status;

    public LoaderTask(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** The loader a finished task reports to (AsyncTaskLoader's package-private dispatch methods). */
    public interface Dispatcher {
        void dispatchOnCancelled(LoaderTask task, Object result);

        void dispatchOnLoadComplete(LoaderTask task, Object result);
    }
}
