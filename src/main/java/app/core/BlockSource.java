package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * One track a media reader writes: its format, then its samples (the bytes of each, then when it
 * plays and how long it is).
 */
public interface BlockSource {
    void format(AudioFormat2 format);

    /** Takes the next `length` bytes of the input as sample data. */
    void sampleData(int length, ExtractorInput input);

    /** Ends a sample of `size` bytes, written `offset` bytes ago, at timeUs with the buffer flags. */
    void sampleMetadata(long timeUs, int flags, int size, int offset, Object cryptoData);

    /**
     * Takes up to `length` bytes of the input as sample data: the count taken, or -1 when the
     * input has ended and allowEndOfInput is set (else EOFException).
     */
    int readBlock(ByteSink input, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException, FileLoadException, ApiException2;

    /** sampleMetadata under the name the WAV reader copy (BlockReader) calls. */
    default void emit(long timeUs, int flags, int size, int offset, Object cryptoData) {
        sampleMetadata(timeUs, flags, size, offset, cryptoData);
    }

    /** format under the name the WAV reader copy (BlockReader) calls. */
    default void attachCipher(AudioFormat2 format) {
        format(format);
    }
}
