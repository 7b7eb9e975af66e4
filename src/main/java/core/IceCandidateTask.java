/*
 * Sends one locally gathered ICE candidate to the named viewer, using whatever signaling client
 * the service holds when the task runs.
 */
package core;

import com.velvetro.eye.monitoring.VideoManagerService;

import org.webrtc.IceCandidate;

import app.core.ErrorLogger;
import app.core.SignalingClient;

/** A candidate the camera gathered for a viewer's connection goes to that viewer through signaling. */
public final class IceCandidateTask implements Runnable {
    public final VideoManagerService service;
    public final IceCandidate candidate;
    public final String peerName;

    public IceCandidateTask(VideoManagerService service, IceCandidate candidate, String peerName) {
        this.service = service;
        this.candidate = candidate;
        this.peerName = peerName;
    }

    @Override
    public final void run() {
        SignalingClient signaler = service.viewerSignaler;
        // With no signaling client the candidate is dropped, not queued.
        if (signaler == null) {
            return;
        }
        try {
            signaler.sendIceCandidate(peerName, candidate);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
