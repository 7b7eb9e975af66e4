package app.core;

import android.content.Context;

/**
 * The parts of the app's bandwidth meter: the context (first), the initial bit rate (second), the
 * weight of the sliding window of samples (third), the clock (fourth), and whether the estimate
 * starts again when the network type changes (fifth).
 */
public final class ServiceHolderBuilder {
    public final Context firstDependency;
    public final SharedState secondDependency;
    public final int thirdDependency;
    public final TimeSource fourthDependency;
    public final boolean fifthDependency;

    public ServiceHolderBuilder(Context context) {
        this.firstDependency = context == null ? null : context.getApplicationContext();
        this.secondDependency = BandwidthMeter.shared;
        this.thirdDependency = 2000;
        this.fourthDependency = new ClockSource(0);
        this.fifthDependency = true;
    }
}
