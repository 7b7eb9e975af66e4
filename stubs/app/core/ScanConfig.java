// Stand-in for ExoPlayer's AudioTrackBufferSizeProvider (ExoPlayer is not served here), for the copy
// ScanState: how long the audio output's buffer holds, at least and at most, and by how much the
// platform's minimum buffer is multiplied.
package app.core;

public final class ScanConfig {
    public final int minBufferDurationUs;
    public final int maxBufferDurationUs;
    public final int bufferMultiplicationFactor;

    public ScanConfig(int minBufferDurationUs, int maxBufferDurationUs, int bufferMultiplicationFactor) {
        this.minBufferDurationUs = minBufferDurationUs;
        this.maxBufferDurationUs = maxBufferDurationUs;
        this.bufferMultiplicationFactor = bufferMultiplicationFactor;
    }
}
