// Stand-in for the default of ExoPlayer's AudioTrackBufferSizeProvider (ExoPlayer is not served
// here), for the copy ScanState: a buffer of 250 to 750 ms, four times the platform's minimum.
package app.core;

public final class ScanConfigs {
    public static final ScanConfig DEFAULT = new ScanConfig(250_000, 750_000, 4);

    private ScanConfigs() {
    }
}
