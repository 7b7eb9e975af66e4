// Stand-in for ExoPlayer's BinarySearchSeeker.DefaultSeekTimestampConverter (ExoPlayer is not served
// here), for the copy PacketSeekMap (the TS and PS seekers), which makes it as LayoutInfo(2, 0): the
// converter that searches for the time itself. It holds the two values the copy passes, which the
// shrinker's merge added and the conversion doesn't use.
package app.core;

public final class LayoutInfo implements BaseSeekMapExtractor.TimestampConverter {
    public final int first;
    public final int second;

    public LayoutInfo(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
