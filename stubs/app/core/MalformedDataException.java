// Stand-in for ExoPlayer's ParserException as the extractor copies name it (ExoPlayer is not
// served here; ParseException2 is the same exception under the name the reader copies throw):
// data read from a stream that doesn't parse. For the copies ByteSource2 and BlockReader (in
// their reads' throws lists) and FormatException.
package app.core;

public class MalformedDataException extends ParseException2 {
    public MalformedDataException(String message) {
        super(message, null);
    }
}
