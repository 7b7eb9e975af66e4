// Stand-in for zxing's MinimalEncoder.ResultList as the app's copy EncodedSegment (its ResultNode)
// reads it: the list a segment belongs to, through which the segment reaches the encoder's input.
package app.core;

public final class SegmentList {
    public final SegmentInput payload;

    public SegmentList(SegmentInput payload) {
        this.payload = payload;
    }
}
