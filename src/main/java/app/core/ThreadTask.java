package app.core;

/**
 * Work posted to a worker thread's own handler; kind 4 ends the motion detection thread once the
 * frames queued before it are done.
 */
public final class ThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    public ThreadTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((CaptureThread) target).quitSafely();
                break;
            default:
                break;
        }
    }
}
