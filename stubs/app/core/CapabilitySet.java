// Stand-in for ExoPlayer's AudioCapabilities (ExoPlayer is not served here), for the copy ScanState:
// the audio encodings an output takes and its most channels. PCM_ONLY_CAPABILITIES is 16-bit PCM with
// up to eight channels.
package app.core;

import android.media.AudioFormat;

public final class CapabilitySet {
    public static final CapabilitySet PCM_ONLY_CAPABILITIES =
            new CapabilitySet(new int[] {AudioFormat.ENCODING_PCM_16BIT}, 8);

    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public CapabilitySet(int[] supportedEncodings, int maxChannelCount) {
        this.supportedEncodings = supportedEncodings;
        this.maxChannelCount = maxChannelCount;
    }
}
