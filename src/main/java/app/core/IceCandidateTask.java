package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;

import org.webrtc.IceCandidate;

/**
 * A viewer's candidate arrived through signaling: it waits with the others of that viewer and is
 * added once its connection has both descriptions.
 */
public final class IceCandidateTask implements Runnable {
    public final VideoManagerService service;
    public final String viewerId;
    public final IceCandidate candidate;

    public IceCandidateTask(VideoManagerService service, String viewerId, IceCandidate candidate) {
        this.service = service;
        this.viewerId = viewerId;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        service.iceCandidates.add(new PendingCandidate(candidate, viewerId, true));
        service.flushIceCandidates(viewerId);
    }
}
