// Stand-in for ExoPlayer's ParserException for data that doesn't decode (ExoPlayer is not served
// here), one of the I/O exceptions that a read from an extractor's input can throw, as the copy
// BlockReader names it in a read's throws list. Nothing here throws it.
package app.core;

public class DecodeException extends MalformedDataException {
    public DecodeException(String message) {
        super(message);
    }
}
