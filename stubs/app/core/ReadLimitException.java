// Stand-in for ExoPlayer's DataSourceException for a position out of range (ExoPlayer is not served
// here), one of the I/O exceptions that a read from an extractor's input can throw, as the copy
// ByteSource2 names it in a read's throws list. Nothing here throws it.
package app.core;

import java.io.IOException;

public class ReadLimitException extends IOException {
}
