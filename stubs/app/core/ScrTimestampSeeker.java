// Stand-in for ExoPlayer's PsBinarySearchSeeker.PsScrSeeker (ExoPlayer is not served here), for the
// copy PacketSeekMap (the PS seeker), which makes it as GifFrameCache(adjuster, 0), a name that in
// this build holds a cache's metadata changes (the 0 is the compiler's synthetic-constructor
// argument): the seeker that finds a program stream's system clock references, holding the
// adjuster it reads them through. The search is not rebuilt.
package app.core;

public final class ScrTimestampSeeker implements BaseSeekMapExtractor.TimestampSeeker {
    public final StreamSource timestampAdjuster;

    public ScrTimestampSeeker(StreamSource timestampAdjuster) {
        this.timestampAdjuster = timestampAdjuster;
    }
}
