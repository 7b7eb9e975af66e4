// Stand-in for ExoPlayer's TsBinarySearchSeeker.TsPcrSeeker (ExoPlayer is not served here), for the
// copy PacketSeekMap (the TS seeker): the seeker that finds a transport stream's program clock
// references on one packet id, holding that id, the adjuster it reads them through and how many
// bytes it searches. The search is not rebuilt.
package app.core;

public final class IndexedSampleSource implements BaseSeekMapExtractor.TimestampSeeker {
    public final int pcrPid;
    public final StreamSource timestampAdjuster;
    public final int searchBytes;

    public IndexedSampleSource(int pcrPid, StreamSource timestampAdjuster, int searchBytes) {
        this.pcrPid = pcrPid;
        this.timestampAdjuster = timestampAdjuster;
        this.searchBytes = searchBytes;
    }
}
