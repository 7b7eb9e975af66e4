package app.core;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks up the views of an inflated layout for the screens' view bindings. Under the same shrunk
 * name: the AAC AudioSpecificConfig reader of the FLV audio reader copy (AudioTrackExtractor).
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with this id among the root's descendants (not the root itself), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    /** AAC sampling frequencies by their 4-bit index (ISO/IEC 14496-3). */
    private static final int[] AAC_SAMPLE_RATES = {
        96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };

    /** AAC channel counts by channel configuration; -1 where the configuration is reserved. */
    private static final int[] AAC_CHANNEL_COUNTS = {-1, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    /**
     * Reads an AAC AudioSpecificConfig: the object type, the sampling frequency (the extension's
     * for SBR and PS, whose core object type follows) and the channel configuration.
     */
    public static AacConfig parseAudioSpecificConfig(byte[] config) throws ParseException2 {
        int[] bitPosition = {0};
        int objectType = readAacObjectType(config, bitPosition);
        int sampleRate = readAacSampleRate(config, bitPosition);
        int channelConfig = readBits(config, bitPosition, 4);
        if (objectType == 5 || objectType == 29) {
            // SBR or PS: the extension's sampling frequency is the output rate.
            sampleRate = readAacSampleRate(config, bitPosition);
            objectType = readAacObjectType(config, bitPosition);
            if (objectType == 22) {
                channelConfig = readBits(config, bitPosition, 4);
            }
        }
        int channelCount = AAC_CHANNEL_COUNTS[channelConfig];
        if (channelCount == -1) {
            throw ParseException2.create("Unsupported AAC channel configuration: " + channelConfig, null);
        }
        return new AacConfig(sampleRate, channelCount, "mp4a.40." + objectType);
    }

    private static int readAacObjectType(byte[] data, int[] bitPosition) throws ParseException2 {
        int objectType = readBits(data, bitPosition, 5);
        return objectType == 31 ? 32 + readBits(data, bitPosition, 6) : objectType;
    }

    private static int readAacSampleRate(byte[] data, int[] bitPosition) throws ParseException2 {
        int index = readBits(data, bitPosition, 4);
        if (index == 0xF) {
            return readBits(data, bitPosition, 24);
        }
        if (index >= AAC_SAMPLE_RATES.length) {
            throw ParseException2.create("Unsupported AAC sampling frequency index: " + index, null);
        }
        return AAC_SAMPLE_RATES[index];
    }

    /** The next count bits, most significant first, from the bit position on (which moves on). */
    private static int readBits(byte[] data, int[] bitPosition, int count) throws ParseException2 {
        if (bitPosition[0] + count > data.length * 8) {
            throw ParseException2.create("AudioSpecificConfig too short", null);
        }
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition[0]++) {
            value = (value << 1) | ((data[bitPosition[0] >> 3] >> (7 - (bitPosition[0] & 7))) & 1);
        }
        return value;
    }
}
