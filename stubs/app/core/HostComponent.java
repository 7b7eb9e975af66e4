package app.core;

/**
 * Stand-in for the base of Google Analytics' measurement components (for InitializableComponent
 * and BaseWorker): the host the component belongs to.
 */
public abstract class HostComponent {
    public final AnalyticsHost2 host;

    public HostComponent(AnalyticsHost2 host) {
        this.host = host;
    }
}
