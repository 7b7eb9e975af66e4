package core;

import com.velvetro.eye.monitoring.VideoManagerService;

import app.core.DeferredTask;
import app.core.RtcConnection;
import app.core.SdpBase;

/**
 * The camera set a viewer's offer: kind 1 goes on to answer it (DeferredTask 16); a failure is
 * reported and closes the viewer's connection.
 */
public final class SdpOfferObserver extends SdpBase {
    public final int kind;
    public final VideoManagerService service;
    public final RtcConnection connection;

    public SdpOfferObserver(int kind, VideoManagerService service, RtcConnection connection) {
        super(22);
        this.kind = kind;
        this.service = service;
        this.connection = connection;
    }

    @Override
    public final void onSetSuccess() {
        if (kind == 1 && !service.executor.isShutdown() && !service.executor.isTerminated()) {
            service.executor.execute(new DeferredTask(16, this, connection));
        }
    }

    @Override
    public final void onSetFailure(String error) {
        service.reportAnswerFailure(connection, error);
    }
}
