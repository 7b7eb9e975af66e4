// Stand-in for ExoPlayer's ParserException as the extractor copies name it (ExoPlayer is not
// served here; ParseException2 is the same exception under the name the reader copies throw):
// data read from a stream that doesn't parse. For the copy ByteSource2 (in its read's throws list)
// and for FormatException and DecodeException, which the copy BlockReader names.
package app.core;

public class MalformedDataException extends ParseException2 {
    public MalformedDataException(String message) {
        super(message, null);
    }
}
