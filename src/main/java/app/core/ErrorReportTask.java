/*
 * Forwards an exception as an error event to the ActivityHost held by the dispatcher's callback
 * handler, choosing the event code by mode.
 */
package app.core;

public final class ErrorReportTask implements Runnable {

    public final int mode;
    public final ResultDispatcher owner;
    public final Exception error;

    public ErrorReportTask(ResultDispatcher resultDispatcher, Exception exception, int mode) {
        this.mode = mode;
        owner = resultDispatcher;
        error = exception;
    }

    @Override
    public final void run() {
        // Mode 0 sends event 1014 with an ErrorEvent tagged 1; any other mode sends 1029 tagged 2.
        switch (mode) {
            case 0:
                ResultDispatcher dispatcher = owner;
                Exception exception = error;
                Listener listener = dispatcher.callback;
                int buildCode = BuildInfo.SDK_INT;
                ActivityHost host = ((ActivityHost) listener.handler.target);
                // The request is created first and passed both to sendEvent and into the
                // ErrorEvent, so both refer to the same request object.
                LoadRequest request = host.createEventTime();
                host.sendEvent(request, 1014, new ErrorEvent(request, exception, 1));
                return;
            default:
                dispatcher = owner;
                exception = error;
                listener = dispatcher.callback;
                buildCode = BuildInfo.SDK_INT;
                host = ((ActivityHost) listener.handler.target);
                request = host.createEventTime();
                host.sendEvent(request, 1029, new ErrorEvent(request, exception, 2));
        }
    }
}
