/*
 * Turns a stream of fixed-size frames into timed batches. read pulls bytes through the
 * BlockSource, then emits only whole frames back to it with a microsecond timestamp, and carries
 * any partial frame over to the next call. request sets the time base, and onStatus queues a
 * ReaderEvent before attaching the AudioFormat2 built at construction.
 */
package app.core;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class BlockReader implements ByteSource2 {

    public final BlockSource source;
    public final BlockSink sink;

    public final StreamFormat format;
    public final AudioFormat2 cipher;
    /**
     * Bytes to gather per read call: a tenth of chunkBytes, but never less than one frame.
     */
    public final int blockSize;
    public long blockOffset;
    /**
     * Bytes gathered but not yet emitted; after read emits, only a partial frame's leftover
     * remains here.
     */
    public int bufferedBytes;
    /**
     * Frames emitted since the last request; the timestamp of the next batch is derived from it.
     */
    public long blocksRead;


    public BlockReader(BlockSink sink, BlockSource source, StreamFormat format, String name, int pool) throws ParseException2 {
        super();
        this.sink = sink;
        this.source = source;
        this.format = format;

        // Frame size in bytes: for example, 2 channels at 16 bits give 4, and the declared block
        // size must equal it.
        final int expectedBlockSize = format.channels * format.bitsPerSample / 8;
        if (format.blockSize != expectedBlockSize) {
            throw ParseException2.create("Expected block size: " + expectedBlockSize + "; got: " + format.blockSize, null);
        }
        final int chunkBytes = expectedBlockSize * format.chunkBlocks;
        final int chunkBits = chunkBytes * 8;
        // chunkBlocks is also passed on as the sample rate, so 44100 four-byte frames give 176400
        // chunk bytes and a target of 17640.
        this.blockSize = Math.max(expectedBlockSize, chunkBytes / 10);
        CipherParams fmtScratch = new CipherParams();
        fmtScratch.sampleMimeType = name;
        fmtScratch.averageBitrate = chunkBits;
        fmtScratch.peakBitrate = chunkBits;
        fmtScratch.maxInputSize = this.blockSize;
        fmtScratch.channelCount = format.channels;
        fmtScratch.sampleRate = format.chunkBlocks;
        fmtScratch.pcmEncoding = pool;
        this.cipher = new AudioFormat2(fmtScratch);
    }

    @Override
    public final void request(final long blockOffset) {
        this.blockOffset = blockOffset;
        this.bufferedBytes = 0;
        this.blocksRead = 0L;
    }

    @Override
    public final boolean read(final ByteSink consumer, long remaining) throws EOFException, InterruptedIOException, DecodeException, FileLoadException, ReadException, ApiException2, SeekException, EndException, FormatException {
        while (remaining > 0L && bufferedBytes < blockSize) {
            final int read = source.readBlock(consumer, (int) Math.min(blockSize - bufferedBytes, remaining), true);
            // End of input stops the loop, and read then returns true.
            if (read == -1) {
                remaining = 0L;
            } else {
                bufferedBytes += read;
                remaining -= read;
            }
        }
        final StreamFormat format = this.format;
        final int blockSize = format.blockSize;
        // Here blockSize is the format's frame size, not the field: 17642 buffered bytes of 4-byte
        // frames emit 17640 and keep 2.
        final int blocks = bufferedBytes / blockSize;
        if (blocks > 0) {
            final long timeUs = blockOffset + BuildInfo.toMicros(blocksRead, 1000000L, format.chunkBlocks);
            final int size = blocks * blockSize;
            final int remain = bufferedBytes - size;
            source.emit(timeUs, 1, size, remain, null);
            blocksRead += blocks;
            bufferedBytes = remain;
        }
        return remaining <= 0L;
    }

    @Override
    public final void onStatus(final int status, final long value) {
        sink.queue(new ReaderEvent(format, 1, status, value));
        source.attachCipher(cipher);
    }
}
