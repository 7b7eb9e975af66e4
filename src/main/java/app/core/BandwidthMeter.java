package app.core;

import android.content.Context;

/**
 * The player's estimate of the network's bit rate, one for the app (ProviderFactory3 builds it on
 * first use): until transfers are measured it is the initial bit rate.
 */
public final class BandwidthMeter {
    public static final SharedState shared = new SharedState(1_000_000L);
    public static BandwidthMeter instance;

    public final Context context;
    public final SharedState initialBitrates;
    public final int slidingWindowMaxWeight;
    public final TimeSource clock;
    public final boolean resetOnNetworkTypeChange;
    public long bitrateEstimate;

    public BandwidthMeter(Context context, SharedState initialBitrates, int slidingWindowMaxWeight, TimeSource clock,
            boolean resetOnNetworkTypeChange) {
        this.context = context;
        this.initialBitrates = initialBitrates;
        this.slidingWindowMaxWeight = slidingWindowMaxWeight;
        this.clock = clock;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
        this.bitrateEstimate = initialBitrates.initialBitrate;
    }
}
