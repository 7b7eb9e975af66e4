// Stand-in for ExoPlayer's FlacStreamMetadata (ExoPlayer is not served here), for the copies
// IndexSeekMap and PacketSeekMap (the FLAC seekers), which the first commit named StreamInfo, a name
// that in this build holds the load-event record: a FLAC stream's STREAMINFO block, its block and
// frame sizes, sample rate, channels, sample width and sample count, with the duration those give.
package app.core;

public final class FlacStreamInfo {
    /** Smallest and largest block, in samples. */
    public final int minBlockSize;
    public final int maxBlockSize;
    /** Smallest and largest frame, in bytes; 0 when not known. */
    public final int minFrameSize;
    public final int maxFrameSize;
    private final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    /** Samples per channel in the stream; 0 when not known. */
    public final long totalSamples;

    public FlacStreamInfo(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize,
            int sampleRate, int channels, int bitsPerSample, long totalSamples) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
    }

    /** The stream's duration in microseconds, or Long.MIN_VALUE + 1 (unset) when the sample count isn't known. */
    public long getDurationUs() {
        return totalSamples == 0 ? Long.MIN_VALUE + 1 : totalSamples * 1000000L / sampleRate;
    }
}
