// Stand-in for ExoPlayer's AacUtil.Config (ExoPlayer is not served here), for the copy
// AudioTrackExtractor: what an AAC AudioSpecificConfig says (ViewFinder.parseAudioSpecificConfig
// reads it).
package app.core;

public final class AacConfig {
    public final int sampleRate;
    public final int channelCount;
    public final String codecs;

    public AacConfig(int sampleRate, int channelCount, String codecs) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.codecs = codecs;
    }
}
