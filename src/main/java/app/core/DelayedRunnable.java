package app.core;

import android.app.Application;

/**
 * Small posted steps; kind picks which: 1 tells the recreate callbacks which activity token is
 * being recreated, 2 unregisters them from the application, 8 runs a SerialExecutor's task and
 * then starts its next one.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final Object argument;
    public final int kind;

    public DelayedRunnable(Object owner, Object argument, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((RecreateCallbacks) owner).currentToken = argument;
                return;
            case 2:
                ((Application) owner).unregisterActivityLifecycleCallbacks((RecreateCallbacks) argument);
                return;
            default:
                try {
                    ((Runnable) argument).run();
                } finally {
                    ((SerialExecutor) owner).scheduleNext();
                }
        }
    }
}
