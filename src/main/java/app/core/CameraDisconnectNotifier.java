/*
 * Runs one socket exchange for StatusUpdateWorker, which waits on its own monitor while this
 * listener works. On open it sends a JSON offline notice for the worker's cameraId, signed with a
 * freshly fetched Firebase ID token. A matching reply clears the stored live flag and marks the
 * worker for retry, and failure, close, that reply and an error while sending each end in wake.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.velvetro.eye.Application;
import com.velvetro.eye.stream.StatusUpdateWorker;

import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The status worker's socket: once open it tells the signaling server that this camera went
 * offline, and the server's answer clears "live_status". Any end of the socket wakes the worker.
 */
public final class CameraDisconnectNotifier extends WebSocketListener {
    public final StatusUpdateWorker worker;

    public CameraDisconnectNotifier(StatusUpdateWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Tasks.await blocks this socket callback thread until the forced token refresh
            // finishes, and it would throw if called on the main thread.
            String idToken = user == null ? null : Tasks.await(user.getIdToken(true)).getToken();
            // With no signed-in user or no camera to report there is nothing to send, so the
            // socket is closed normally and the worker is woken later by onClosed or onFailure.
            if (idToken == null || worker.cameraId == null) {
                webSocket.close(1000, "signed_out");
                return;
            }
            JSONObject message = new JSONObject();
            message.put("camera_id", worker.cameraId);
            message.put("account_id", idToken);
            message.put("msg_type", "onCameraOffline");
            message.put("version_code", 1900070);
            webSocket.send("no-deflate" + message);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            wake();
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        try {
            // Other message types, and replies that fail to parse, leave the preference and the
            // worker untouched.
            if ("onCameraOffline".equalsIgnoreCase(new JSONObject(text).optString("msg_type"))) {
                Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putBoolean("live_status", false).apply();
                // shouldRetry is set before the wake so the worker sees it as soon as it resumes.
                worker.shouldRetry = true;
                wake();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        wake();
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        wake();
    }

    private void wake() {
        // notifyAll needs the worker's monitor held, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (worker) {
            worker.notifyAll();
        }
    }
}
