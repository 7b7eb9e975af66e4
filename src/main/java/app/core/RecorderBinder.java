/*
 * A Binder that carries a VideoRecorderService, so a client holding this binder can reach that
 * service object directly.
 */
package app.core;

import android.os.Binder;

import com.velvetro.eye.recording.VideoRecorderService;

public final class RecorderBinder extends Binder {
    public final VideoRecorderService service;

    public RecorderBinder(final VideoRecorderService service) {
        this.service = service;
    }
}
