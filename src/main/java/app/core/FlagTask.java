package app.core;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Kind 5 disconnects a viewer: every peer connection is closed, each counting down the latch that
 * a closing viewer's teardown waits on. In final mode the signaling service is released as well.
 */
public final class FlagTask implements Runnable {
    public final int kind;
    public final ViewerConnection viewer;
    public final boolean finalMode;

    public FlagTask(int kind, ViewerConnection viewer, boolean finalMode) {
        this.kind = kind;
        this.viewer = viewer;
        this.finalMode = finalMode;
    }

    @Override
    public void run() {
        for (RtcConnection connection : new ArrayList<>(viewer.peers.values())) {
            viewer.closeConnection(connection);
            CountDownLatch closeLatch = viewer.mCloseLatch;
            if (closeLatch != null) {
                closeLatch.countDown();
            }
        }
        if (finalMode) {
            viewer.releaseSignaling(true);
        }
    }
}
