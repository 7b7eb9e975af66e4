package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;

/** The camera service whose waiting ICE candidates of a viewer are to be sent (DeferredTask kind 15). */
public final class IceHolder {
    public final VideoManagerService service;

    public IceHolder(VideoManagerService service) {
        this.service = service;
    }
}
