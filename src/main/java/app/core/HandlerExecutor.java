/*
 * Executor that posts every task to the given Handler's queue; the stored type value never changes
 * the outcome, because every value reaches the same branch.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final int type;
    public final Handler handler;

    public HandlerExecutor(int i, Handler handler) {
        this.type = i;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.type) {
            default:
                this.handler.post(runnable);
                return;
        }
    }
}
