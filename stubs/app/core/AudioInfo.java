// Stand-in for ExoPlayer's mp4 TrackSampleTable (ExoPlayer is not served here), for the copy
// AudioTrackInfo: a track's samples, each with its byte offset, size, time and buffer flags.
package app.core;

public final class AudioInfo {
    public final int sampleCount;
    public final long[] offsets;
    public final int[] sizes;
    public final long[] timestampsUs;
    public final int[] flags;

    public AudioInfo(long[] offsets, int[] sizes, long[] timestampsUs, int[] flags) {
        this.sampleCount = sizes.length;
        this.offsets = offsets;
        this.sizes = sizes;
        this.timestampsUs = timestampsUs;
        this.flags = flags;
    }
}
