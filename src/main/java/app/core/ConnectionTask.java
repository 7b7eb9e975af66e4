/*
 * Carries out one action for one camera on a ViewerConnection, picked by type, or handles a closed
 * camera socket when built with a VideoManagerService. Types 0 and 1 start offers, on an existing
 * peer connection or on a rebuilt one. Type 2 schedules a retry and type 3 closes the connection.
 * Types 4 to 6 send request messages over the data channel. Any other type resets pending state
 * and announces the viewer to signaling. Types 0 and 2 run under the manager's connectionLock,
 * while type 1 registers new connections under the pendingStates monitor.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.VideoManagerService;

import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;

public final class ConnectionTask implements Runnable {
    /**
     * Picks the action in run, 0 to 6 or any other value for the announce path. It is ignored when
     * a service is set, because run returns before the switch.
     */
    public final int type;
    public final ViewerConnection manager;

    public ConnectionTask(ViewerConnection viewerConnection, String cameraId, int type) {
        this.type = type;
        this.manager = viewerConnection;
        this.cameraId = cameraId;
    }

    public final String cameraId;
    /** The camera side: the service whose signaling socket closed, and whether it closed normally (1000). */
    public VideoManagerService service;
    public boolean normalClosure;

    /** Kind 1: the camera's signaling socket closed; one that did not close normally is reconnected later. */
    public ConnectionTask(VideoManagerService service, boolean normalClosure, int type) {
        // Leaves manager and cameraId null; run checks service before it could read them.
        this(null, null, type);
        this.service = service;
        this.normalClosure = normalClosure;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (service != null) {
            // A normal closure is the camera's own (a restart or a disconnect).
            if (!normalClosure && service.restartHandler != null) {
                // Runs ServiceActionTask kind 16 directly on the current thread rather than
                // posting it.
                new ServiceActionTask(service, 16).run();
            }
            return;
        }
        switch (this.type) {
            case 0: {
                ViewerConnection viewerConnection = this.manager;
                String cameraId = this.cameraId;
                viewerConnection.getClass();
                try {
                    // The lock covers both the lookup and the offer, and the finally block
                    // releases it even when an exception is logged.
                    viewerConnection.connectionLock.lock();
                    RtcConnection connection = viewerConnection.getConnection(cameraId);
                    // Only renegotiate once the peer connection has left the NEW state
                    boolean started = (connection == null || connection.getOpenPeerConnection() == null || connection.getOpenPeerConnection().connectionState() == PeerConnection.PeerConnectionState.NEW) ? false : true;
                    if (started) {
                        MediaConstraints mediaConstraints = viewerConnection.constraints;
                        if (connection != null && !connection.isUnavailable()) {
                            if (connection.getOpenPeerConnection() != null) {
                                // Sends the renegotiation offer through an SdpCallback labelled
                                // "viewer_sdp", using the manager's shared constraints.
                                connection.getOpenPeerConnection().createOffer(new SdpCallback(connection, "viewer_sdp"), mediaConstraints);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    viewerConnection.connectionLock.unlock();
                }
                return;
            }
            case 1: {
                ViewerConnection viewerConnection = this.manager;
                String cameraId = this.cameraId;
                viewerConnection.getClass();
                try {
                    // Does nothing once the manager is closed or when running in Test Lab.
                    if (viewerConnection.closed || AppUtils2.isRunningInTestLab()) {
                        return;
                    }
                    // A null id token ends the task without touching any connection.
                    String idToken = viewerConnection.awaitResult();
                    if (idToken != null) {
                        System.currentTimeMillis();
                        RtcConnection connection = viewerConnection.getConnection(cameraId);
                        // An existing connection that is unavailable or has no open peer
                        // connection is closed, and a new one is then built below.
                        if (connection == null || connection.isUnavailable() || connection.getOpenPeerConnection() == null) {
                            if (connection != null) {
                                viewerConnection.closeConnection(connection);
                            }
                        } else {
                            PeerConnection openPeerConnection = connection.getOpenPeerConnection();
                            PeerConnection.PeerConnectionState connectionState = openPeerConnection.connectionState();
                            // A connection that is CONNECTED, or whose signaling is STABLE, is
                            // kept as it is. For example, CONNECTING with HAVE_LOCAL_OFFER is
                            // closed and rebuilt, while CONNECTING with STABLE returns here. A
                            // null state is not closed but still falls through to be replaced.
                            if (connectionState == null || (!connectionState.equals(PeerConnection.PeerConnectionState.CONNECTED) && !openPeerConnection.signalingState().equals(PeerConnection.SignalingState.STABLE))) {
                                if (connectionState != null) {
                                    viewerConnection.closeConnection(connection);
                                }
                            } else {
                                return;
                            }
                        }
                        // A new connection is built only while the signaling service is bound and
                        // present.
                        if (!viewerConnection.serviceBound || viewerConnection.signalingService == null) {
                            return;
                        }
                        RtcConnection createConnection = viewerConnection.createConnection(cameraId, idToken);
                        if (createConnection != null && !createConnection.isUnavailable() && createConnection.getOpenPeerConnection() != null) {
                            // Registration, the creation timestamp (kept as a string) and the
                            // heartbeat start happen together under the pendingStates monitor.
                            synchronized (viewerConnection.pendingStates) {
                                viewerConnection.peers.put(cameraId, createConnection);
                                viewerConnection.pendingStates.put(cameraId, String.valueOf(System.currentTimeMillis()));
                                viewerConnection.startHeartbeat();
                            }
                            // The offer is created outside the monitor, and its observer also
                            // receives the camera id and token.
                            createConnection.getOpenPeerConnection().createOffer(new SessionDescriptionObserver(viewerConnection, createConnection, cameraId, idToken), viewerConnection.constraints);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // Any failure on this path is logged and not propagated to the caller.
                    ErrorLogger.log(e, e);
                    return;
                }
            }
            case 2: {
                ViewerConnection viewerConnection = this.manager;
                String cameraId = this.cameraId;
                viewerConnection.getClass();
                try {
                    viewerConnection.connectionLock.lock();
                    if (!viewerConnection.closed) {
                        // Retries are scheduled only while the manager is still open.
                        viewerConnection.scheduleRetry(cameraId);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                } finally {
                    viewerConnection.connectionLock.unlock();
                }
            }
            case 3: {
                ViewerConnection viewerConnection = this.manager;
                viewerConnection.closeConnection(viewerConnection.getConnection(this.cameraId));
                return;
            }
            case 4: {
                RtcConnection connection = this.manager.getConnection(this.cameraId);
                // Types 4 to 6 need a known, available connection and send their requests on its
                // open data channel.
                if (connection == null || connection.isUnavailable()) {
                    return;
                }
                // Type 4 sends two requests in a row, camera statistics and then stats.
                AppUtils2.sendDataChannelMessage("request_camera_statistics", connection.getOpenDataChannel());
                AppUtils2.sendDataChannelMessage("get_stats", connection.getOpenDataChannel());
                return;
            }
            case 5: {
                RtcConnection connection = this.manager.getConnection(this.cameraId);
                if (connection == null || connection.isUnavailable()) {
                    return;
                }
                AppUtils2.sendDataChannelMessage("request_battery_info", connection.getOpenDataChannel());
                return;
            }
            case 6: {
                RtcConnection connection = this.manager.getConnection(this.cameraId);
                if (connection == null || connection.isUnavailable()) {
                    return;
                }
                AppUtils2.sendDataChannelMessage("request_camera_preferences", connection.getOpenDataChannel());
                return;
            }
            default: {
                ViewerConnection viewerConnection = this.manager;
                String cameraId = this.cameraId;
                viewerConnection.getClass();
                try {
                    // Pending candidates and states are cleared before the announcement, so data
                    // from an earlier session is not reused.
                    viewerConnection.scheduleDisconnect(false);
                    viewerConnection.pendingCandidates.clear();
                    viewerConnection.pendingStates.clear();
                    String idToken = viewerConnection.awaitResult();
                    if (idToken != null) {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("type", "native");
                        jSONObject.put("id_token", idToken);
                        jSONObject.put("viewer_id", viewerConnection.viewerId);
                        // A null camera id is sent as an empty string, so the field is always
                        // present in the message.
                        jSONObject.put("camera_id", cameraId == null ? "" : cameraId);
                        jSONObject.put("msg_type", "onViewerConnected");
                        // The second argument is the inverse of receiveOnly.
                        viewerConnection.signalingService.sendMessage(jSONObject.toString(), true ^ viewerConnection.receiveOnly);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                    return;
                }
            }
        }
    }
}
