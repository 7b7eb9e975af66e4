package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The push token's sync task: run() asks the messaging client for the token, which fetches or
 * refreshes it when due. When that fails offline, a ConnectivityReceiver (kind 6) runs the task
 * again once the device is back online.
 */
public final class MessagingService implements Runnable {
    private static final ScheduledExecutorService syncExecutor = Executors.newSingleThreadScheduledExecutor();

    public final FirebaseMessaging messaging;
    private final Context context;

    public MessagingService(Context context, FirebaseMessaging messaging) {
        this.context = context.getApplicationContext();
        this.messaging = messaging;
    }

    public Context getContext() {
        return context;
    }

    /** Whether the device is online, so that a sync can reach the server. */
    public boolean isEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void enqueueTaskWithDelaySeconds(Runnable task, long delaySeconds) {
        syncExecutor.schedule(task, delaySeconds, TimeUnit.SECONDS);
    }

    @Override
    public void run() {
        messaging.getToken().addOnFailureListener(e -> {
            if (!isEnabled()) {
                new ConnectivityReceiver(this).register();
            }
        });
    }
}
