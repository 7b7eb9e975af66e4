/*
 * Describes which audio encodings an output accepts and how many channels it can carry, and turns
 * a media format into an (encoding, channel mask) pair or null. getEncodingAndChannelConfig
 * resolves the format's encoding through ChannelLookup. It accepts the encoding only if
 * ENCODING_CHANNEL_MAP knows it and supportedEncodings contains it, after falling back from 18 to
 * 6 or from 8 to 7. It then picks a channel count from the format, EncodingHelper or the map,
 * adjusts it by SDK level and converts it with BuildInfo.channelMask. The shared instances and the
 * map are built once in the static block.
 */
package app.core;

import android.util.Pair;

import java.util.Arrays;

public final class AudioCapabilities {
    /**
     * Accepts only encoding 2, with up to 8 channels.
     */
    public static final AudioCapabilities DEFAULT_AUDIO_CAPABILITIES;
    /**
     * Maps an encoding to its default channel count: 5, 17, 7 and 18 map to 6, and 6, 8 and 14 map
     * to 8. Its key set also decides which encodings can be resolved at all.
     */
    public static final ChannelMap ENCODING_CHANNEL_MAP;
    public static final AudioCapabilities SURROUND_CAPABILITIES;
    /**
     * The constructor keeps this sorted ascending, and the Arrays.binarySearch lookups depend on
     * that order.
     */
    public final int[] supportedEncodings;
    public final int maxChannelCount;

    static {
        int[] defaultEncodings = {2};
        DEFAULT_AUDIO_CAPABILITIES = new AudioCapabilities(defaultEncodings, 8);
        SURROUND_CAPABILITIES = new AudioCapabilities(new int[]{2, 5, 6}, 8);
        ChannelMapBuilder channelMapBuilder = new ChannelMapBuilder(4);
        Integer five = 5;
        Integer six = 6;
        channelMapBuilder.put(five, six);
        channelMapBuilder.put(17, six);
        channelMapBuilder.put(7, six);
        channelMapBuilder.put(18, six);
        Integer eight = 8;
        channelMapBuilder.put(six, eight);
        channelMapBuilder.put(eight, eight);
        channelMapBuilder.put(14, eight);
        ENCODING_CHANNEL_MAP = channelMapBuilder.build();
    }

    /**
     * The input is copied before sorting, so the caller's array is neither aliased nor reordered.
     * A null array becomes empty, every lookup then fails and getEncodingAndChannelConfig returns
     * null.
     */
    public AudioCapabilities(int[] encodings, int maxChannelCount) {
        if (encodings != null) {
            this.supportedEncodings = Arrays.copyOf(encodings, encodings.length);
            Arrays.sort(this.supportedEncodings);
        } else {
            this.supportedEncodings = new int[0];
        }
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * Both arrays were sorted on construction, so {6, 2} and {2, 6} with the same maxChannelCount
     * compare equal; hashCode uses the same two fields.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities audioCapabilities = (AudioCapabilities) other;
        return Arrays.equals(this.supportedEncodings, audioCapabilities.supportedEncodings) && this.maxChannelCount == audioCapabilities.maxChannelCount;
    }

    /**
     * Returns null when the encoding is unknown to the map, is unsupported after fallback, needs
     * more channels than maxChannelCount, or yields a zero channel mask.
     */
    public final Pair getEncodingAndChannelConfig(AudioFormat2 format) {
        String str = format.sampleMimeType;
        // Throws NullPointerException early when the format has no MIME type.
        str.getClass();
        int encoding = ChannelLookup.lookupEncoding(str, format.codecs);

        ReadOnlyMap channelMap = ENCODING_CHANNEL_MAP;
        if (!channelMap.containsKey(encoding)) {
            return null;
        }
        // This default of 8 survives only on API 28 and below, when the channel count is 7.
        int outputChannels = 8;
        // Example: against SURROUND_CAPABILITIES {2, 5, 6}, a format resolving to 18 is downgraded
        // to 6 and continues. One resolving to 8 becomes 7, which that list lacks, so the next
        // check returns null.
        if (encoding == 18 && Arrays.binarySearch(this.supportedEncodings, 18) < 0) {
            encoding = 6;
        } else if (encoding == 8 && Arrays.binarySearch(this.supportedEncodings, 8) < 0) {
            encoding = 7;
        }
        if (Arrays.binarySearch(this.supportedEncodings, encoding) < 0) {
            return null;
        }

        int channelCount = format.channelCount;
        // The format's own count is used and checked against maxChannelCount unless it is unknown
        // (-1) or the encoding is 18. In those cases the count is derived instead and the maximum
        // check is skipped.
        if (channelCount != -1 && encoding != 18) {
            if (channelCount > this.maxChannelCount) {
                return null;
            }
        } else {
            int sampleRate = format.sampleRate;
            if (sampleRate == -1) {
                // A missing sample rate defaults to 48000 Hz for the platform query.
                sampleRate = 48000;
            }
            if (BuildInfo.SDK_INT >= 29) {
                channelCount = EncodingHelper.getChannelConfigFor(encoding, sampleRate);
            } else {
                // Every encoding reaching this point is a map key, either directly or as fallback
                // target 6 or 7, so the default of 0 is not hit. Example: encoding 6 with an
                // unknown count gives 8.
                Integer mapped = (Integer) channelMap.getOrDefault(encoding, 0);
                mapped.getClass();
                channelCount = mapped;
            }
        }

        int sdkInt = BuildInfo.SDK_INT;
        // Up to API 28, 7 channels stay at 8 and 3 to 5 channels are raised to 6.
        if (sdkInt <= 28) {
            if (channelCount != 7) {
                // Example on API 28: 5 channels become 6, 7 channels become 8, and 2 channels stay
                // 2.
                if (channelCount == 3 || channelCount == 4 || channelCount == 5) {
                    outputChannels = 6;
                } else {
                    outputChannels = channelCount;
                }
            }
        } else {
            outputChannels = channelCount;
        }
        // Up to API 26, mono is reported as stereo on "fugu" devices.
        int adjustEncoding = BuildInfo.channelMask(sdkInt <= 26
                && "fugu".equals(BuildInfo.DEVICE) && outputChannels == 1 ? 2 : outputChannels);
        // A channel mask of 0 is treated as unusable.
        if (adjustEncoding == 0) {
            return null;
        }
        return Pair.create(encoding, adjustEncoding);
    }

    @Override
    public final String toString() {
        StringBuilder append = CodeUtils.newBuilderWith("AudioCapabilities[maxChannelCount=");
        append.append(this.maxChannelCount);
        append.append(", supportedEncodings=");
        append.append(Arrays.toString(this.supportedEncodings));
        append.append("]");
        return append.toString();
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.supportedEncodings) * 31 + this.maxChannelCount;
    }
}
