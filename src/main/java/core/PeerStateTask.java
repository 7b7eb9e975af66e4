package core;

import com.velvetro.eye.monitoring.VideoManagerService;

import app.core.RtcConnection;

/**
 * One step the camera takes for a viewer's connection; kind picks it: 0 no answer could be made and
 * 1 the connection was lost (both close it), 2 and 3 turn the flash on and off, 4 and 5 night mode
 * off and on, 6 switches the lens. The viewer's name goes with the change to the camera screen.
 */
public final class PeerStateTask implements Runnable {
    public final VideoManagerService service;
    public final RtcConnection connection;
    public final int kind;

    public PeerStateTask(VideoManagerService service, RtcConnection connection, int kind) {
        this.service = service;
        this.connection = connection;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            case 1:
                service.closePeer(connection);
                return;
            case 2:
                service.setFlash(requester(), true);
                return;
            case 3:
                service.setFlash(requester(), false);
                return;
            case 4:
                service.setNightMode(requester(), false);
                return;
            case 5:
                service.setNightMode(requester(), true);
                return;
            default:
                service.switchCamera(requester());
        }
    }

    private String requester() {
        return service.findPersonName(connection.getSessionId());
    }
}
