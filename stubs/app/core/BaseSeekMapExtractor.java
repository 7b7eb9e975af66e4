// Stand-in for ExoPlayer's BinarySearchSeeker (ExoPlayer is not served here), for the copy
// PacketSeekMap (the FLAC, TS and PS binary-search seekers that extend it): it holds what a seeker
// hands it, the converter from a time to the position searched for, the seeker that finds
// timestamps in the stream, and the bounds of the search. The search itself is not rebuilt: no copy
// calls it. The floor time position that ExoPlayer also takes is 0 for every seeker; the copy
// passes none.
package app.core;

public class BaseSeekMapExtractor {
    /** Turns a time in microseconds into the position (time or sample number) that is searched for. */
    public interface TimestampConverter {
    }

    /** Finds the timestamps near a position in the stream. */
    public interface TimestampSeeker {
    }

    public final TimestampConverter converter;
    public final TimestampSeeker seeker;
    public final long durationUs;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;

    public BaseSeekMapExtractor(TimestampConverter converter, TimestampSeeker seeker, long durationUs,
            long ceilingTimePosition, long floorBytePosition, long ceilingBytePosition,
            long approxBytesPerFrame, int minimumSearchRange) {
        this.converter = converter;
        this.seeker = seeker;
        this.durationUs = durationUs;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
    }
}
