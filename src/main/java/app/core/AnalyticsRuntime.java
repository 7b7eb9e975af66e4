package app.core;

/**
 * The screen state of the analytics runtime: its settings, the screen last set by the app
 * (lastScreenKey and lastScreen) and the screen tracker, found through components.
 */
public final class AnalyticsRuntime {
    public final MeasurementConfig settings = new MeasurementConfig();
    public final ScreenTracker screenTracker;
    public String lastScreenKey;
    public ScreenEvent lastScreen;
    /** Where the runtime's parts are found: the runtime itself. */
    public final AnalyticsRuntime components = this;

    public AnalyticsRuntime(AnalyticsHost host) {
        this.screenTracker = new ScreenTracker(host);
    }

    public final MeasurementConfig getSettings() {
        return settings;
    }

    public final MeasurementConfig getConfig() {
        return settings;
    }

    public final ScreenTracker getScreenTracker() {
        return screenTracker;
    }
}
