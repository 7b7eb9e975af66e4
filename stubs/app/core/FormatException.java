// Stand-in for ExoPlayer's TagPayloadReader.UnsupportedFormatException (ExoPlayer is not served
// here), for the copies AudioTrackExtractor (an FLV audio tag of a codec it can't read),
// BlockReader and SegmentHeader (in their reads' throws lists).
package app.core;

public final class FormatException extends MalformedDataException {
    public FormatException(String message) {
        super(message);
    }
}
