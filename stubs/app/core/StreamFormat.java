// Stand-in for ExoPlayer's WavFormat (ExoPlayer is not served here), for the copy BlockReader:
// the format chunk of a WAV file, as its fields say.
package app.core;

public final class StreamFormat {
    public final int channels;
    /** Blocks (frames) per second. */
    public final int chunkBlocks;
    /** Bytes per block: one sample of every channel. */
    public final int blockSize;
    public final int bitsPerSample;

    public StreamFormat(int channels, int chunkBlocks, int blockSize, int bitsPerSample) {
        this.channels = channels;
        this.chunkBlocks = chunkBlocks;
        this.blockSize = blockSize;
        this.bitsPerSample = bitsPerSample;
    }
}
