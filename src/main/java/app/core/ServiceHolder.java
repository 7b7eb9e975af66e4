package app.core;

import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;

import java.util.TimerTask;

import org.webrtc.PeerConnection;

/**
 * Ticks every second while the live view's stats panel is open: asks the peer connection for the
 * stats the panel shows.
 */
public final class ServiceHolder extends TimerTask {
    public final LiveMonitoringActivity activity;

    public ServiceHolder(LiveMonitoringActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.signalingClient == null || activity.helper == null) {
            return;
        }
        RtcConnection connection = activity.signalingClient.getConnection(activity.cameraId);
        if (connection != null && !connection.isUnavailable()) {
            PeerConnection peerConnection = connection.getOpenPeerConnection();
            if (peerConnection != null) {
                peerConnection.getStats(activity.helper);
            }
        }
    }
}
