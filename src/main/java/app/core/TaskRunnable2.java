/*
 * A Runnable whose index picks one of two dispatches. Both reach an ActivityHost through
 * owner.callback.handler.target, create an event time and send it with a ResultTask that wraps
 * target. Index 0 sends code 1013 with a kind-3 task, and any other index sends code 1007 with a
 * kind-2 task.
 */
package app.core;

public final class TaskRunnable2 implements Runnable {
    public final int index;
    public final ResultDispatcher owner;
    public final ResultItem target;

    public TaskRunnable2(ResultDispatcher owner, ResultItem target, int index) {
        this.index = index;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                {
                    ResultDispatcher owner = this.owner;
                    ResultItem target = this.target;
                    // getClass here only forces a NullPointerException if owner is null.
                    owner.getClass();

                    // The empty block still takes and releases target's monitor, so it waits for
                    // any thread that holds it before continuing.
                    synchronized (target) {
                    }

                    // The getClass calls on callback.handler act only as null checks and throw
                    // NullPointerException on null.
                    Listener callback = owner.callback;
                    int sdkVersion = BuildInfo.SDK_INT;

                    ActivityHost host = (ActivityHost) callback.handler.target;
                    LoadRequest request = host.createEventTime();

                    // Takes the time of the period playing now and dispatches code 1013 with
                    // a kind-3 ResultTask.
                    host.sendEvent(request, 1013, new ResultTask(3, request, target));
                    callback.handler.getClass();
                    callback.handler.getClass();
                    return;
                }
            // Reached for every index other than 0.
            default:
                {

                    ResultDispatcher owner = this.owner;
                    ResultItem target = this.target;

                    Listener callback = owner.callback;
                    int sdkVersion = BuildInfo.SDK_INT;

                    // This null check on handler comes before its target is read, so a missing
                    // handler fails here instead of at the cast.
                    callback.handler.getClass();
                    ActivityHost host = (ActivityHost) callback.handler.target;
                    LoadRequest request = host.createEventTime();

                    host.sendEvent(request, 1007, new ResultTask(2, request, target));
                }
                break;
        }
    }
}
