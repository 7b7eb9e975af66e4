// Stand-in for ExoPlayer's WavSeekMap (ExoPlayer is not served here), for the copy BlockReader,
// which hands it to the extractor's output once the data chunk is found: the WAV format, the
// frames per block, and where the sample data starts and ends.
package app.core;

public final class ReaderEvent {
    public final StreamFormat format;
    public final int framesPerBlock;
    public final long dataStartPosition;
    public final long dataEndPosition;

    public ReaderEvent(StreamFormat format, int framesPerBlock, long dataStartPosition, long dataEndPosition) {
        this.format = format;
        this.framesPerBlock = framesPerBlock;
        this.dataStartPosition = dataStartPosition;
        this.dataEndPosition = dataEndPosition;
    }
}
