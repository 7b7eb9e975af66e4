// Stand-in for ExoPlayer's HttpDataSource.HttpDataSourceException for a failed read (ExoPlayer is
// not served here), one of the I/O exceptions that a read from an extractor's input can throw, as
// the copy BlockReader and SegmentHeader names it in a read's throws list. Nothing here throws it.
package app.core;

public class ReadException extends ConnectionException {
}
