// Stand-in for ExoPlayer's FlacBinarySearchSeeker.FlacTimestampSeeker (ExoPlayer is not served
// here), for the copy PacketSeekMap (the FLAC seeker), which makes it as ComponentHolder(metadata,
// marker), a name that in this build holds a pending format change: the seeker that finds FLAC
// frames by their start marker, holding the stream's metadata and that marker. The search is not
// rebuilt.
package app.core;

public final class FlacTimestampSeeker implements BaseSeekMapExtractor.TimestampSeeker {
    public final FlacStreamInfo streamInfo;
    public final int frameStartMarker;

    public FlacTimestampSeeker(FlacStreamInfo streamInfo, int frameStartMarker) {
        this.streamInfo = streamInfo;
        this.frameStartMarker = frameStartMarker;
    }
}
