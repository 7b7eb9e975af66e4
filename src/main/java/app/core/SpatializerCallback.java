package app.core;

/**
 * Told when the platform Spatializer's state changes (enabled or available for the current route),
 * so that what was chosen for spatial audio can be chosen again.
 */
public interface SpatializerCallback {
    void onSpatializerStateChanged();
}
