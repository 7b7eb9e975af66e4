package app.core;

/**
 * Ends a viewer's connection whose offer led nowhere: mode 1 when the signaling service did not
 * send the connect request, mode 2 when the offer could not be created or set. The connection is
 * closed, so that the next retry for the camera starts a new one.
 */
public final class PeerConnectionTask implements Runnable {
    public final SessionDescriptionObserver observer;
    public final RtcConnection connection;
    public final int mode;

    public PeerConnectionTask(SessionDescriptionObserver observer, RtcConnection connection, int mode) {
        this.observer = observer;
        this.connection = connection;
        this.mode = mode;
    }

    @Override
    public void run() {
        System.out.println((mode == 1 ? "Connect request not sent to " : "Offer failed for ") + observer.cameraId);
        observer.owner.closeConnection(connection);
    }
}
