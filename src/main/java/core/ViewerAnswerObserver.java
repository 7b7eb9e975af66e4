package core;

import com.velvetro.eye.monitoring.VideoManagerService;

import app.core.SdpBase;

/**
 * Kind 0: the camera set a viewer's answer to its renegotiation offer. The viewer's waiting ICE
 * candidates can then be added; a failure closes the viewer's connection for it to retry.
 */
public final class ViewerAnswerObserver extends SdpBase {
    public final VideoManagerService service;
    public final String peerName;
    public final int kind;

    public ViewerAnswerObserver(VideoManagerService service, String peerName, int kind) {
        super(22);
        this.service = service;
        this.peerName = peerName;
        this.kind = kind;
    }

    @Override
    public final void onSetSuccess() {
        service.flushIceCandidates(peerName);
    }

    @Override
    public final void onSetFailure(String error) {
        super.onSetFailure(error);
        if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
            service.executor.execute(new ViewerRequestTask(service, peerName, 0));
        }
    }
}
