/*
 * Hands each broadcast to a BackgroundTask, built with this receiver and the number 8, on a cached
 * thread pool. Once shutdownExecutor runs, later broadcasts are dropped.
 */
package com.velvetro.eye.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.BackgroundTask;
import app.core.NetworkListener;

public class NetworkStateReceiver extends BroadcastReceiver {

    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final NetworkListener listener;

    public NetworkStateReceiver(NetworkListener listener) {
        this.listener = listener;
    }

    public NetworkStateReceiver() {
        // Without a listener the field is null.
        this.listener = null;
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones.
     */
    public final void shutdownExecutor() {
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.shutdownNow();
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (executor.isShutdown() || executor.isTerminated())
            return;

        executor.execute(new BackgroundTask(this, 8));
    }
}
