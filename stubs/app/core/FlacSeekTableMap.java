// Stand-in for ExoPlayer's FlacSeekTableSeekMap (ExoPlayer is not served here), for the copy
// IndexSeekMap, whose getSource hands it out once the first frame's offset is known: the seek map
// of a FLAC stream with a seek table, holding the stream's metadata and where its first frame
// starts. The copies call none of its methods.
package app.core;

public final class FlacSeekTableMap implements SourceIndex {
    public final long firstFrameOffset;
    public final FlacStreamInfo streamInfo;

    public FlacSeekTableMap(long firstFrameOffset, FlacStreamInfo streamInfo) {
        this.firstFrameOffset = firstFrameOffset;
        this.streamInfo = streamInfo;
    }
}
