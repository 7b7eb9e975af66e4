package app.core;

/**
 * What AppUtils.parseAudioHeader reads from an audio sync frame header.
 */
public final class AudioHeader {
    public final int channelFlag;
    public final int sampleRate;
    /** Whole frame size in bytes, header included. */
    public final int frameSize;
    public final int samplesPerFrame;

    public AudioHeader(int channelFlag, int sampleRate, int frameSize, int samplesPerFrame) {
        this.channelFlag = channelFlag;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.samplesPerFrame = samplesPerFrame;
    }
}
