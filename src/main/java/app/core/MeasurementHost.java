package app.core;

/** What the analytics store runs in: the log it reports to. */
public final class MeasurementHost {
    private final MeasurementLog log;

    public MeasurementHost(MeasurementLog log) {
        this.log = log;
    }

    public MeasurementLog getLog() {
        return log;
    }
}
