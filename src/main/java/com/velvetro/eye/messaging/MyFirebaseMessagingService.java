package com.velvetro.eye.messaging;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvetro.eye.monitoring.VideoManagerService;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.ErrorLogger;
import app.core.FragmentListener;
import app.core.NotificationHelper;
import app.core.PurchaseTask;
import app.core.TokenUpdater;

/**
 * The app's push messages. A message that carries a subscriptionState is a subscription update
 * from the billing backend (PurchaseTask stores it, and hands it to the premium screen waiting in
 * subscriptionListener); any other message with a title or text is shown as a notification. A new
 * push token goes to the backend through TokenUpdater.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /** The running camera service, while camera mode is on. */
    public static VideoManagerService activeService;
    /** The premium screen while it waits for a purchase to be confirmed. */
    public static FragmentListener subscriptionListener;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        try {
            if (data.containsKey("subscriptionState")) {
                String expiry = data.containsKey("expiryTimeMillis") ? data.get("expiryTimeMillis") : "";
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new PurchaseTask(this, expiry, new JSONObject(data), data.get("subscriptionState"), executor));
                return;
            }
            String title = data.get("title");
            String text = data.get("body");
            if (message.getNotification() != null) {
                if (title == null) {
                    title = message.getNotification().getTitle();
                }
                if (text == null) {
                    text = message.getNotification().getBody();
                }
            }
            if (title != null || text != null) {
                int id = data.containsKey("notification_id") ? Integer.parseInt(data.get("notification_id"))
                        : (int) (System.currentTimeMillis() & 0x7fffffff);
                NotificationHelper.showNotification(title, text, text, null, null, id, null, this);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    @Override
    public void onNewToken(String token) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final TokenUpdater updater = new TokenUpdater(executor);
        final String newToken = token;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                updater.onComplete(Tasks.forResult(newToken));
            }
        });
    }
}
