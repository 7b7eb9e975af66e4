/*
 * Decides for an audio format whether the owning selector may accept it, based on channel count,
 * encoding and spatializer support. It reads the selector's parameters, flags and spatializer
 * while holding the selector's lock.
 */
package app.core;

public final class AudioFormatFilter implements FilterPredicate {

    public final AudioTrackSelector owner;

	public AudioFormatFilter(AudioTrackSelector selector) {
		this.owner = selector;
	}

    @Override
    public final boolean apply(Object obj) {
        AudioTrackSelector selector = this.owner;
        AudioFormat2 stretchPadding = (AudioFormat2) obj;
        synchronized (selector.lock) {
            // A format passes at once when channel counts are not constrained, when the selector
            // ignores channel count, or when it has at most two channels.
            if (!selector.parameters.channelCountConstrained || selector.ignoreChannelCount || stretchPadding.channelCount <= 2) {
                return true;
            }
            String str = stretchPadding.sampleMimeType;
            boolean passthrough = false;
            if (str != null) {
                switch (str) {
                    case "audio/eac3-joc":
                    case "audio/ac3":
                    case "audio/ac4":
                    case "audio/eac3":
                        passthrough = true;
                        break;
                    default:
                        break;
                }
            }
            // The four listed encoded types pass below SDK 32, or when no spatializer with
            // immersive output is present.
            if (passthrough) {
                if (BuildInfo.SDK_INT < 32) {
                    return true;
                }
                SpatialAudioHelper helper = selector.spatializer;
                if (helper == null || !helper.immersiveEnabled) {
                    return true;
                }
            }
            // Any other multichannel format passes only if the spatializer is immersive, enabled
            // and available, and can spatialize it with the selector's audio attributes. Below SDK
            // 32 such a format is rejected; for example, six-channel AAC on SDK 30 returns false.
            if (BuildInfo.SDK_INT >= 32) {
                SpatialAudioHelper helper = selector.spatializer;
                return helper != null && helper.immersiveEnabled && helper.isEnabled() && selector.spatializer.isAvailable() && selector.spatializer.canSpatialize(stretchPadding, selector.audioAttributes);
            }
            return false;
        }
    }
}
