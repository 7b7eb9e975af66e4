package app.core;

import android.os.Binder;

import com.velvetro.eye.monitoring.VideoManagerService;

/** Hands the bound VideoManagerService itself to the camera screen (same process). */
public final class LocalBinder extends Binder {
    public final VideoManagerService service;

    public LocalBinder(VideoManagerService service) {
        this.service = service;
    }
}
