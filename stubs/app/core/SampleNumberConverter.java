// Stand-in for ExoPlayer's FLAC seek converter, FlacStreamMetadata::getSampleNumber (ExoPlayer is
// not served here), for the copy PacketSeekMap (the FLAC seeker), which makes it as a merged lambda
// ClickCallback(metadata, 18), a name that in this build holds the player builder's part supplier:
// the converter that searches for a time's sample number in the stream it holds.
package app.core;

public final class SampleNumberConverter implements BaseSeekMapExtractor.TimestampConverter {
    public final FlacStreamInfo streamInfo;

    public SampleNumberConverter(FlacStreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }
}
