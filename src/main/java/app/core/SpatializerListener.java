package app.core;

import android.media.Spatializer;

/**
 * Registered with the platform Spatializer by SpatialAudioHelper: each change of its enabled or
 * available state is passed on to the callback.
 */
public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final SpatializerCallback callback;

    public SpatializerListener(SpatializerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        callback.onSpatializerStateChanged();
    }

    @Override
    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        callback.onSpatializerStateChanged();
    }
}
