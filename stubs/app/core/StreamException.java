// Stand-in for ExoPlayer's DataSourceException (ExoPlayer is not served here), one of the I/O
// exceptions that a read from an extractor's input can throw, as the copy SegmentHeader names it in
// a read's throws list. Nothing here throws it.
package app.core;

import java.io.IOException;

public class StreamException extends IOException {
}
