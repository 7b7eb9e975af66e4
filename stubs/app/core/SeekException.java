// Stand-in for ExoPlayer's DataSourceException for a read position out of range (ExoPlayer is not
// served here), one of the I/O exceptions that a read from an extractor's input can throw, as the
// copy BlockReader names it in a read's throws list. Nothing here throws it.
package app.core;

public class SeekException extends ReadLimitException {
}
