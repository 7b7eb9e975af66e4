/*
 * Builds seek maps by giving BaseSeekMapExtractor a timestamp converter, a seeker and sizing
 * values. Two constructors take a StreamSource and one takes FLAC stream info. readBigEndianInt
 * reads a 32-bit value, and indexSize estimates bytes per frame for the FLAC form.
 */
package app.core;

public final class PacketSeekMap extends BaseSeekMapExtractor {

    public PacketSeekMap(StreamSource dataSource, long firstReferenceTimeUs, long durationUs) {
        super(
                new LayoutInfo(2, 0),
                new ScrTimestampSeeker(dataSource),
                firstReferenceTimeUs,
                firstReferenceTimeUs + 1,
                0,
                durationUs,
                188,
                1000);
    }

    public PacketSeekMap(
            StreamSource dataSource,
            long firstReferenceTimeUs,
            long durationUs,
            int pcrPid,
            int searchBytes) {
        super(
                new LayoutInfo(2, 0),
                new IndexedSampleSource(pcrPid, dataSource, searchBytes),
                firstReferenceTimeUs,
                firstReferenceTimeUs + 1,
                0,
                durationUs,
                188,
                940);
    }

    public PacketSeekMap(
            FlacStreamInfo localStreamSettings,
            int totalSize,
            long firstReferenceTimeUs,
            long durationUs) {
        // The last sizing value is at least 6, so a minFrameSize of 0 still yields 6.
        super(
                new SampleNumberConverter(localStreamSettings),
                new FlacTimestampSeeker(localStreamSettings, totalSize),
                localStreamSettings.getDurationUs(),
                localStreamSettings.totalSamples,
                firstReferenceTimeUs,
                durationUs,
                indexSize(localStreamSettings),
                Math.max(6, localStreamSettings.minFrameSize));
    }

    /**
     * Joins four bytes from offset, most significant first; masking with 0xFF stops negative bytes
     * from sign-extending. For example, bytes 00 00 01 02 give 258. offset + 3 must lie inside
     * data.
     */
    public static int readBigEndianInt(int offset, byte[] data) {
        return ((data[offset    ] & 0xFF) << 24)
                | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8 )
                | (data[offset + 3] & 0xFF);
    }

    // Estimated bytes per frame, from the frame sizes or else the block size.
    private static long indexSize(FlacStreamInfo settings) {
        if (settings.maxFrameSize > 0) {
            // Midpoint of the two frame sizes, widened to long before adding so the sum cannot
            // overflow int. For example, min 100 and max 301 give 200, which is returned as 201.
            long frames = ((long)settings.maxFrameSize + settings.minFrameSize)/2;
            return frames + 1;
        } else {
            long bytesPerSample = settings.minBlockSize;
            if (bytesPerSample != settings.maxBlockSize || bytesPerSample <= 0) {
                // Block size varies or is unset; fall back to 4096.
                bytesPerSample = 4096;
            }
            // For example, block size 4096, 2 channels and 16 bits give 4096 * 2 * 16 / 8 + 64 =
            // 16448.
            return bytesPerSample * settings.channels * settings.bitsPerSample / 8 + 64;
        }
    }

}
