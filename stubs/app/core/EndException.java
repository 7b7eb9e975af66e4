// Stand-in for the EOFException of an input that ends (ExoPlayer is not served here), one of the
// I/O exceptions that a read from an extractor's input can throw, as the copy BlockReader names it
// in a read's throws list. Nothing here throws it.
package app.core;

import java.io.EOFException;

public class EndException extends EOFException {
}
