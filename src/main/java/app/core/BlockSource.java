package app.core;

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
}
