package app.core;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

/**
 * Asks the platform (API 29 and later) how many channels an encoding passes through at a sample
 * rate: the most, 8 down to 1, that it plays directly; 0 when none.
 */
public final class EncodingHelper {
    private static final AudioAttributes MEDIA = new AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();

    private EncodingHelper() {
    }

    public static int getChannelConfigFor(int encoding, int sampleRate) {
        for (int channelCount = 8; channelCount > 0; channelCount--) {
            AudioFormat format = new AudioFormat.Builder().setEncoding(encoding).setSampleRate(sampleRate)
                    .setChannelMask(BuildInfo.channelMask(channelCount)).build();
            if (AudioTrack.isDirectPlaybackSupported(format, MEDIA)) {
                return channelCount;
            }
        }
        return 0;
    }
}
