package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;

import org.webrtc.SessionDescription;

/**
 * Observes the camera's answer being set locally (kind 0). Once set, an EventTask hands it to the
 * camera's signaling client for the viewer, on the service's executor.
 */
public final class SdpObserverWrapper extends SdpBase {
    public final int kind;
    public final SdpObserverAdapter adapter;
    public final SessionDescription description;

    public SdpObserverWrapper(int kind, SdpObserverAdapter adapter, SessionDescription description) {
        super(22);
        this.kind = kind;
        this.adapter = adapter;
        this.description = description;
    }

    @Override
    public void onSetSuccess() {
        VideoManagerService service = (VideoManagerService) adapter.owner;
        if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
            service.executor.execute(new EventTask(this, adapter.session, adapter.extra, description, 8));
        }
    }
}
