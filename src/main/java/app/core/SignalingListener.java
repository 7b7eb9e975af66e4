/*
 * Handles the signaling WebSocket. Each text message is parsed as JSON and dispatched by msg_type
 * to tasks on the service executor, covering a viewer connecting, SDP offers and answers, and ICE
 * candidates. Open and close callbacks keep SignalingClient.isConnected in step. Opening and each
 * incoming message restart a 60-second inactivity timer on a weakly held Handler. Failures and
 * abnormal closes queue recovery tasks on the service, while a close with reason token_revoked
 * posts an EventBus event instead.
 */
package app.core;

import android.os.Handler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.greenrobot.eventbus.EventBus;

public final class SignalingListener extends WebSocketListener {

    //region Public Fields
    public final WeakReference handlerRef;
    /**
     * May be null; every callback checks it before touching the service.
     */
    public final VideoManagerService service;
    public final Runnable timeoutTask;
    // endregion

    public SignalingListener(VideoManagerService service, Handler handler, SignalingTask timeoutTask) {
        this.service = service;
        // Held weakly, so once the Handler is collected the timeout quietly stops being scheduled.
        this.handlerRef = new WeakReference<>(handler);
        this.timeoutTask = timeoutTask;
    }

    public final void resetTimeout() {
        // Synchronized so that the clear and the repost from concurrent callbacks do not
        // interleave.
        synchronized (this) {
            if (handlerRef.get() != null) {
                Handler h = (Handler) handlerRef.get();
                // This clears everything queued on the handler, not only timeoutTask, so other
                // work posted to the same handler is dropped as well.
                h.removeCallbacksAndMessages(null);
                // timeoutTask runs only if 60 seconds pass with no further message.
                h.postDelayed(timeoutTask, 60000L);
            }
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String response) {
        if (service != null) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                handleMessage(jsonResponse);
            } catch (Exception e) {
                // Malformed JSON and missing keys end up here. The timeout reset below still runs,
                // so any message counts as activity.
                ErrorLogger.log(e, e);
            }
        }
        resetTimeout();
    }

    @Override
    public final void onOpen(WebSocket webSocket, Response response) {
        synchronized (SignalingClient.class) {
            // The flag is guarded by the SignalingClient class lock, the same lock used in
            // onClosing and onClosed.
            SignalingClient.isConnected = true;
        }
        if (service != null) {
            ((VideoManagerService) service).scheduleMaintenance();
        }
        // The upgrade response is closed here to release it.
        response.close();
        resetTimeout();
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (response != null) {
            response.close();
        }
        String message = t.getMessage();
        if (service != null) {
            // A failure whose message mentions "closed" only cancels the timer. Any other failure
            // queues ServiceActionTask 16, and only when restartHandler is set.
            if (message != null && message.contains("closed")) {
                if (handlerRef.get() != null) {
                    ((Handler) handlerRef.get()).removeCallbacksAndMessages(null);
                }
            } else {
                final VideoManagerService service = (VideoManagerService) this.service;
                if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                    if (service.restartHandler != null) {
                        service.executor.execute(new ServiceActionTask(service, 16));
                    }
                }
            }
        }
    }

    @Override
    public final void onClosing(WebSocket webSocket, int code, String reason) {
        synchronized (SignalingClient.class) {
            SignalingClient.isConnected = false;
        }
        // Code 1000 is a normal closure, so only other codes queue ServiceActionTask 15.
        if (service != null && code != 1000) {
            final VideoManagerService service = (VideoManagerService) this.service;
            if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                service.executor.execute(new ServiceActionTask(service, 15));
            }
        }
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        synchronized (SignalingClient.class) {
            SignalingClient.isConnected = false;
        }
        if (handlerRef.get() != null) {
            ((Handler) handlerRef.get()).removeCallbacksAndMessages(null);
        }
        if (service != null) {
            // A revoked token ends the session through the EventBus, and no reconnect task is
            // queued.
            if (reason.equalsIgnoreCase("token_revoked")) {
                EventBus.getDefault().post("userAccountRevokedEvent");
            } else {
                final VideoManagerService service = (VideoManagerService) this.service;
                // The normal-closure flag is passed on so ConnectionTask can tell a clean close
                // from an abnormal one.
                final boolean normalClosure = code == 1000;
                if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                    service.executor.execute(new ConnectionTask(service, normalClosure, 1));
                }
            }
        }
    }

    public final void handleMessage(JSONObject jsonResponse) throws JSONException {
        if (!jsonResponse.has("msg_type")) {
            // A message without msg_type is recorded to Crashlytics and dropped.
            FirebaseCrashlytics.getInstance().recordException(new Exception("Invalid Remote Message: " + jsonResponse));
            return;
        }

        String msgType = jsonResponse.getString("msg_type");

        if (msgType.equalsIgnoreCase("onViewerConnected")) {
            // Ids and emails are lowercased with Locale.ENGLISH, so the case mapping does not
            // depend on the device locale.
            String viewerId = jsonResponse.getString("viewer_id").toLowerCase(Locale.ENGLISH);
            String viewerEmail = jsonResponse.getString("viewer_email").toLowerCase(Locale.ENGLISH);
            String viewerSdp = jsonResponse.getString("viewer_sdp");

            // A missing in_lobby key counts as false.
            boolean inLobby = jsonResponse.has("in_lobby") && jsonResponse.getBoolean("in_lobby");

            final VideoManagerService service = (VideoManagerService) this.service;
            if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                TaskRunner2.runAsync(new EmailCheckCallback(service, viewerId, inLobby, viewerEmail, viewerSdp), service.executor);
            }

        } else if (msgType.equalsIgnoreCase("onViewerP2POffer")) {
            String sdp = jsonResponse.getString("sdp");
            String viewerId = jsonResponse.getString("viewer_id").toLowerCase(Locale.ENGLISH);

            final VideoManagerService service = (VideoManagerService) this.service;
            if (!service.executor.isShutdown() && !service.executor.isTerminated() && sdp != null) {
                service.executor.execute(new SdpTask(service, viewerId, sdp, 0));
            }

        } else if (msgType.equalsIgnoreCase("onViewerP2PAnswer")) {
            String sdp = jsonResponse.getString("sdp");
            String viewerId = jsonResponse.getString("viewer_id").toLowerCase(Locale.ENGLISH);
            final VideoManagerService service = (VideoManagerService) this.service;
            if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                service.executor.execute(new SdpTask(service, viewerId, sdp, 1));
            }
        } else if (msgType.equalsIgnoreCase("onViewerP2PIce")) {
            // The ice field holds JSON text, so it is parsed a second time.
            JSONObject ice = new JSONObject(jsonResponse.getString("ice"));
            // Only objects with exactly three keys are used; any other shape is ignored without
            // logging. Its id maps to sdpMid, label to the m-line index and sdp to the candidate
            // string.
            if (ice.length() == 3) {
                String sdpMid = ice.getString("id");
                int sdpMLineIndex = ice.getInt("label");
                String candidate = ice.getString("sdp");
                IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidate);
                String viewerId = jsonResponse.getString("viewer_id").toLowerCase(Locale.ENGLISH);
                final VideoManagerService service = (VideoManagerService) this.service;
                if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                    service.executor.execute(new IceCandidateTask(service, viewerId, iceCandidate));
                }
            }
        } else if (!msgType.equalsIgnoreCase("error")) {
            FirebaseCrashlytics.getInstance().recordException(new Exception(CodeUtils.joinTwo("Invalid Remote Message: ", msgType)));
        }
    }
}
