/*
 * Runnable that does one of three small jobs chosen by mode: notification proxy setup for Google
 * Play services, a camera preview update in AddCameraActivity, or a viewer message sent over
 * SignalingService's WebSocket. The context, flag and payload fields mean different things in each
 * mode, so callers must pass the matching types or the casts in run fail.
 */
package app.core;


import com.google.android.gms.tasks.TaskCompletionSource;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Binder;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.velvetro.eye.AddCameraActivity;
import com.velvetro.eye.stream.SignalingService;

import org.json.JSONObject;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.enums.ReadyState;

public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Context context;
    public final boolean flag;
    public final Object payload;

    /**
     * Mode 0 constructor: the payload is the TaskCompletionSource completed when the delegate work
     * ends.
     */
    public DispatchRunnable(Context context, boolean flag, TaskCompletionSource callback) {
        this.mode = 0;
        this.context = context;
        this.flag = flag;
        this.payload = callback;
    }

    /**
     * Mode 1 expects an AddCameraActivity and a Bitmap; any other mode expects a SignalingService
     * and a String.
     */
    public DispatchRunnable(ContextWrapper context, Object payload, boolean flag, int mode) {
        this.mode = mode;
        this.context = context;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                Context context = this.context;
                boolean enableDelegate = this.flag;
                TaskCompletionSource callback = (TaskCompletionSource) this.payload;
                try {
                    // Work is done only when the binder caller has this app's own uid; otherwise
                    // nothing changes, though the callback is still completed below.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        context.getPackageName();
                    } else {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = context;
                        }
                        // Records in the Firebase messaging preferences that proxy notification
                        // setup has run; apply writes asynchronously.
                        SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).edit();
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        // A true flag hands notification posting to Google Play services; a false
                        // flag clears the delegate only if that package currently holds it,
                        // leaving any other delegate alone.
                        if (enableDelegate) {
                            PlatformCompat2.enableGmsDelegate(notificationManager);
                            return;
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            PlatformCompat2.clearNotificationDelegate(notificationManager);
                            return;
                        } else {
                            return;
                        }
                    }
                } finally {
                    // Runs on every path, including the uid mismatch and any exception, so waiters
                    // on the task always get a null result.
                    callback.trySetResult(null);
                }
                return;
            case 1:
                AddCameraActivity addCameraActivity = (AddCameraActivity) this.context;
                Bitmap bitmap = (Bitmap) this.payload;
                boolean connecting = this.flag;
                int status = AddCameraActivity.status;
                addCameraActivity.getClass();
                try {
                    // Skips the update once the activity is finishing or its binding is gone,
                    // since its views may no longer be usable.
                    if (!addCameraActivity.isFinishing() && addCameraActivity.binding != null) {
                        ((AppCompatImageView) addCameraActivity.binding.previewImage).setImageBitmap(bitmap);
                        ((AppCompatImageView) addCameraActivity.binding.previewImage).setAlpha(connecting ? 0.25f : 1.0f);
                        if (!AppUtils2.isRunningInTestLab()) {
                            ((CircularProgressIndicator) addCameraActivity.binding.progressIndicator).setVisibility(connecting ? 0 : 4);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Errors are logged and swallowed so a failed UI update does not propagate out
                    // of run.
                    ErrorLogger.log(e, e);
                    return;
                }
            default:
                SignalingService signalingService = (SignalingService) this.context;
                String data = (String) this.payload;
                boolean inLobby = this.flag;
                int state = SignalingService.connectionState;
                signalingService.getClass();
                try {
                    JSONObject message = new JSONObject();
                    message.put("data", data);
                    message.put("in_lobby", inLobby);
                    message.put("type", "native");
                    message.put("msg_type", "onViewerMessage");
                    message.put("version_code", 1900070);
                    // Holds the service's monitor across the open check and the send, so code
                    // synchronized on the service cannot replace the socket between them.
                    synchronized (signalingService) {
                        WebSocketClient connectionState = signalingService.socket;
                        // Sends only while the socket is open; otherwise the message is
                        // dropped without an error.
                        if (connectionState != null && connectionState.getReadyState() == ReadyState.OPEN) {
                            // The serialized JSON goes out with a no-deflate prefix rather than as
                            // bare JSON.
                            String text = "no-deflate" + message;
                            signalingService.socket.send(text);
                        }
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                    return;
                }
        }
    }
}
