package app.core;

/**
 * The PCM format an audio processor takes or gives: sample rate, channel count and encoding.
 * NOT_SET (all -1) is what a processor that changes nothing gives.
 */
public final class AudioFormat3 {
    public static final AudioFormat3 NOT_SET = new AudioFormat3(-1, -1, -1);
    public final int sampleRate;
    public final int channelCount;
    public final int encoding;
    public final int bytesPerFrame;

    public AudioFormat3(int sampleRate, int channelCount, int encoding) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.encoding = encoding;
        int bytesPerSample = encoding == 2 ? 2 : encoding == 3 ? 1 : encoding == 536870912 ? 3 : encoding == 4 || encoding == 805306368 ? 4 : -1;
        this.bytesPerFrame = bytesPerSample == -1 ? -1 : bytesPerSample * channelCount;
    }

    @Override
    public String toString() {
        return "AudioFormat[sampleRate=" + sampleRate + ", channelCount=" + channelCount + ", encoding=" + encoding + ']';
    }
}
