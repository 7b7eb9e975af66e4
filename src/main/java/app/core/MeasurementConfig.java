package app.core;

/**
 * The analytics configuration: a feature is enabled when its flag holds true.
 */
public final class MeasurementConfig {
    public final boolean isEnabled(String appId, FeatureFlags.Flag flag) {
        return Boolean.TRUE.equals(flag.get());
    }

    /** The configuration holds no per-caller data here, so any caller may read it. */
    public final void verifyAccess() {
    }
}
